// Stand-in for the vendor ORB's orb.ORB, the ORB class (org.omg.CORBA.ORBClass), handed on to
// glassfish-corba's ORBImpl. What that ORB lacks is added here: the service loaders named in the
// vbroker.orb.dynamicLibs.* properties (loaded and initialised at the ORB's start; their resolvers
// answer resolve_initial_references), the interceptor managers ("VisiBrokerInterceptorControl",
// run through com.mivotro.vbroker.orb.Interceptors), POAs with life-cycle interceptors and bind
// support (com.mivotro.vbroker.poa.POAImpl), the property manager, the per-thread ThreadLocal
// object, the BOA, and IORs as values.
package com.mivotro.vbroker.orb;

import com.mivotro.vbroker.IOP.IORValue;
import com.mivotro.vbroker.IOP.IORValueImpl;
import com.mivotro.vbroker.IOP.ProfileValue;
import com.mivotro.vbroker.PortableServerExt.POALifeCycleInterceptorManager;
import com.mivotro.vbroker.interceptor.BindInterceptorManager;
import com.mivotro.vbroker.interceptor.InterceptorManager;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.interceptor.ServiceLoader;
import com.mivotro.vbroker.interceptor.ServiceResolverInterceptor;
import com.mivotro.vbroker.interceptor.ServiceResolverInterceptorManager;
import com.mivotro.vbroker.poa.POAImpl;
import com.mivotro.vbroker.properties.PropertyManager;

import java.util.Properties;

import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * Extends glassfish-corba's ORB with the vendor ORB's extras. set_parameters fills in server
 * defaults, installs Interceptors as initializer and then loads the services named by
 * vbroker.orb.dynamicLibs.*, which register resolvers and interceptors through the control
 * answered for "VisiBrokerInterceptorControl". POAs are tracked as POAImpl wrappers keyed by
 * adapter name, filled when the root POA is first resolved or a POA is looked up. Bind directory
 * keys this ORB writes are kept so shutdown can delete them, and references convert to and from
 * IORValue.
 */
public class ORB extends ORBSingleton {
    private static final String DYNAMIC_LIBS = "vbroker.orb.dynamicLibs";
    /**
     * By the portable-interceptor convention, this prefix followed by a class name makes the ORB
     * instantiate that class as an ORBInitializer; the property's value is not used.
     */
    private static final String INITIALIZER =
        "org.omg.PortableInterceptor.ORBInitializerClass." + Interceptors.class.getName();

    private final ServiceResolverInterceptorManager resolvers = new ServiceResolverInterceptorManager();
    private final BindInterceptorManager bindInterceptors = new BindInterceptorManager();
    private final POALifeCycleInterceptorManager poaInterceptors = new POALifeCycleInterceptorManager();
    /**
     * Answered for "VisiBrokerInterceptorControl"; its managers are the very instances this ORB
     * consults, so what services add there takes effect.
     */
    private final InterceptorManagerControl control = new InterceptorManagerControl(
        new String[] {"ServiceResolver", "Bind", "POALifeCycle"},
        new InterceptorManager[] {resolvers, bindInterceptors, poaInterceptors});
    private final java.util.List<ServiceLoader> loaders = new java.util.ArrayList<ServiceLoader>();
    private final java.util.Map<String, POAImpl> poas = new java.util.concurrent.ConcurrentHashMap<String, POAImpl>();
    /**
     * Keys this ORB wrote to the bind directory, so shutdown can remove the entries of objects
     * that end with it.
     */
    private final java.util.Set<String> bindKeys = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private PropertyManager properties;
    private POAImpl rootPOA;
    private boolean creatingRootPOA;
    private com.mivotro.vbroker.CORBA.BOA boa;

