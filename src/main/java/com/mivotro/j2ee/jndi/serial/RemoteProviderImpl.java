package com.mivotro.j2ee.jndi.serial;

import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.properties.PropertyManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The servant of a remote provider instance.  This servant is a wrapper around an internal ContextWrapper object.
 */
public class RemoteProviderImpl
    extends RemoteProviderPOA {

    private               String _provider_name;
    private               String _delegate_url;
    private ContextWrapper _context_wrapper       = null;
    private boolean        _isAvailableForWork   = false;

    /**
     * Constructs a new RemoteProviderImpl object.
     *
     * @param properties the properties to be used to configure this provider
     *
     * @exception NamingException if the default delegate URL could not be determined
     */
    RemoteProviderImpl(PropertyManager properties)
        throws NamingException {

        _provider_name = properties.getString("vbroker.naming.serial.providerName", "serial_provider_defaultname");
        _delegate_url  = properties.getString("vbroker.naming.serial.delegateURL",  Util.getDefaultUrlUnderCWD());
        // _context_wrapper is constructed on demand
    }

    protected ContextWrapper getContext()
        throws NamingException {

        if (_context_wrapper == null) {
            _context_wrapper = new ContextWrapper(_delegate_url);
        }
        return _context_wrapper;
    }

    /**
     * Returns the name of this provider.  This method does not synchronize on anything.
     *
     * @return The provider name
     */
    public String getProviderName() {
        return _provider_name;
    }

    /**
     * Returns the name of the delegate backing store associated with this RemoteProviderImpl.
     *
     * @return the delegate URL name for the back store of this provider.
     */
    String getDelegateURL() {
        return _delegate_url;
    }

    /**
     * Sets an internal state that this RemoteProvider is ready for work.
     */
    void setAvailableForWork() {
        _isAvailableForWork = true;
    }

    // Operations that are delegated to the ContextWrapper class

    /**
     * Binds a name to a Java object inside this remote provider.
     */
    public void bind(Name n, Serializable obj)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.bind() name ["+n+"] the object "+obj);
        }
        getContext().bind(n,obj);
    }

    // Creates the sub context in the delegate context and returns an empty Path.
    public Path createSubcontext(Name n)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.createSubcontext() name ["+n+"]");
        }
        getContext().createSubcontext(n);
        return new Path();
    }

    public void destroySubcontext(Name n)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.destroySubcontext() name ["+n+"]");
        }
        getContext().destroySubcontext(n);
    }

    public NamingEnumeration list(Name n)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.list() name ["+n+"] ...");
        }
        Vector avec = new Vector();

        Collection bindings = listBindings(n);
        Iterator i = bindings.iterator();
        while(i.hasNext()) {
            javax.naming.Binding b = (javax.naming.Binding)i.next();
            String name = b.getName();
            Object o = Util.unmarshal((Serializable) b.getObject(), Util.convert(name), null, null);
            avec.add(new NameClassPair(name,o.getClass().getName(),true));
        }

        return new NamingEnumerationImpl(avec);
    }

    public Collection listBindings(Name n)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.listBindings() name ["+n+"] ...");
        }
	
        Vector            avec       = new Vector();
        NamingEnumeration list_it    = getContext().listBindings(n);

        while (list_it.hasMore()) {
            javax.naming.Binding b = (javax.naming.Binding) list_it.next();
            Object obj = b.getObject();
            String name = getRelativeName(b,n.toString());

            // Only objects that can be marshalled are returned; the rest are skipped.
            Serializable marshalled;

            try {
                marshalled = Util.marshal(obj);
            } catch (Service.UnsupportedObjectTypeException x) {
                continue;
            }
            avec.add(new Binding(name, marshalled));
        }    

        return avec;
    }

    private String getRelativeName(javax.naming.Binding b, String dname) {

        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.getRelativeName("+b+","+dname+")");
        }

        String         name     = b.getName();

        if (b.isRelative()) {
            if (Util.serial_debug) {
                System.out.println("*serial_provider* RemoteProviderImpl.getRelativeName() : Binding has relative names, return name inside binding ["+name+"]");
            }
            return name;
        }

        // Strip the delegate URL and the listed context path so the client sees names relative to that context.
        String abs_name = dname.length() == 0 ? _delegate_url+"/" : _delegate_url+"/"+dname+"/";
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.getRelativeName() : Binding has non-relative names, stripping ["+abs_name+"] from name inside binding ["+name+"]");
        }
        return name.substring(abs_name.length());
    }

    public java.io.Serializable lookup(Name n)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.lookup() name ["+n+"] ...");
        }
        Object result = getContext().lookup(n);
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.lookup() succeeded");
        }
        return Util.marshal(result);
    }

    public void rebind(Name n, Serializable obj)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.rebind() name ["+n+"] the object "+obj);
        }
        getContext().rebind(n,obj);
    }

    public void rename(Name oldn, Name newn)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.rename() name ["+oldn+"] to name ["+newn+"]");
        }
        getContext().rename(oldn,newn);
    }

    public void unbind(Name n)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.unbind() name ["+n+"]");
        }
        getContext().unbind(n);
    }

    /**
     * Return true if this provider is available for work.
     *
     * @return a boolean true if this provider is available for work.
     */
    public boolean available_for_work() {
        return _isAvailableForWork;
    }

    /**
     * Destroys the POA of this servant.
     */
    public synchronized void shutdown() {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.shutdown() ...");
        }
        this._poa().destroy(true,false);
    }

    /**
     * Destroys the POA of this servant and also shuts down the ORB.
     */
    public synchronized void shutdown_stand_alone() {
        shutdown();
        POAUtils.orb().shutdown(false);
    }

    /**
     * Creates a Deployer object, which implements all the deployment
     * logic.
     */    
    public void deployAll(com.borland.enterprise.xml.api.IJndiDefinitions defs)
        throws NamingException {
        if (Util.serial_debug) {
            System.out.println("*serial_provider* RemoteProviderImpl.deployAll() ...");
        }

	new Deployer(defs).deployAll();
    }
}
