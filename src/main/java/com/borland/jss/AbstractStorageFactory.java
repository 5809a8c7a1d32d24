package com.borland.jss;

import com.borland.jss.gen.Storage;
import com.borland.jss.gen.StorageFactoryPOA;
import com.borland.jss.gen.StorageHelper;
import com.borland.jss.gen.StoragePOA;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicy;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValueHelper;
import com.mivotro.vbroker.orb.ORB;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.RequestProcessingPolicyValue;
import org.omg.PortableServer.ServantActivator;
import org.omg.PortableServer.ServantActivatorPOA;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 * Implementation of the JSS Factory interface (abstract since
 * subclasses provide the newStorage() method for a specific type of storage)
 */
public abstract class AbstractStorageFactory extends StorageFactoryPOA {

    /*
     * defaults
     */
    public static final String DEF_FACTORY_NAME = "jss_factory";
    /**
     * Used when jss.userName is absent.
     */
    public static final String DEF_USER_NAME    = "default-user-name";
    /**
     * Relative to the process's current directory.
     */
    public static final String DEF_WORKING_DIR  = ".";

    /*
     * configuration data that is specific for this factory
     */
    int     _debug;
    boolean _softCommit;
    long    _maxIdle;
    String  _factoryName;
    String  _userName;
    String  _workingDir;
    boolean _dummyFactory;

    //
    // storages & poa for each store, all storages maintained by this factory are within the store
    // represented by this single poa.
    //
    private Hashtable _storeList = new Hashtable();
    /**
     * Stays null for a dummy factory and after shutdown().
     */
    private POA _poaForStorage   = null;

    /**
     * Every field is reset to its default first, so a missing property never keeps an earlier
     * value.
     */
    private void handleProperties(Properties myProp) {

        String val = null;

        //following for jss.debug
        _debug = 0;
        val = myProp.getProperty("jss.debug");
        if (val != null) {

            // "true" in any case means level 1. Any other value is parsed as a number, and an
            // unparsable one leaves level 0.
            if (val.compareToIgnoreCase("true") == 0) {
                _debug = 1 ;
            }
            else {

                try {
                    _debug = Integer.parseInt(val);
                }
                catch (NumberFormatException ex) {}
            }

        }

        //following for jss.maxIdle
        _maxIdle = 30 * 60 * 1000;
        // The default is 30 * 60 * 1000 = 1800000 ms (30 minutes). The property is in seconds, so
        // jss.maxIdle=600 gives 600000 ms.
        val = myProp.getProperty("jss.maxIdle");
        if (val != null) {
            // A non-numeric value throws NumberFormatException out of the constructor.
            _maxIdle = (Long.parseLong(val)) * 1000;
        }

        // following for jss.softCommit
        _softCommit = true;
        val         = myProp.getProperty("jss.softCommit");

        if (val != null) {
            // Anything other than "true", in any case, yields false.
            _softCommit = Boolean.valueOf(val).booleanValue();
        }

        _factoryName = DEF_FACTORY_NAME;
        // jss.pstore also selects the factory type in createFactory.
        val          = myProp.getProperty("jss.pstore");
        if (val != null) _factoryName = val;

        _userName = DEF_USER_NAME;
        val       = myProp.getProperty("jss.userName");
        if (val != null) _userName = val;

        _workingDir = DEF_WORKING_DIR;
        val         = myProp.getProperty("jss.workingDir");
        if (val != null) _workingDir = val;

        // Presence alone enables dummy mode, whatever the value.
        _dummyFactory = (myProp.getProperty("jss.dummyFactory") != null);
    }

    public static AbstractStorageFactory createFactory(Properties myProp) {

        String val = myProp.getProperty("jss.pstore");

        // Only a "serial:" prefix selects JDBC. Anything else, including no property, gives DX.
        if (val != null && val.startsWith("serial:")) {
            return new JDBCStorageFactory(myProp);
        }

        return new DXStorageFactory(myProp);
    }

    /**
     * Configures the factory from the given properties and, unless
     * it is a dummy factory, sets up the POA for its storages.
     *
     * @param myProp properties for configuration
     */
    public AbstractStorageFactory(Properties myProp) {
        // Properties are read first because dummy mode decides whether a POA is created at all.
        handleProperties(myProp);

        //
        // If it is in the Dummy mode, don't need to worry about the POA.
        //
        if (_dummyFactory) {
            return ;
        }

        try {
            ORB orb = POAUtils.orb();

            // obtain the rootPoa
            POA rootPoa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));

