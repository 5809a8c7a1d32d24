// Stand-in for the vendor ORB's poa.POAImpl: the POAs that the ORB gives out, handed on to
// glassfish-corba's POA. It adds what that POA lacks: the POA life-cycle interceptors (create,
// destroy), the server request interceptors registered for this POA, bind by name for the
// objects it activates when it has the bind support policy, and activation records.
package com.mivotro.vbroker.poa;

import com.mivotro.vbroker.PortableServerExt.BindSupportPolicy;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.mivotro.vbroker.PortableServerExt.POALifeCycleInterceptor;
import com.mivotro.vbroker.interceptor.InterceptorManager;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.interceptor.ServerRequestInterceptorManager;
import com.mivotro.vbroker.orb.BindDirectory;
import com.mivotro.vbroker.orb.ORB;

import org.omg.CORBA.Policy;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.*;
import org.omg.PortableServer.Servant;

public class POAImpl extends org.omg.CORBA.LocalObject implements POA {
    private final ORB orb;
    private final POA poa;
    private final String key;
    private final BindSupportPolicyValue bindSupport;
    private final ServerRequestInterceptorManager requestInterceptors = new ServerRequestInterceptorManager();
    private final java.util.Map<String, ActivationRecord> records =
        new java.util.concurrent.ConcurrentHashMap<String, ActivationRecord>();

    public POAImpl(ORB orb, POA poa, Policy[] policies) {
        this.orb = orb;
        this.poa = poa;
        this.key = adapterKey(((com.sun.corba.ee.spi.oa.ObjectAdapter) poa).getAdapterTemplate().adapter_name());
        BindSupportPolicyValue bs = null;
        for (int i = 0; policies != null && i < policies.length; i++)
            if (policies[i] instanceof BindSupportPolicy)
                bs = ((BindSupportPolicy) policies[i]).value();
        this.bindSupport = bs;
    }

    public static String adapterKey(String[] adapter_name) {
        return String.join("/", adapter_name);
    }

    public String key() {
        return key;
    }

    /** Calls the POA life-cycle interceptors for this new POA. */
    public void created(Policy[] policies) {
        InterceptorManagerControl control = new InterceptorManagerControl(
            new String[] {"ServerRequest"}, new InterceptorManager[] {requestInterceptors});
        org.omg.CORBA.PolicyListHolder holder = new org.omg.CORBA.PolicyListHolder(policies == null ? new Policy[0] : policies);
        for (POALifeCycleInterceptor i : orb.poaLifeCycleInterceptors().list())
            i.create(this, holder, new com.mivotro.vbroker.IOP.IORValueHolder(null), control);
    }

    public ServerRequestInterceptorManager requestInterceptors() {
        return requestInterceptors;
    }

