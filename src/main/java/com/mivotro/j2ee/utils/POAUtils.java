/*
 * Creates, caches and hands out the root POA of the shared ORB and three child POAs under it,
 * builds the policy sets they use, and wraps servant activation and deactivation so POA user
 * exceptions surface as the unchecked OBJ_ADAPTER. Each child getter calls getRootPoa first,
 * creates its child there, and activates that child's manager before publishing it in a static
 * field. cleanup nulls all cached references so the next getter call builds fresh ones. The
 * activate and deactivate helpers time their POA calls with the ORB_Activate and ORB_Deactivate
 * timers.
 */
package com.mivotro.j2ee.utils;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.j2ee.Init;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicy;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValueHelper;
import com.mivotro.vbroker.orb.ORB;
import com.mivotro.vbroker.orb.ORBSingleton;

import org.omg.CORBA.Any;
import org.omg.CORBA.Policy;
import org.omg.CORBA.UserException;
import org.omg.PortableServer.ImplicitActivationPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAOperations;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/*
 * POA related util
 */

public class POAUtils extends BaseUtils {
  /** Persistent POA reference */
  private static volatile POA _persistentPoa;

  /** Transient POA reference */
  private static volatile POA _transientPoa;

  /** Root POA reference */
  private static volatile POA _rootPoa;

  /** Secure Persistent POA reference */
  private static POA _securePersistentPoa;

  /** Managment Persistent POA reference */
  private static volatile POA _managementPersistentPoa;

  /** Secure POA policy reference */
  private static Policy _securePOAPolicy;

  static {
    // Runs once at class load and adds POAUtils to the class list held by BaseUtils.
    BaseUtils.getListOfUtils().addElement(POAUtils.class);
  }

  /**
   * The getters test their field for null, so after this the next call resolves or creates the POA
   * again instead of returning the old one.
   */
  protected void cleanup() {
    _persistentPoa = null;
    _transientPoa = null;
    _rootPoa = null;
    _securePersistentPoa = null;
    _managementPersistentPoa = null;
    _securePOAPolicy = null;
  }

  /**
   * Returns reference to ORB
   */
  public static ORB orb() {
    // Every POA here is obtained through this one call, so all of them belong to the ORB that
    // Init.orb(null) returns.
    return (ORB) Init.orb(null);
  }


  /**
   * Returns reference to Root POA
   */
  public static POA getRootPoa() {
    // Double-checked locking: the unlocked read lets later calls skip the lock, and the volatile
    // field lets the second check see a POA stored by another thread.
    if (_rootPoa == null) {
      synchronized (POAUtils.class) {
        if (_rootPoa == null) {
          try {
            org.omg.CORBA.Object poaRef = orb().resolve_initial_references("RootPOA");
            POA rootPoa = POAHelper.narrow(poaRef);
            // A new POA manager starts in the holding state; activating it before the field is set
            // means no caller can obtain a root POA that is not yet serving requests.
            rootPoa.the_POAManager().activate();
            _rootPoa = rootPoa;
          }
          catch (Exception ex) {
            // this should never happen
            throw new Error(ex.toString());
          }
        }
      }
    }

    return _rootPoa;
  }

  /**
   * Returns the activated Root POA of the given ORB
   */
  public static POA getRootPoa(ORB orb) {
    // Unlike the no-argument version this neither reads nor fills the cache, so each call resolves
    // RootPOA again and reactivates its manager; any failure, including a null orb, becomes an
    // Error carrying only the message text.
    POA rootPoa = null;
    try {
      org.omg.CORBA.Object poaRef = orb.resolve_initial_references("RootPOA");
      rootPoa = POAHelper.narrow(poaRef);
      rootPoa.the_POAManager().activate();
    }
    catch (Exception ex) {
      // this should never happen
      throw new Error(ex.toString());
    }

    return rootPoa;
  }

