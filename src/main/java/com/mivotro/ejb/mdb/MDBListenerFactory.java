package com.mivotro.ejb.mdb;

import com.mivotro.ejb.EJBMethodsCache;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.MDBListener;
import com.mivotro.ejb.Method;
import com.mivotro.ejb.deployment.ControlDescriptor;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.enums.JmsConsumerType;
import com.mivotro.ejb.enums.TransactionAttribute;
import com.mivotro.ejb.enums.TransactionLevel;
import com.mivotro.ejb.util.Verify;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.naming.NamingException;

/**
 * This class is used internally to create MDBListeners based on the
 * MDBDescriptor
 */
public class MDBListenerFactory {

  public static Hashtable _deployedListeners = new Hashtable();

  /**
   * Picks the listener class from the consumer type and transaction level, then records it under
   * the bean key, replacing any listener already stored for that key.
   */
  public static MDBListener create(MDBDescriptor mdbDescriptor) throws NamingException, JMSException {
    Method mdbMethods[][][] = new Method[3][6][];
    try {
      // Verify.populate fills mdbMethods; any failure there prints its trace and surfaces as an
      // IllegalArgumentException.
      Verify.populate(mdbDescriptor, mdbMethods);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalArgumentException("Please run the Verify tool on your EJB jar files before deploying.");
    }
    // Only the method at [2][0][0] decides the transaction level for the whole bean.
    TransactionLevel txLevel = computeTransactionLevel(mdbMethods[EJBMethodsCache.INTERFACE_JMS][EJBMethodsCache.METHOD_BEAN][0]);

    MDBListener listener = null;
    // now create the listener: consumer type 0 is a queue, 1 and 2 are topics
    switch(mdbDescriptor.getConsumerType().value()) {
      case JmsConsumerType._QUEUE_CONSUMER:
        // Levels 1 and 2 give the XA listeners; any other level leaves listener null, which
        // Hashtable.put below rejects with a NullPointerException.
        switch(txLevel.value()) {
          case TransactionLevel._NO_TRANSACTION:
            if (Global.debug)
              System.out.println("*mdb* creating MDBQueueListener");
            listener = new MDBQueueListener(mdbDescriptor, mdbMethods);
            break;
          case TransactionLevel._LOCAL_TRANSACTION:
            if (Global.debug)
              System.out.println("*mdb* creating MDBXASonicQueueListener");
            listener = new MDBXASonicQueueListener(mdbDescriptor, mdbMethods);
            break;
          case TransactionLevel._XA_TRANSACTION:
            // one XA connection for the consumer and its sessions, as a provider may refuse an
            // acknowledgement made in a session of another connection than its consumer's
            if (Global.debug)
              System.out.println("*mdb* creating MDBXAQueueListener");
            listener = new MDBXAQueueListener(mdbDescriptor, mdbMethods);
            break;
        }
        break;
      case JmsConsumerType._TOPIC_CONSUMER:
      case JmsConsumerType._DURABLE_TOPIC_CONSUMER:
        switch(txLevel.value()) {
          case TransactionLevel._NO_TRANSACTION:
            if (Global.debug)
              System.out.println("*mdb* creating MDBTopicListener");
            listener = new MDBTopicListener(mdbDescriptor, mdbMethods);
            break;
          case TransactionLevel._LOCAL_TRANSACTION:
            if (Global.debug)
              System.out.println("*mdb* creating MDBXASonicTopicListener");
            listener = new MDBXASonicTopicListener(mdbDescriptor, mdbMethods);
            break;
          case TransactionLevel._XA_TRANSACTION:
            // one XA connection for the consumer and its sessions, as for the queue above
            if (Global.debug)
              System.out.println("*mdb* creating MDBXATopicListener");
            listener = new MDBXATopicListener(mdbDescriptor, mdbMethods);
            break;
        }
        break;
      default:
        throw new Error("Internal Error: Invalid MDB consumer type");
    }
    // Hashtable is synchronized, so concurrent create and remove calls do not corrupt the map.
    _deployedListeners.put(mdbDescriptor.getBeanKey(), listener);
    return listener;
  }

  /**
   * Returns null when no listener was recorded for this bean key.
   */
  public static MDBListener remove(MDBDescriptor mdbDescriptor) {
    return (MDBListener)_deployedListeners.remove(mdbDescriptor.getBeanKey());
  }

  /**
   * Attributes 0 and 1 both map to no transaction and 2 maps to XA; any other value is an Error.
   */
  private static TransactionLevel computeTransactionLevel(Method m) {
    // first, find the control descriptor for this method
    ControlDescriptor cd = m.getControlDescriptor();
    if (cd == null)
      throw new IllegalArgumentException("No control descriptor matching: " + m);

    TransactionLevel level;
    switch (cd.getTransactionAttribute().value()) {
      case TransactionAttribute._NotSupported:
        level = TransactionLevel.NO_TRANSACTION;
        break;
      case TransactionAttribute._BeanManaged:
        level = TransactionLevel.NO_TRANSACTION;
        break;
      case TransactionAttribute._Required:
        level = TransactionLevel.XA_TRANSACTION;
        break;
      default:
        throw new Error("Illegal TX attr value for MDB");
    }
    return level;
  }
}
