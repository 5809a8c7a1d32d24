/*
 * Resolves the ORB's TransactionCurrent once, caches it and its VISTransactions narrowing in
 * static fields, and builds on them helpers that read the control, coordinator, timeout, otid and
 * GenericKey of the calling thread's transaction or of a given coordinator. All lookups of the
 * current go through getTransactionCurrent, which reaches the ORB through POAUtils.orb, and
 * cleanup drops the caches so the next call resolves again. Failures map differently per method:
 * some return null or 0, others throw IllegalArgumentException, InvalidTransactionException or
 * BAD_PARAM.
 */
package com.mivotro.j2ee.utils;

import com.mivotro.visitransact.jdbc2.GenericKey;
import com.mivotro.visitransact.jta.TransactionImpl;
import com.mivotro.visitransact.jta.UserTransactionImpl;
import com.valrovio.services.CosTransactions.CurrentImpl;
import com.valrovio.services.CosTransactions.TSCurrentManager;

import javax.transaction.InvalidTransactionException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.ControlOperations;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.Current;
import org.omg.CosTransactions.CurrentHelper;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.otid_t;

/*
 * Transaction related util
 */

public class TxUtils extends BaseUtils {

  /** Indicated to do vision diffs */
  static private boolean _doTidDiffs =
      System.getProperty("EJBDoTidDiffs") != null ? true : false;

  static {
    BaseUtils.getListOfUtils().addElement(TxUtils.class);
  }

  /**
   * Current reference
   */
  private static Current _current;

  /**
   * VisCurrent reference
   */
  private static com.valrovio.VISTransactions.Current _visCurrent;

  /**
   * UserTransactionImpl reference
   */
  private static UserTransactionImpl _userTransaction;

  /**
   * TransactionImpl reference
   */
  private static TransactionImpl _transaction;

  /**
   * Returns current
   */
  public static Current getTransactionCurrent() {
    if (_current == null) {
      // An InvalidName, meaning the ORB has no TransactionCurrent registered, is rethrown as a
      // BAD_PARAM that carries no message.
      try {
        org.omg.CORBA.Object curRef =
            POAUtils.orb().resolve_initial_references("TransactionCurrent");
        _current = CurrentHelper.narrow(curRef);
      }
      catch (InvalidName ex) {
        // this should never happen
        throw new BAD_PARAM();
      }
    }

    return _current;
  }

  /**
   * Returns vis current
   */
  public static com.valrovio.VISTransactions.Current getVisTransactionCurrent() {
    // getCurrentOtid, both getTxnTimeout paths that need a thread transaction, getOtid and
    // getCurrentGenericKey all reach the thread's transaction through this narrowed reference.
    if (_visCurrent == null)
      _visCurrent =
          com.valrovio.VISTransactions.CurrentHelper.narrow(getTransactionCurrent());
    return _visCurrent;
  }

  /**
   * Returns UserTransactionImpl
   */
  public static UserTransactionImpl getUserTransaction() {
    // Created on first use and kept until cleanup, so all callers share one UserTransactionImpl.
    if (_userTransaction == null)
      _userTransaction = new UserTransactionImpl();

    return _userTransaction;
  }

  /**
   * Returns OTID for current transaction
   */
  public static otid_t getCurrentOtid() {
    // Returns null both when the thread has no transaction and when the otid is unavailable, so
    // callers cannot tell those apart.
    try {
      com.valrovio.VISTransactions.Current cur =
          getVisTransactionCurrent();
      return cur.get_otid();
    }
    catch (NoTransaction no) {
      // exception is thrown if there is no current
      // transaction
      return null;
    }
    catch (Unavailable un) {
      // exception should not be thrown
      return null;
    }
  }

  /**
   * Returns Coordinator for transaction denoted by control
   */
  public static Coordinator getCoordinator(Control control)
      throws InvalidTransactionException {
    try {
      // Unavailable, raised when the coordinator cannot be handed out, becomes
      // InvalidTransactionException.
      return ((ControlOperations) control).get_coordinator();
    }
    catch (Unavailable ex) {
      // this exception should never be thrown
      throw new InvalidTransactionException(ex.toString());
    }
  }

  /**
   * Returns Coordinator for current transaction
   */
  public static Coordinator getCoordinator()
      throws InvalidTransactionException {
    Control control =
        ((org.omg.CosTransactions.CurrentOperations) getTransactionCurrent())
        .get_control();
    // get_control yields null when the thread has no transaction, so this returns null rather than
    // throwing in that case.
    if (control != null)
      return getCoordinator(control);
    else
      return null;
  }

  /**
   * Returns Control for current transaction
   */
  public static Control getControl()
      throws InvalidTransactionException {
    return ((org.omg.CosTransactions.CurrentOperations) getTransactionCurrent())
    .get_control();
  }


  /**
   * Returns timeout for transaction denoted by coordinator
   */
  public static long getTxnTimeout(Coordinator coordinator) {
    long timeout = 0;

    try {
        // A null coordinator leaves the timeout at 0; otherwise it comes from the coordinator's
        // propagation context, and Unavailable becomes IllegalArgumentException.
        if (coordinator != null)
            timeout = ((CoordinatorOperations)coordinator).get_txcontext().timeout;
    }
    catch(Unavailable u) {
        throw new IllegalArgumentException("Could not get timeout value from coordinator");
    }

    return timeout;
  }