            /*
             * set up policies to create persistent and retained servant objects
             */
            Any        any      = orb.create_any();
            BindSupportPolicyValueHelper.insert(any, BindSupportPolicyValue.BY_POA);
            Policy     bindSPol = orb.create_policy(BindSupportPolicy.TYPE, any);
            Policy[]   policy   = new Policy[4];
            // PERSISTENT keeps references valid across POA restarts.
            policy[0] = rootPoa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT);
            // RETAIN keeps incarnated servants in the active object map, so incarnate runs once
            // per id.
            policy[1] = rootPoa.create_servant_retention_policy(ServantRetentionPolicyValue.RETAIN);
            // The servant manager creates storages on the first request for an id.
            policy[2] = rootPoa.create_request_processing_policy(RequestProcessingPolicyValue.USE_SERVANT_MANAGER);
            policy[3] = bindSPol;


            // The POA name is fixed. A second factory on the same ORB fails here with
            // AdapterAlreadyExists, which surfaces as the Error below.
            this._poaForStorage = rootPoa.create_POA("borland_jss_storage_poa", rootPoa.the_POAManager(), policy);

            // Servants are created lazily by StorageActivator.incarnate.
            ServantActivator activator = new StorageActivator(this)._this(orb);
            _poaForStorage.set_servant_manager(activator);

        }
        catch (Exception ex)   {
            ex.printStackTrace(JssPartitionService._err);
            // Any setup failure is printed and then becomes an unchecked Error.
            throw new Error("Internal JSS error"); // re-throw an unchecked Error
        }
    }

    /**
     * timeOut does not reach create_storage, and auto-commit is always on.
     */
    public Storage create_ejb_storage(String instanceId, long timeOut) {
        return create_storage(instanceId, true);
    }

    public Storage create_web_storage(String sessionId, long timeOut) {
        return create_storage(sessionId, true);
    }


    /**
     * A factory method to provide specific stores for the uderlying data
     * persistense mechanism.
     */
    protected abstract AbstractStorageImpl newStorage(String dataStoreName);

    public Storage create_storage(String instanceId, boolean retain) {
        try {
            // Creating the reference makes no servant. The setAutoCommit call is the first
            // request, so incarnate runs, sets auto-commit true, and then retain overrides it.
            Storage myStorage = StorageHelper
                                    .narrow(_poaForStorage.create_reference_with_id(instanceId
                    .getBytes(), StorageHelper.id()));
            myStorage.setAutoCommit(retain);
            return myStorage;
        }
        catch (Exception ex) {
            ex.printStackTrace(JssPartitionService._err);
            // Failures reach the caller as the CORBA system exception PERSIST_STORE.
            throw new PERSIST_STORE(ex.toString());
        }
    }

    public void remove(String instanceId) {
        // _storeList is null after shutdown(), so removal is then a no-op.
        if (null == this._storeList) return;

        // Ids never incarnated are absent from the list, so nothing happens for them.
        StoragePOA storage = (StoragePOA) this._storeList.remove(instanceId);

        if (null != storage) {
            storage.shutdown();
        }

    }


    public void shutdown() {
        try {

            // Storages are shut down before the POA is destroyed.
            if (null != this._storeList) {
                Enumeration storages = this._storeList.elements();

                while (storages.hasMoreElements()) {
                    StoragePOA nextStorage = (StoragePOA) storages.nextElement();
                    nextStorage.shutdown();
                }

                this._storeList.clear();
                this._storeList = null;
            }

            if (_poaForStorage != null) {
                // Etherealizes servants without waiting for pending requests.
                this._poaForStorage.destroy(true, false);
                this._poaForStorage = null;
            }

        }
        catch (Exception ex) {
            ex.printStackTrace(JssPartitionService._err);
            new PERSIST_STORE(ex.toString());
        }

    }

    /*
     * ServantActivator - JSS internal class provided as a servant activator
     * for jss storage objects, so that they can be activated as needed
     *
     */
    static class StorageActivator extends ServantActivatorPOA {
        private final AbstractStorageFactory factory;

        StorageActivator(AbstractStorageFactory factory) {
            this.factory = factory;
        }

        /**
         * Creates a new storage servant for the given object id and registers
         * it with the factory's store list.
         */
        public org.omg.PortableServer.Servant incarnate(byte[] objectId, org.omg.PortableServer.POA poa)
                throws org.omg.PortableServer.ForwardRequest {

            // The platform charset decodes the bytes, which mirrors getBytes() in create_storage.
            String id = new String(objectId);
            POA myPoa = factory._poaForStorage;

            AbstractStorageImpl storage = factory.newStorage(id);

            // A later incarnation for the same id replaces the earlier entry.
            factory._storeList.put(id, storage);
            storage.setAutoCommit(true); // retain == true, auto-committed

            if (factory._debug >= 1) storage.log("created a new storage");

            return storage;
        }

        /**
         * Nothing to clean up here.
         */
        public void etherealize(byte[] objectID,
                                org.omg.PortableServer.POA poa,
                                org.omg.PortableServer.Servant serv,
                                boolean cleanupInProgress,
                                boolean remainingActivations) {

        }
    }


}