  /**
   * Returns the persistent policies created by the given ORB and POA
   */
  public static Policy[] getPersistentPolicy(ORB orb, POA root_poa ) {
    try {
      // create_any is reached through a cast to ORBSingleton, so an orb of another class raises
      // ClassCastException, which the catch turns into an Error.
      Any bindSupport = ((ORBSingleton)orb).create_any();
      BindSupportPolicyValueHelper.insert(bindSupport, BindSupportPolicyValue.BY_INSTANCE);
      // bind support policy type
      Policy bindPolicy = orb.create_policy(BindSupportPolicy.TYPE, bindSupport);

      // The POA must activate objects explicitly, has a persistent lifespan, keeps its active
      // object map, and carries the BindSupport policy set to BY_INSTANCE; the id assignment
      // policy stays at the POA default.
      return new Policy[] {
               root_poa.create_implicit_activation_policy(
                       ImplicitActivationPolicyValue.NO_IMPLICIT_ACTIVATION),
               root_poa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT),
               root_poa.create_servant_retention_policy(ServantRetentionPolicyValue.RETAIN),
               bindPolicy
               };
    }
    catch (Exception ex) {
      // this should never happed
      throw new Error(ex.toString());
    }
  }

  /**
   * Returns the transient POA reference
   */
  public static POA getTransientPoa() {
    if (_transientPoa == null) {
      synchronized (POAUtils.class) {
        if (_transientPoa == null) {
          try {
            // Only implicit activation is overridden, so the transient POA keeps default policies
            // such as system-assigned ids, which activate(POA, Servant) needs.
            Policy[] transientPolicy = new Policy[] {
                            getRootPoa().create_implicit_activation_policy(
                                    ImplicitActivationPolicyValue.NO_IMPLICIT_ACTIVATION)
                                                    };
            POA transientPoa = getRootPoa().create_POA("transient", null, transientPolicy);
            transientPoa.the_POAManager().activate();
            _transientPoa = transientPoa;
          }
          catch(Exception ex) {
            // this should never happed
            throw new Error(ex.toString());
          }
        }
      }
    }
    return _transientPoa;
  }

  /**
   * Builds the same four policies as the two-argument overload, but from orb() and the cached root
   * POA, so it may create the root POA first; each call makes new policy objects.
   */
  public static Policy[] getPersistentPolicy() {
    try {
      Any bindSupport = ((ORBSingleton)orb()).create_any();
      BindSupportPolicyValueHelper.insert(bindSupport, BindSupportPolicyValue.BY_INSTANCE);
      // bind support policy type
      Policy bindPolicy = orb().create_policy(BindSupportPolicy.TYPE, bindSupport);

      POAOperations root_poa = getRootPoa();
      return new Policy[] {
               root_poa.create_implicit_activation_policy(
                       ImplicitActivationPolicyValue.NO_IMPLICIT_ACTIVATION),
               root_poa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT),
               root_poa.create_servant_retention_policy(ServantRetentionPolicyValue.RETAIN),
               bindPolicy
               };
    }
    catch (Exception ex) {
      // this should never happen
      throw new Error(ex.toString());
    }
  }

  /**
   * Concatenates two arrays into a new one, leaving both inputs as they are. Example: 4 base and 1
   * added policy give length 5, base at indexes 0 to 3 and the added one at 4, since i ends equal
   * to basePolicies.length. A null array throws NullPointerException.
   */
  public static Policy[] addPolicies(Policy[] basePolicies, Policy[] addPolicies) {
    Policy[] newPolicies = new Policy[basePolicies.length + addPolicies.length];
    int i;
    for(i = 0; i < basePolicies.length; i++)
      newPolicies[i] = basePolicies[i];
    for(int k = 0; k < addPolicies.length; k++)
      newPolicies[i + k] = addPolicies[k];
    return newPolicies;
  }

  /**
   * Returns the persistent POA reference
   */
  public static POA getPersistentPoa() {
    if (_persistentPoa == null) {
      synchronized (POAUtils.class) {
        if (_persistentPoa == null) {
          try {
            POA persistentPoa =
                getRootPoa().create_POA("persistent", null, getPersistentPolicy());
            persistentPoa.the_POAManager().activate();
            _persistentPoa = persistentPoa;
          }
          catch(Exception ex) {
            // this should never happed
            throw new Error(ex.toString());
          }
        }
      }
    }
    return _persistentPoa;
  }


  /**
   * Returns the System persistent POA reference
   */
  public static POA getManagementPersistentPoa() {
    // Same policies as getPersistentPoa but named "mgmt_persistent"; passing null for the manager
    // gives it a POA manager of its own.
    if(_managementPersistentPoa == null) {
      synchronized (POAUtils.class) {
        if(_managementPersistentPoa == null) {
          try {
            POA managementPersistentPoa =
                getRootPoa().create_POA("mgmt_persistent", null, getPersistentPolicy());
            managementPersistentPoa.the_POAManager().activate();
            _managementPersistentPoa = managementPersistentPoa;
          }
          catch(Exception ex) {
            // this should never happed
            throw new Error(ex.toString());
          }
        }
      }
    }
    return _managementPersistentPoa;
  }

  /**
   * Registers an object with POA, the id has alreay been created *
   */
  public static void activate(POA activePoa, Servant srvt, byte[] id ) {
      // The timer starts before the try so the finally block always ends it, whether activation
      // succeeds or throws.
      Global.begin(Timer.ORB_Activate);
      try {
        // Uses the caller's id; a UserException, such as an id already active or a POA without
        // RETAIN, is printed, logged and rethrown as OBJ_ADAPTER.
        activePoa.activate_object_with_id( id, srvt );
      }
      catch ( UserException ex ) {
          ex.printStackTrace();
          Global.log("Could not register object", ex);
          throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
      }
      finally {
          Global.end(Timer.ORB_Activate);
      }
  }

  /**
   * Registers an object with POA
   */
  public static org.omg.CORBA.Object activate(POA activePoa,
                                              Servant srvt)
  {
      org.omg.CORBA.Object obj = null;
      Global.begin(Timer.ORB_Activate);
      try {
          // The POA assigns the id and id_to_reference turns it into the returned reference;
          // failures here are logged but not printed.
          byte[] oid = activePoa.activate_object( srvt );
          obj = activePoa.id_to_reference( oid );
      }
      catch ( UserException ex ) {
          Global.log("Could not register object", ex );
          throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
      }
      finally {
          Global.end(Timer.ORB_Activate);
      }
      return obj;
  }

  /**
   * Activates a servant on our transient POA
   */
  public static org.omg.CORBA.Object
      activateTransient(Servant srvt)
  {
      return POAUtils.activate(POAUtils.getTransientPoa(), srvt);
  }


  /**
   * Deactivate an object from its id
   */
  public static void deactivate(POA activePoa, byte[] oid) {
    // Both failures, an id that is not active or a POA without RETAIN, become OBJ_ADAPTER without
    // being logged.
    Global.begin(Timer.ORB_Deactivate);
    try {
        activePoa.deactivate_object( oid );
    }
    catch ( org.omg.PortableServer.POAPackage.ObjectNotActive ex ) {
        throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
    }
    catch ( org.omg.PortableServer.POAPackage.WrongPolicy ex ) {
        throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
    }
    finally {
        Global.end(Timer.ORB_Deactivate);
    }
  }

  /**
   * This method deactivates the given servant instance on the POA *
   */
  public static void deactivate(POA activePoa, Servant srvt) {
    try {
      byte[] oid = activePoa.servant_to_id( srvt );
      deactivate(activePoa, oid);
    }
    catch ( org.omg.PortableServer.POAPackage.ServantNotActive ex ) {
      Global.log("Could not convert servant to id", ex);
      throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
    }
    catch ( org.omg.PortableServer.POAPackage.WrongPolicy ex ) {
      Global.log("Could not convert servant to id", ex);
      throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
    }
  }

  public static void deactivate(POA activePoa, org.omg.CORBA.Object objref) {
    try {
        // reference_to_id raises WrongAdapter for a reference this POA did not create; both
        // failures are logged and mapped to OBJ_ADAPTER.
        byte[] oid = activePoa.reference_to_id( objref );
        deactivate(activePoa, oid);
    }
    catch ( org.omg.PortableServer.POAPackage.WrongAdapter ex ) {
        Global.log("Could not convert objref to id", ex );
        throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
    }
    catch ( org.omg.PortableServer.POAPackage.WrongPolicy ex ) {
        Global.log("Could not convert objref to id", ex );
        throw new org.omg.CORBA.OBJ_ADAPTER(ex.toString());
    }
  }

  /**
   * Destroys the POA and its descendants, etherealizing servants and waiting for completion, on a
   * new thread while the caller blocks in join. If the caller is interrupted while waiting,
   * OBJ_ADAPTER is thrown and the destroying thread keeps running.
   */
  public static void destroyPOA(final POA poa) {
      Thread t = new Thread() {
          public void run() {
              poa.destroy(true, true);
          }
      };

      t.start();
      try {
          t.join();
      } catch(InterruptedException e) {
          throw new org.omg.CORBA.OBJ_ADAPTER(
                  "POA destroy unsuccessful: " + e.toString());
      }
  }
}