    public ActivationRecord get_activation_record(byte[] oid) {
        return records.get(hex(oid));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** An object bound by instance is found by each of its interfaces' repository ids. */
    private String[] bindKeys(byte[] id, Servant servant) {
        if (bindSupport == BindSupportPolicyValue.BY_INSTANCE) {
            String[] keys = servant._all_interfaces(this, id).clone();
            for (int i = 0; i < keys.length; i++)
                keys[i] = BindDirectory.instanceKey(keys[i], new String(id));
            return keys;
        }
        if (bindSupport == BindSupportPolicyValue.BY_POA)
            return new String[] {BindDirectory.poaKey(poa.the_name(), id)};
        return new String[0];
    }

    private void activated(byte[] id, Servant servant) {
        records.put(hex(id), new ActivationRecord(id, servant));
        for (String bk : bindKeys(id, servant))
            BindDirectory.register(orb, bk, poa.create_reference_with_id(id, servant._all_interfaces(this, id)[0]));
    }

    private void deactivated(byte[] id) {
        ActivationRecord r = records.remove(hex(id));
        for (String bk : r == null ? new String[0] : bindKeys(id, r.servant))
            BindDirectory.unregister(orb, bk);
    }

    public POA create_POA(String name, org.omg.PortableServer.POAManager manager, Policy[] policies)
        throws AdapterAlreadyExists, InvalidPolicy {
        return orb.poaCreated(poa.create_POA(name, manager, policies), policies);
    }

    public POA find_POA(String name, boolean activate) throws AdapterNonExistent {
        return orb.poa(poa.find_POA(name, activate));
    }

    public void destroy(boolean etherealize, boolean wait) {
        for (POALifeCycleInterceptor i : orb.poaLifeCycleInterceptors().list())
            i.destroy(this);
        for (ActivationRecord r : records.values())
            deactivated(r.oid);
        poa.destroy(etherealize, wait);
        orb.poaDestroyed(this);
    }

    public org.omg.PortableServer.ThreadPolicy create_thread_policy(org.omg.PortableServer.ThreadPolicyValue v) {
        return poa.create_thread_policy(v);
    }

    public org.omg.PortableServer.LifespanPolicy create_lifespan_policy(org.omg.PortableServer.LifespanPolicyValue v) {
        return poa.create_lifespan_policy(v);
    }

    public org.omg.PortableServer.IdUniquenessPolicy create_id_uniqueness_policy(org.omg.PortableServer.IdUniquenessPolicyValue v) {
        return poa.create_id_uniqueness_policy(v);
    }

    public org.omg.PortableServer.IdAssignmentPolicy create_id_assignment_policy(org.omg.PortableServer.IdAssignmentPolicyValue v) {
        return poa.create_id_assignment_policy(v);
    }

    public org.omg.PortableServer.ImplicitActivationPolicy create_implicit_activation_policy(org.omg.PortableServer.ImplicitActivationPolicyValue v) {
        return poa.create_implicit_activation_policy(v);
    }

    public org.omg.PortableServer.ServantRetentionPolicy create_servant_retention_policy(org.omg.PortableServer.ServantRetentionPolicyValue v) {
        return poa.create_servant_retention_policy(v);
    }

    public org.omg.PortableServer.RequestProcessingPolicy create_request_processing_policy(org.omg.PortableServer.RequestProcessingPolicyValue v) {
        return poa.create_request_processing_policy(v);
    }

    public String the_name() {
        return poa.the_name();
    }

    public POA the_parent() {
        POA parent = poa.the_parent();
        return parent == null ? null : orb.poa(parent);
    }

    public POA[] the_children() {
        POA[] children = poa.the_children();
        for (int i = 0; i < children.length; i++)
            children[i] = orb.poa(children[i]);
        return children;
    }

    public org.omg.PortableServer.POAManager the_POAManager() {
        return poa.the_POAManager();
    }

    public org.omg.PortableServer.AdapterActivator the_activator() {
        return poa.the_activator();
    }

    public void the_activator(org.omg.PortableServer.AdapterActivator activator) {
        poa.the_activator(activator);
    }

    public org.omg.PortableServer.ServantManager get_servant_manager() throws WrongPolicy {
        return poa.get_servant_manager();
    }

    /**
     * A ServantActivator is stored wrapped, so get_servant_manager returns the wrapper and not the
     * manager passed in here. A standard POA returns the servant manager it was given.
     */
    public void set_servant_manager(org.omg.PortableServer.ServantManager manager) throws WrongPolicy {
        if (manager instanceof org.omg.PortableServer.ServantActivator)
            manager = new RecordingActivator((org.omg.PortableServer.ServantActivator) manager);
        poa.set_servant_manager(manager);
    }

    /** A servant that the activator incarnates is active like one activated by a call: it has a record. */
    private class RecordingActivator extends org.omg.CORBA.LocalObject implements org.omg.PortableServer.ServantActivator {
        private final org.omg.PortableServer.ServantActivator activator;

        RecordingActivator(org.omg.PortableServer.ServantActivator activator) {
            this.activator = activator;
        }

        public Servant incarnate(byte[] id, POA adapter) throws org.omg.PortableServer.ForwardRequest {
            Servant servant = activator.incarnate(id, adapter);
            activated(id, servant);
            return servant;
        }

        public void etherealize(byte[] id, POA adapter, Servant servant, boolean cleanup, boolean remaining) {
            activator.etherealize(id, adapter, servant, cleanup, remaining);
        }
    }

    public Servant get_servant() throws NoServant, WrongPolicy {
        return poa.get_servant();
    }

    public void set_servant(Servant servant) throws WrongPolicy {
        poa.set_servant(servant);
    }

    public byte[] activate_object(Servant servant) throws ServantAlreadyActive, WrongPolicy {
        byte[] id = poa.activate_object(servant);
        activated(id, servant);
        return id;
    }

    public void activate_object_with_id(byte[] id, Servant servant)
        throws ServantAlreadyActive, ObjectAlreadyActive, WrongPolicy {
        poa.activate_object_with_id(id, servant);
        activated(id, servant);
    }

    public void deactivate_object(byte[] id) throws ObjectNotActive, WrongPolicy {
        poa.deactivate_object(id);
        deactivated(id);
    }

    public org.omg.CORBA.Object create_reference(String repId) throws WrongPolicy {
        return poa.create_reference(repId);
    }

    public org.omg.CORBA.Object create_reference_with_id(byte[] id, String repId) {
        return poa.create_reference_with_id(id, repId);
    }

    public byte[] servant_to_id(Servant servant) throws ServantNotActive, WrongPolicy {
        return poa.servant_to_id(servant);
    }

    public org.omg.CORBA.Object servant_to_reference(Servant servant) throws ServantNotActive, WrongPolicy {
        return poa.servant_to_reference(servant);
    }

    public Servant reference_to_servant(org.omg.CORBA.Object ref) throws ObjectNotActive, WrongPolicy, WrongAdapter {
        return poa.reference_to_servant(ref);
    }

    public byte[] reference_to_id(org.omg.CORBA.Object ref) throws WrongAdapter, WrongPolicy {
        return poa.reference_to_id(ref);
    }

    public Servant id_to_servant(byte[] id) throws ObjectNotActive, WrongPolicy {
        return poa.id_to_servant(id);
    }

    public org.omg.CORBA.Object id_to_reference(byte[] id) throws ObjectNotActive, WrongPolicy {
        return poa.id_to_reference(id);
    }

    public byte[] id() {
        return poa.id();
    }
}
