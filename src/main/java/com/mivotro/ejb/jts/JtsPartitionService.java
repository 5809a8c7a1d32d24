/*
 * Starts and stops the partition's transaction service as a Lifecycle, reached through the single
 * instance from getLifecycle. run reads the properties and output writers from the service
 * context, lists the properties, creates a persistent child POA of the root POA, and activates the
 * local transaction factory in it with the jts.name property as object id. shutdown deactivates
 * that id and destroys the POA. Both are synchronized on the instance and guarded by
 * _lifecycleStatus, so run does nothing while running and shutdown does nothing unless running.
 */
package com.mivotro.ejb.jts;

import com.borland.enterprise.server.partition.service.Lifecycle;
import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicy;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValueHelper;
import com.mivotro.vbroker.orb.ORB;
import com.mivotro.vbroker.orb.ORBSingleton;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.ImplicitActivationPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 * Partition level service for setting up and managing the JTS
 */
public class JtsPartitionService implements Lifecycle {

    /**
     * Created lazily by getLifecycle; volatile so the unlocked first null check sees a fully built
     * instance.
     */
    private static volatile JtsPartitionService _jtsPartitionService = null;

    // lifecycle states: 0 startup, 1 running, 2 shutting down, 3 shut down,
    // 6 startup failed, 7 shutdown failed, 8 not initialized
    private int _lifecycleStatus = 8;
    private String _serviceName = null;

    private POA _jtsPOA = null;

    /**
     * Double-checked locking on the class object, which is loaded once into
     * jtsPartitionServiceClass and reused; the null check is repeated inside the lock so racing
     * callers all get the same instance.
     */
    public static  Lifecycle getLifecycle() { 

        if (_jtsPartitionService == null) {
            synchronized(
        (jtsPartitionServiceClass == null) ?
                (jtsPartitionServiceClass = loadClass("com.mivotro.ejb.jts.JtsPartitionService")):jtsPartitionServiceClass
            ) {
                if (_jtsPartitionService == null) {
                    _jtsPartitionService = new JtsPartitionService();
                }
            }
        }
        return _jtsPartitionService;
    }

    /**
     * State becomes 0 while starting, then 1 on success or 6 on any Throwable, which is rethrown
     * as InstantiationException; a call after state 3 or 6 starts over.
     */
    public synchronized void run(HashMap serviceContext_) 
    throws InstantiationException {

        if (_lifecycleStatus == 1)
        {
            return;
        }

        _lifecycleStatus = 0;

        try {

            // cmd.props may be absent; then no service name is read and nothing is listed, and
            // activation later throws on the null name, ending in state 6.
            Properties props =
                (Properties) serviceContext_.get("cmd.props");

            PrintWriter stdoutPW =
                (PrintWriter) serviceContext_.get("cmd.stdout");
            PrintWriter stderrPW =
                (PrintWriter) serviceContext_.get("cmd.stderr");

            if (props != null) {
                _serviceName = props.getProperty("jts.name");
            }

            // obtain the local transaction factory from the partition
            // properties and hand it the output writers
            Global.getLocalTransactionFactory(props).setPrintWriters(
                stdoutPW, stderrPW );

            // log the jts partition level implementation properties
            // obtained from the partition service context.
            if (props != null) {
                stdoutPW.println(
                "Listing JTS partition properties got from jts.properties file ....");
                Enumeration names = props.propertyNames();
                while (names.hasMoreElements()) {
                    String prop = (String) names.nextElement();
                    stdoutPW.println("    jts_prop  " + prop + " = " +
                        (String) props.get(prop));
                }
                stdoutPW.println("End JTS Partition properties Listing .....");
            }

            Global.getLocalTransactionFactory().display_properties( false );

            ORB orb = POAUtils.orb();

            POA rootPOA =
                POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            // The child POA below is created with this same manager, so activating it here also
            // lets the child serve requests.
            rootPOA.the_POAManager().activate();

            // set-up the JTS POA policies
            Policy [] jtsPoaPolicies = getJtsPoaPolicies(orb, rootPOA);

            // The name is fixed, so a second POA of this name cannot be created under the root
            // while one exists; this is why failure and shutdown destroy it.
            _jtsPOA = rootPOA.create_POA(
                "bes_jts_poa", rootPOA.the_POAManager(), jtsPoaPolicies);

            // activate the local TransactionFactory servant with the JTS name as the object id
            _jtsPOA.activate_object_with_id(_serviceName.getBytes(),
                Global.getLocalTransactionFactory());
            _lifecycleStatus = 1;

        } catch (Throwable t) {
            // Destroys a POA made in this attempt so a later run can create it again; errors from
            // destroy are ignored so the original cause is the one rethrown.
            _lifecycleStatus = 6;
            if (_jtsPOA != null) {
                try { _jtsPOA.destroy(true, false); } catch(Throwable ignored) {}
                _jtsPOA = null;
            }
            if (Global.debug) {
                t.printStackTrace();
             }
             throw new InstantiationException(t.toString());
        }
    }

