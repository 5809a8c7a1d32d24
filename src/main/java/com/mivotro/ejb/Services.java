/*
 * Starts and stops the server-side services that "ejb.*" settings in Properties turn on, and
 * builds the names those services are registered under. init must run first. It stores the ORB and
 * server name, and for each enabled setting it either creates the matching factory or activates an
 * object on the persistent POA, using the bytes of serviceName(...) as the object id. shutdown and
 * shutdownAllServices later read the factory fields and the two provides flags that init set to
 * decide what to stop.
 */
package com.mivotro.ejb;

import com.borland.jss.AbstractStorageFactory;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.SlowMessage;
import com.mivotro.vbroker.CosNamingExt.NamingContextFactoryOperations;
import com.mivotro.vbroker.naming.FactoryBuilder;

import java.io.File;

import org.omg.CORBA.ORB;

public class Services {
    private ORB _orb;
    private String _serverName;
    
    /**
     * Service codes accepted by both serviceName methods. XARF is handled only by the static
     * overload, so the instance method throws Error for it.
     */
    public static final int JTS    = 1;
    public static final int JNS    = 2;
    public static final int JSS    = 3;
    public static final int JDB    = 4;
    public static final int MGR    = 5;
    public static final int MON    = 6;
    public static final int XARF   = 7;
    
    /**
     * init sets these once the JTS or JSS object is activated on the POA, and shutdownAllServices
     * clears them after deactivating it. They gate deactivation, so an id that was never activated
     * is never deactivated.
     */
    private boolean _providesLocalTxnSvc                 = false;
    private boolean _providesSessionStorageService       = false;
    
    FactoryBuilder _jnsFactory;                       // JNS
    AbstractStorageFactory _jssFactory;               // JSS
    AbstractStorageFactory _jdbFactory;                 // JDB

    public AbstractStorageFactory getJssFactory() {
        return _jssFactory;
    }

    public boolean providesSessionStorageService() {
	return _providesSessionStorageService;
    }

    /**
     * Steps run in the fixed order JNS, JTS, JSS, JDB, SIDL, each only when its flag is set, with
     * a SlowMessage printed around it. An exception from any step propagates out of init, leaving
     * later services unstarted and earlier ones running.
     */
    public void init(ORB orb, String serverName) throws Exception {
        SlowMessage msg;
	_orb        = orb;
        _serverName = serverName;
            
        if (Properties.isSet("ejb.jns")) {
            msg = new SlowMessage("Initializing JNS", Global._out);
            String contextName = Properties.getProperty("ejb.jns.name");
            // When "ejb.jns.name" is set, the naming factory gets a one-element context array
            // holding that name; otherwise it is given null.
            if (contextName != null) {
                String[] context = new String[] { contextName };
                _jnsFactory = new FactoryBuilder(context, orb);
            } else {
                _jnsFactory = new FactoryBuilder(null, orb);
            }
            msg.done();
        }

        if (Properties.isSet("ejb.jts")) {
            msg = new SlowMessage("Initializing JTS", Global._out);
            // The object id is the bytes of serviceName(JTS), so shutdownAllServices can
            // deactivate it only while the same properties still produce the same name.
            POAUtils.getPersistentPoa().
                activate_object_with_id(serviceName(JTS).getBytes(), Global.getLocalTransactionFactory());

            _providesLocalTxnSvc = true;
            msg.done();
        }

        if (Properties.isSet("ejb.jss")) {
            msg = new SlowMessage("Initializing JSS", Global._out);
            // A configured location is split into a file name and its parent directory. For
            // example, "/data/store/p1" gives jss.pstore "p1" and jss.workingDir "/data/store",
            // while a bare "p1" has no parent and uses ".". These values are written into the
            // shared Properties before the factory reads them.
            if (Properties.getProperty("ejb.jss.pstore_location") != null) {
                File pstoreDir = new File(Properties.getProperty("ejb.jss.pstore_location"));
                Properties.getProperties().setProperty("jss.pstore", pstoreDir.getName());
                
                String workingDirLocation = ".";
                if (pstoreDir.getParent() != null)
                    workingDirLocation = pstoreDir.getParent();
                
                Properties.getProperties().setProperty("jss.workingDir", workingDirLocation);
            }
            
            // With neither a location nor an explicit jss.pstore, the store name defaults to the
            // server name plus "_jss", e.g. "srv1_jss".
            if (Properties.getProperty("jss.pstore") == null)
                Properties.getProperties().setProperty("jss.pstore", _serverName+"_jss");
            

            _jssFactory = AbstractStorageFactory.createFactory(Properties.getProperties());
            POAUtils.getPersistentPoa().activate_object_with_id(serviceName(JSS).getBytes(), _jssFactory);

            _providesSessionStorageService = true;
            msg.done();
        }
        
        // Unlike JSS, the JDB factory is built from a fresh java.util.Properties, so shared jss.*
        // settings do not reach it, and it is not activated on the POA.
        if (Properties.isSet("ejb.jdb")) {
            msg = new SlowMessage("Initializing JDB", Global._out);
            java.util.Properties prop = new java.util.Properties();
            
            
            //Use the pstore location specified by the user, or use the default name="serverName"
            String pstoreLoc = Properties.getProperty("ejb.jdb.pstore_location", _serverName);            
            // Same split as for JSS, but the default location is the bare server name, so with no
            // setting the store is named after the server and lives in ".".
            File pstoreDir = new File(pstoreLoc);
            prop.setProperty("jss.pstore", pstoreDir.getName());
            
            String workingDirLocation = ".";
            if (pstoreDir.getParent() != null)
                workingDirLocation = pstoreDir.getParent();
            prop.setProperty("jss.workingDir", workingDirLocation);
                    
            prop.setProperty("jss.softCommit", "false");
            prop.setProperty("jss.dummyFactory", "true");
            
            _jdbFactory = AbstractStorageFactory.createFactory(prop);
            
            msg.done();
        }
        
        // Only reports the step; no service object is created for this setting.
        if (Properties.isSet("ejb.sidl")) {
            msg = new SlowMessage("Initializing SIDL", Global._out);
            msg.done();
        }
    }
    
    
    /**
     * Shuts down the JSS and JDB storage factories.
     */
    void shutdown() {
        // Stops only the storage factories. POA activations and the provides flags stay in place,
        // so a later shutdownAllServices still deactivates the JSS id and skips the now-null
        // factory.
        if (_jssFactory != null) {
            _jssFactory.shutdown();
            _jssFactory = null;
        }
        
        if (_jdbFactory != null) {
            _jdbFactory.shutdown();
            _jdbFactory = null;
        }
    }
    