  /**
   * Returns timeout for current transaction
   */
  public static long getTxnTimeout() {
      Coordinator coordinator = null;
      long timeout = 0;

      try {
          com.valrovio.VISTransactions.Current current =
              TxUtils.getVisTransactionCurrent();

          // Reads the timeout from the thread-local CurrentImpl kept by TSCurrentManager; a
          // missing CurrentImpl, no transaction or an unavailable context each throw
          // IllegalArgumentException instead of returning 0.
          CurrentImpl impl = ((TSCurrentManager)current).getThreadCurrent();
          if(impl == null)
              throw new IllegalArgumentException("No active thread local transaction available " +
                                                 "to retrieve the transaction timeout value");

          timeout = impl.get_txcontext().timeout;
      }
      catch(NoTransaction notx) {
          throw new IllegalArgumentException("No active transaction available " +
                                             "to retrieve the transaction timeout value");
      }
      catch (Unavailable u) {
          throw new IllegalArgumentException("Could not get timeout value for current Transactin");
      }

      return timeout;
  }


  /**
   * Return GenericKey for current transaction
   * Note that only thread local current will return
   * generic key
   */
  public static GenericKey getCurrentGenericKey() {
      GenericKey key = null;
      // The VISTransactions Current is cast to TSCurrentManager to ask it for the key; a null
      // result means there is no thread-local transaction.
      com.valrovio.VISTransactions.Current current =
          TxUtils.getVisTransactionCurrent();

      // If an active local transaction then return a
      // publicly exposable generic key.
      key = ((TSCurrentManager)current).getGenericKey();

     return key;
  }


  /**
   * Returns GenericKey for transaction denoted by coordinator
   */
  public static GenericKey getGenericKey(Coordinator coordinator) {
    GenericKey generickey = null;
    GenericKey currentkey = null;
    try {
        currentkey = getCurrentGenericKey();
        // The thread's key is reused when no coordinator is given, or when the given one is the
        // key's coordinator by identity or by is_same_tx.
        if (currentkey != null) {
            if (coordinator == null) {
                generickey = currentkey;
            }
            else {
                if (coordinator != null) {
                    if (currentkey.coordinator() != null) {
                        if (coordinator == currentkey.coordinator()) {
                            generickey = currentkey;
                        }
                        else if (is_same_tx(coordinator, currentkey.coordinator())) {
                            generickey = currentkey;
                        }
                    }
                }
            }
        }

        // Otherwise a new key is built from the coordinator's otid and tied to it. Example: a null
        // coordinator with no thread key leaves generickey null; a coordinator for another
        // transaction gets a fresh key of its own.
        if (generickey == null) {
            if (coordinator != null) {
                otid_t otid = ((CoordinatorOperations)coordinator).get_txcontext().current.otid;
                generickey = new GenericKey(otid);
                generickey.setCoordinator(coordinator);
            }
        }
    } catch (Exception ignoreTxNotAvailable) {}

    // Any exception above is swallowed, so a failure returns whatever generickey held at that
    // point, often null.
    return generickey;
  }

  /**
   * Returns GenericKey for current transaction
   */
  public static GenericKey getGenericKey() {
     return getCurrentGenericKey();
  }

  /**
   * Returns OTID for transaction denoted by coordinator
   */
  public static otid_t getOtid(Coordinator coordinator) {
    otid_t otid = null;

    try {
        com.valrovio.VISTransactions.Current curr =
            getVisTransactionCurrent();
        // The thread's own otid wins; the coordinator is read only when the thread has no
        // transaction or its otid is unavailable, and a null coordinator there throws
        // NullPointerException.
        otid = curr.get_otid();
    }
    catch (NoTransaction no) {
        try {
            otid = ((CoordinatorOperations)coordinator).get_txcontext().current.otid;
        }
        catch(Unavailable u) {
            throw new IllegalArgumentException(
                "Failed to get transaction id : " + u.getMessage());
        }
    }
    catch (Unavailable u) {
        try {
            otid = ((CoordinatorOperations)coordinator).get_txcontext().current.otid;
        }
        catch(Unavailable uu) {
            throw new IllegalArgumentException(
                "Failed to get transaction id : " + uu.getMessage());
        }
    }
    return otid;
  }

   /**

  * Compares two coordinators and returns true if they represent the Same tx represented by the FirstCoordinator.
  * An invalid FirstCoordinator parameter results in a NullPointerException.
  */
   public static boolean is_same_tx(Coordinator FirstCoordinator, Coordinator SecondCoordinator){
       // Identity first; otherwise _is_equivalent compares the two object references. A null first
       // coordinator with a non-null second throws NullPointerException at the cast.
       if(FirstCoordinator==SecondCoordinator) return true;
       return ((org.omg.CORBA.Object)FirstCoordinator)._is_equivalent(SecondCoordinator);
   }

  /**
   * _doTidDiffs is read from the system property only at class load and is not reset here.
   */
  protected void cleanup() {
    _current = null;
    _visCurrent = null;
    _userTransaction = null;
    _transaction = null;
  }
}