    protected void set_parameters(String[] args, Properties props) {
        // Works on a copy, so the caller's Properties never receive the defaults below.
        Properties p = new Properties();
        if (props != null)
            p.putAll(props);
        p.setProperty(INITIALIZER, "");
        // references name this machine by its loopback address unless another host is set
        if (unset(p, "com.sun.corba.ee.ORBServerHost"))
            p.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        // glassfish-corba creates PERSISTENT POAs only with a server id ...
        if (unset(p, "org.omg.CORBA.ORBServerId"))
            p.setProperty("org.omg.CORBA.ORBServerId", "1");
        // ... and a port for the references of PERSISTENT POAs: a free one unless set
        String port = "com.sun.corba.ee.POA.ORBPersistentServerPort";
        if (unset(p, port)) {
            // Port 0 lets the system choose a free loopback port; the socket closes on leaving the
            // try, before the ORB opens its own listener there.
            try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                p.setProperty(port, String.valueOf(s.getLocalPort()));
            } catch (java.io.IOException e) {
                throw new org.omg.CORBA.INITIALIZE(e.toString());
            }
        }
        super.set_parameters(args, p);
        // the vendor ORB asks no bootstrap server for initial references unless one is set
        if (unset(p, "org.omg.CORBA.ORBInitialHost") && unset(p, "org.omg.CORBA.ORBInitialPort"))
            setResolver(com.sun.corba.ee.spi.resolver.ResolverDefault.makeCompositeResolver(getLocalResolver(),
                com.sun.corba.ee.spi.resolver.ResolverDefault.makeORBInitRefResolver(getURLOperation(),
                    getORBData().getORBInitialReferences())));
        // The property manager and services come after super, so loaders start on a configured
        // ORB; a failing loader aborts with INITIALIZE.
        properties = new PropertyManager(p);
        loadServices();
    }

    /**
     * A name counts as set if either the given properties or the system properties hold it.
     */
    private static boolean unset(Properties p, String name) {
        return p.getProperty(name) == null && System.getProperty(name) == null;
    }

    /** Loads, in order, the services named in every vbroker.orb.dynamicLibs.* property. */
    private void loadServices() {
        // Sorting fixes the order: vbroker.orb.dynamicLibs.a is read before
        // vbroker.orb.dynamicLibs.b, and within one value classes go left to right, so "p.A, p.B"
        // inits A then B; the prefix test also takes the bare vbroker.orb.dynamicLibs name.
        java.util.TreeSet<String> names = new java.util.TreeSet<String>(properties.names());
        for (String name : names) {
            if (!name.startsWith(DYNAMIC_LIBS))
                continue;
            for (String className : properties.getString(name).split(",")) {
                if (className.trim().length() == 0)
                    continue;
                try {
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    ServiceLoader loader = (ServiceLoader) Class.forName(className.trim(), true,
                        cl != null ? cl : ORB.class.getClassLoader()).getDeclaredConstructor().newInstance();
                    loader.init(this);
                    loaders.add(loader);
                } catch (ReflectiveOperationException e) {
                    throw new org.omg.CORBA.INITIALIZE("service " + className + ": " + e);
                }
            }
        }
        // Runs only after every loader's init succeeded, in the same order.
        for (ServiceLoader loader : loaders)
            loader.init_complete(this);
    }

    /**
     * Order matters: the control and RootPOA are answered here, then a registered resolver, which
     * overrides the ORB's own reference of that name, then glassfish-corba.
     */
    public org.omg.CORBA.Object resolve_initial_references(String id) throws InvalidName {
        if ("VisiBrokerInterceptorControl".equals(id))
            return control;
        // The thread building the root wrapper holds this lock and gets glassfish-corba's own root
        // POA, ending the recursion; other threads wait in the synchronized rootPOA and get the
        // wrapper.
        if ("RootPOA".equals(id))
            return creatingRootPOA && Thread.holdsLock(this) ? super.resolve_initial_references(id) : rootPOA();
        ServiceResolverInterceptor resolver = resolvers.get(id);
        return resolver != null ? resolver.resolve(id) : super.resolve_initial_references(id);
    }

    /** Wraps glassfish-corba's root POA, which its POA factory resolves here first. */
    private synchronized POAImpl rootPOA() {
        // Built once, lazily, from the root POA of glassfish-corba's transient POA factory; the
        // flag is reset in finally so a failed attempt can be retried.
        if (rootPOA == null) {
            creatingRootPOA = true;
            try {
                rootPOA = poaCreated(((com.sun.corba.ee.impl.oa.poa.POAFactory) getRequestDispatcherRegistry()
                    .getObjectAdapterFactory(com.sun.corba.ee.spi.misc.ORBConstants.TRANSIENT_SCID)).getRootPOA(), null);
            } finally {
                creatingRootPOA = false;
            }
        }
        return rootPOA;
    }

    public void shutdown(boolean wait_for_completion) {
        // Services stop first, then this ORB's bind entries are deleted so other processes'
        // lookups stop finding them, and only then does glassfish-corba shut down.
        for (ServiceLoader loader : loaders)
            loader.shutdown(this);
        for (String key : bindKeys)
            BindDirectory.unregister(this, key);
        super.shutdown(wait_for_completion);
    }

    public BindInterceptorManager bindInterceptors() {
        return bindInterceptors;
    }

    public POALifeCycleInterceptorManager poaLifeCycleInterceptors() {
        return poaInterceptors;
    }

    /** Wraps a POA that glassfish-corba created and calls the life-cycle interceptors. */
    public POAImpl poaCreated(org.omg.PortableServer.POA poa, org.omg.CORBA.Policy[] policies) {
        POAImpl p = new POAImpl(this, poa, policies);
        // Stored before created runs the life-cycle interceptors, so a lookup by key during them
        // already finds the wrapper.
        poas.put(p.key(), p);
        p.created(policies);
        return p;
    }

    public void poaDestroyed(POAImpl poa) {
        poas.remove(poa.key());
    }

    /** The POA of this ORB for a POA of glassfish-corba. */
    public POAImpl poa(org.omg.PortableServer.POA poa) {
        if (poa instanceof POAImpl)
            return (POAImpl) poa;
        // An unknown POA is looked up by its adapter name and, if absent, wrapped on the spot with
        // no policies.
        POAImpl p = poas.get(POAImpl.adapterKey(((com.sun.corba.ee.spi.oa.ObjectAdapter) poa).getAdapterTemplate().adapter_name()));
        return p != null ? p : poaCreated(poa, null);
    }

    public POAImpl poa(String key) {
        return poas.get(key);
    }

    void bound(String key) {
        bindKeys.add(key);
    }

    void unbound(String key) {
        bindKeys.remove(key);
    }

    public PropertyManager getPropertyManager() {
        return properties;
    }

    public ThreadLocal getThreadLocalObject() {
        return ThreadLocal.current();
    }

    public synchronized com.mivotro.vbroker.CORBA.BOA BOA_init() {
        if (boa == null)
            boa = new com.mivotro.vbroker.CORBA.BOA(this);
        return boa;
    }

    public org.omg.CORBA.Object iorToObject(IORValue ior) {
        // The reference is rebuilt by writing the IOR to a CDR stream for glassfish-corba to parse
        // back, and its delegate is wrapped in this package's ObjectImpl.
        org.omg.IOP.TaggedProfile[] profiles = new org.omg.IOP.TaggedProfile[ior.profiles.length];
        for (int i = 0; i < profiles.length; i++)
            profiles[i] = ior.profiles[i].toTaggedProfile();
        CDROutputStream out = create_output_stream();
        org.omg.IOP.IORHelper.write(out, new org.omg.IOP.IOR(ior.type_id, profiles));
        org.omg.CORBA.Object obj = com.sun.corba.ee.spi.ior.IORFactories.makeObjectReference(
            com.sun.corba.ee.spi.ior.IORFactories.makeIOR(this, create_input_stream(out.toByteArray())));
        return new ObjectImpl(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
    }

    public IORValue objectToIor(org.omg.CORBA.Object obj) {
        com.mivotro.vbroker.IOP.IOR ior = toIOR(obj);
        ProfileValue[] profiles = new ProfileValue[ior.profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            final org.omg.IOP.TaggedProfile tp = ior.profiles[i];
            // IIOP profiles become vendor profile values; any other tag keeps its raw
            // TaggedProfile, returned unchanged by toTaggedProfile.
            profiles[i] = tp.tag == org.omg.IOP.TAG_INTERNET_IOP.value
                ? com.mivotro.vbroker.IIOP.ProfileImpl.read(this, tp.profile_data)
                : new ProfileValue() {
                    public org.omg.IOP.TaggedProfile toTaggedProfile() {
                        return tp;
                    }
                };
        }
        return new IORValueImpl(ior.type_id, profiles);
    }

    /** The IOR of a reference, decoded from its stringified form. */
    public static com.mivotro.vbroker.IOP.IOR toIOR(org.omg.CORBA.Object obj) {
        ORBSingleton orb = (ORBSingleton) ((org.omg.CORBA.portable.ObjectImpl) obj)._orb();
        String s = orb.object_to_string(obj);
        // A stringified IOR is "IOR:" then two hex digits per byte, so 4 + 2n characters give n
        // bytes; byte i comes from characters 4 + 2i and 5 + 2i.
        byte[] data = new byte[(s.length() - 4) / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(s.substring(4 + 2 * i, 6 + 2 * i), 16);
        com.mivotro.vbroker.CORBA.portable.InputStream in = orb.create_input_stream(data);
        // Byte 0 is the encapsulation's byte-order flag, set before the IOR itself is read.
        in.byteOrder(in.read_boolean());
        org.omg.IOP.IOR ior = org.omg.IOP.IORHelper.read(in);
        return new com.mivotro.vbroker.IOP.IOR(ior.type_id, ior.profiles);
    }
}