    /**
     * Tears down in the order JNS, JDB, JTS, JSS. Each step checks its factory or flag and clears
     * it afterwards, so a second call does nothing more.
     */
    public void shutdownAllServices() {

        
        if (_jnsFactory != null) {
            Global._out.println("Shutting down JNS");

            ((NamingContextFactoryOperations)_jnsFactory.getExtFactory()).shutdown();
            _jnsFactory = null;
	}
        
        if (_jdbFactory != null) {
            Global._out.println("Shutting down JDB");
            _jdbFactory.shutdown();
            _jdbFactory = null;
	}
        
        if (_providesLocalTxnSvc) {
            Global._out.println("Shutting down JTS");
            POAUtils.deactivate(POAUtils.getPersistentPoa(), serviceName(JTS).getBytes());
            _providesLocalTxnSvc = false;
	}

        if (_providesSessionStorageService) {
            Global._out.println("Shutting down JSS");
            if (_jssFactory != null) {
		_jssFactory.shutdown();
		_jssFactory = null;
            }
            
            POAUtils.deactivate(POAUtils.getPersistentPoa(), serviceName(JSS).getBytes());
            _providesSessionStorageService = false;
	}
    }

    /**
     * Reads the per-service name property, falling back to the server name, and formats the result
     * with the static overload; MGR and MON both read "ejb.id". For example, with server name
     * "srv1" and no "ejb.jss.name", JSS yields "EJB/JSS[srv1]".
     */
    public String serviceName(int service) {
        switch (service) {
            case JTS:
                return serviceName(service, Properties.getProperty("ejb.jts.name", _serverName));
            case JNS:
                return serviceName(service, Properties.getProperty("ejb.jns.name", _serverName));
            case JSS:
                return serviceName(service, Properties.getProperty("ejb.jss.name", _serverName));
            case JDB:
                return serviceName(service, Properties.getProperty("ejb.jdb.name", _serverName));
            case MGR:
                return serviceName(service, Properties.getProperty("ejb.id", _serverName));
            case MON:
                return serviceName(service, Properties.getProperty("ejb.id", _serverName));
            default:
                throw new Error();
        }
    }

    /**
     * Formats a service code and a server name as "EJB/<label>[name]". Any code outside 1 to 7
     * throws Error.
     */
    public static String serviceName(int service, String serverName) {
        switch (service) {
            case JTS:
                return "EJB/JTS["+serverName+"]";
            case JNS:
                return "EJB/JNS["+serverName+"]";
            case JSS:
                return "EJB/JSS["+serverName+"]";
            case JDB:
                return "EJB/JDB["+serverName+"]";
            case MGR:
                return "EJB/Manager["+serverName+"]";
            case MON:
                return "EJB/Monitor["+serverName+"]";
            case XARF:
                return "EJB/XARF["+serverName+"]";
            default:
                throw new Error();
        }
    }
}
