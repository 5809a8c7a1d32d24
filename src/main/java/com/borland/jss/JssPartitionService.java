/*
 * Starts and stops the JSS service inside a partition as a lifecycle singleton. run builds a
 * persistent POA under the root POA, creates the storage factory from the cmd.props properties and
 * activates it with the factory name as object id. shutdown reverses these steps in opposite
 * order. _lifecycleStatus records progress and is what getState reports. The static _out and _err
 * writers, which run may replace, also carry the storage classes' logs and stack traces.
 */
package com.borland.jss;

import com.borland.enterprise.server.partition.service.Lifecycle;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicy;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValueHelper;
import com.mivotro.vbroker.orb.ORB;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAOperations;

public class JssPartitionService implements Lifecycle {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Singleton Implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static JssPartitionService _jssPartitionService = null;
    /**
     * Synchronized so concurrent first calls still share one instance.
     */
    public static synchronized Lifecycle getLifecycle() {
        if ( _jssPartitionService == null ) {
            _jssPartitionService = new JssPartitionService();
        }
        return _jssPartitionService;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Data section
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private int _lifecycleStatus = 8;
    private POA _jssPOA = null;
    private String _factoryName = null;
    private AbstractStorageFactory _storageFactory = null;

    static PrintWriter _out = new PrintWriter(System.out, true);
    static PrintWriter _err = new PrintWriter(System.err, true);

  
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle methods implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void run(HashMap map) throws InstantiationException {
        // 1 = running
        if ( _lifecycleStatus == 1 ) return;
        // Status is 0 while starting, then 1 on success or 6 on failure; since only 1 returns
        // early, calling again after a failed start retries.
        _lifecycleStatus = 0;
        // Obtain and validate command line properties      
        Properties props = (Properties)map.get("cmd.props");
        // cmd.props is required; cmd.stdout and cmd.stderr are optional and, when present, replace
        // the shared static writers.
        if(props == null) throw new InstantiationException("Internal: cmd.props parameter must be supplied");
        PrintWriter out = (PrintWriter)map.get("cmd.stdout");
        if(out != null) _out = out;    
        PrintWriter err = (PrintWriter)map.get("cmd.stderr");
        if(err != null) _err = err;
    
        try {
            // Initialize ORB
            ORB orb = POAUtils.orb();
            // Defaults to jss_factory; its bytes are the object id, and shutdown deactivates by
            // the same id.
            _factoryName = props.getProperty("jss.factoryName", "jss_factory");

            // Initialize RootPOA
            POAOperations poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            poa.the_POAManager().activate();

            // Create the Jss persistent creation policy object
            Any policyValue = orb.create_any();
            BindSupportPolicyValueHelper.insert(policyValue, BindSupportPolicyValue.BY_INSTANCE);
            // Bind support policy type
            Policy bindPolicy = orb.create_policy(BindSupportPolicy.TYPE, policyValue);
            // The new POA gets a PERSISTENT lifespan plus the bind-support policy set to
            // BY_INSTANCE.
            Policy[] policies = {
                poa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT),
                bindPolicy};

            // Create the Jss persistent POA
            _jssPOA = poa.create_POA(
                "boland_jss_poa", poa.the_POAManager(), policies);

            // Create and register the Jss Storage Factory
            _storageFactory =AbstractStorageFactory.createFactory(props) ;
            _jssPOA.activate_object_with_id( _factoryName.getBytes(), _storageFactory);

            _lifecycleStatus = 1;
        } catch(Throwable t) {
            _lifecycleStatus = 6;
            t.printStackTrace(_err);
            // Cleanup undoes only what was created and ignores its own errors, so the original
            // failure is what gets reported.
            if (_storageFactory != null) {
                try { _storageFactory.shutdown(); } catch(Throwable ignored) {}
                _storageFactory = null;
            }
            if (_jssPOA != null) {
                try { _jssPOA.destroy(true, false); } catch(Throwable ignored) {}
                _jssPOA = null;
            }
            throw new InstantiationException(t.toString());
        }
    }
    
    public synchronized void shutdown() {
        // Acts only from the running state: 2 while stopping, then 3 on success or 7 if any step
        // throws, in which case the error is dropped and fields not yet cleared keep their values.
        if ( _lifecycleStatus != 1 ) return;
        _lifecycleStatus = 2;
        try{
            // Shutdown factory
            _storageFactory.shutdown();
            _storageFactory = null;

            // Deactivate/destroy POA
            _jssPOA.deactivate_object(_factoryName.getBytes());
            _jssPOA.destroy(true, false);
            _jssPOA = null;

            _lifecycleStatus = 3;
        }catch(Throwable t){
            _lifecycleStatus = 7;
        }
    }
    public int getState() {
        return _lifecycleStatus;
    }
    /**
     * Pausing is not supported; both calls always throw.
     */
    public void resume() { throw new UnsupportedOperationException(); }
    public void suspend() { throw new UnsupportedOperationException(); }

	
	
}