    /**
     * Builds four policies: no implicit activation, so servants are reachable only after
     * activation with an explicit id; persistent lifespan, so references may outlive the POA
     * instance that made them; retained servants; and the ORB's bind support policy with value
     * BY_INSTANCE, passed in an Any. Any failure becomes an Error.
     */
    private static Policy[] getJtsPoaPolicies(ORB orb_, POA rootPOA_) {

        try {

            Policy [] jtsPoaPolicies = new Policy[4];

            //ImplicitActivationPolicy
            jtsPoaPolicies[0] =
                rootPOA_.create_implicit_activation_policy(
                    ImplicitActivationPolicyValue.NO_IMPLICIT_ACTIVATION);

            //LifespanPolicy
            jtsPoaPolicies[1] =
                rootPOA_.create_lifespan_policy(LifespanPolicyValue.PERSISTENT);

            //ServantRetentionPolicy
            jtsPoaPolicies[2] =
                rootPOA_.create_servant_retention_policy(
                    ServantRetentionPolicyValue.RETAIN);

            // BindSupportPolicy
            Any any = (( ORBSingleton )orb_).create_any();
            // The Any comes from casting orb_ to ORBSingleton, so orb_ must be of that type.
            BindSupportPolicyValueHelper.insert(
                any, BindSupportPolicyValue.BY_INSTANCE);
            jtsPoaPolicies[3] =
                orb_.create_policy(
                    BindSupportPolicy.TYPE, any);

            return jtsPoaPolicies;

        } catch (Exception e) {
            throw new Error(e.toString());
        } 
    }

    /**
     * Acts only in state 1: moves to 2, then 3 once the object is deactivated and the POA
     * destroyed, or 7 on any failure, which is not rethrown.
     */
    public synchronized void shutdown() {

        if(_lifecycleStatus != 1)
        {
            return;
        }
  
        _lifecycleStatus = 2;

        try {
            // Uses the same service-name bytes that run activated, so the id matches.
            _jtsPOA.deactivate_object(_serviceName.getBytes());
            _jtsPOA.destroy(true,false );
            _jtsPOA = null;
            _lifecycleStatus = 3;
        } catch (Throwable t) {
            _lifecycleStatus = 7;
        }
    }

    /**
     * One of the codes listed on _lifecycleStatus.
     */
    public int getState() {
        return _lifecycleStatus;
    }

    /**
     * Suspend and resume are not supported; both always throw.
     */
    public void resume() {
        throw new UnsupportedOperationException();
    }

    public void suspend() {
        throw new UnsupportedOperationException();
    }

// Loads the class used as the lock in getLifecycle().
private static Class loadClass(String clsName_)
{
    // A missing class becomes NoClassDefFoundError, an Error, so getLifecycle needs no checked
    // exception.
    try
    {
        return Class.forName(clsName_);
    }
    catch(ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
}
// Lazily loaded class object used as the lock in getLifecycle()
static Class jtsPartitionServiceClass;
}
