/*
 * Acts as the client-side proxy for the Tx CORBA interface, which joins Control with the
 * Coordinator, Terminator and RecoveryCoordinator operations. Installing a delegate through
 * _set_delegate also builds one helper stub per inherited CosTransactions interface, all sharing
 * that same delegate. Each operation then calls through the helper whose interface declares it:
 * commit and rollback through Terminator, replay_completion through RecoveryCoordinator, and the
 * rest through Coordinator, while get_terminator and get_coordinator are inherited from
 * _ControlStub. _set_delegate must run before any of these operations, otherwise the helper fields
 * are null and calls fail with NullPointerException.
 */
package com.mivotro.ejb.jts.gen;

import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.NotSubtransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.RecoveryCoordinatorOperations;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionAwareResource;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.Terminator;
import org.omg.CosTransactions.TerminatorOperations;
import org.omg.CosTransactions.TransactionalObject;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions._ControlStub;
import org.omg.CosTransactions._CoordinatorStub;
import org.omg.CosTransactions._RecoveryCoordinatorStub;
import org.omg.CosTransactions._TerminatorStub;
import org.omg.CosTransactions._TransactionalObjectStub;

public class _TxStub extends _ControlStub implements Tx {
  /**
   * Helper stubs, one per inherited interface, each bound to this object's delegate. They are
   * public and are replaced on every _set_delegate call.
   */
  public Coordinator __org_omg_CosTransactions_Coordinator;
  public Terminator __org_omg_CosTransactions_Terminator;
  public RecoveryCoordinator __org_omg_CosTransactions_RecoveryCoordinator;
  public TransactionalObject __org_omg_CosTransactions_TransactionalObject;

  /**
   * Has no initializer, so it is still null when _opsClass is initialized just below, and the
   * ternary therefore always loads the class during static initialization.
   */
  static Class txOperationsClass;

  /**
   * If TxOperations cannot be found, loadClass throws NoClassDefFoundError, which escapes class
   * initialization and leaves _TxStub unusable.
   */
  public static final Class _opsClass = (txOperationsClass == null) ? (txOperationsClass = loadClass("com.mivotro.ejb.jts.gen.TxOperations")) : txOperationsClass;

  /**
   * The Tx repository id comes first, followed by the ids of the inherited CosTransactions
   * interfaces. The ORB consults this list when answering type checks such as _is_a.
   */
  private static String _type_ids[] = { "IDL:mivotro.com/jts/Tx:1.0","IDL:omg.org/CosTransactions/Control:1.0","IDL:omg.org/CosTransactions/Coordinator:1.0","IDL:omg.org/CosTransactions/Terminator:1.0","IDL:omg.org/CosTransactions/RecoveryCoordinator:1.0","IDL:omg.org/CosTransactions/TransactionalObject:1.0"};

  /**
   * Returns the shared static array itself, not a copy, so a caller that writes into it changes
   * the ids reported by every instance.
   */
  public String[] _ids() {
    return _type_ids;
  }

  /**
   * The superclass call comes first so the Control operations use the same delegate. Each helper
   * stub then gets that delegate too, so all operations on this object reach one remote target.
   * Calling this again discards the old helpers and creates new ones.
   */
  public void _set_delegate(Delegate delegate) {
    super._set_delegate(delegate);
    __org_omg_CosTransactions_Coordinator = (Coordinator) (new _CoordinatorStub());
    ((ObjectImpl)__org_omg_CosTransactions_Coordinator)._set_delegate(delegate);
    __org_omg_CosTransactions_Terminator = (Terminator) (new _TerminatorStub());
    ((ObjectImpl)__org_omg_CosTransactions_Terminator)._set_delegate(delegate);
    __org_omg_CosTransactions_RecoveryCoordinator = (RecoveryCoordinator) (new _RecoveryCoordinatorStub());
    ((ObjectImpl)__org_omg_CosTransactions_RecoveryCoordinator)._set_delegate(delegate);
    __org_omg_CosTransactions_TransactionalObject = (TransactionalObject) (new _TransactionalObjectStub());
    ((ObjectImpl)__org_omg_CosTransactions_TransactionalObject)._set_delegate(delegate);
  }

  /**
   * Each operation below only casts a helper stub to its operations interface and calls it. Remote
   * errors and declared exceptions such as NotPrepared therefore surface from the helper
   * unchanged.
   */
  public Status replay_completion(Resource r)
           throws NotPrepared {
             return ((RecoveryCoordinatorOperations)__org_omg_CosTransactions_RecoveryCoordinator).replay_completion(r);
  }

  public void rollback() {
    ((TerminatorOperations)__org_omg_CosTransactions_Terminator).rollback();
  }

  public void commit(boolean report_heuristics)
           throws HeuristicMixed, HeuristicHazard {
    ((TerminatorOperations)__org_omg_CosTransactions_Terminator).commit(report_heuristics);
  }

  /**
   * From here to get_status every operation routes through the Coordinator helper, since
   * Coordinator is the interface that declares them.
   */
  public PropagationContext get_txcontext() throws Unavailable {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_txcontext();
  }

  public Control create_subtransaction()
           throws SubtransactionsUnavailable, Inactive {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).create_subtransaction();
  }

  public String get_transaction_name() {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_transaction_name();
  }

  public void rollback_only() throws Inactive {
    ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).rollback_only();
  }

  public void register_subtran_aware(SubtransactionAwareResource r)
           throws Inactive, NotSubtransaction {
    ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).register_subtran_aware(r);
  }

  public void register_synchronization(Synchronization sync)
           throws Inactive, SynchronizationUnavailable {
    ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).register_synchronization(sync);
  }

  public RecoveryCoordinator register_resource(Resource r) throws Inactive {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).register_resource(r);
  }

  public int hash_top_level_tran() {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).hash_top_level_tran();
  }

  public int hash_transaction() {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).hash_transaction();
  }

  public boolean is_top_level_transaction() {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_top_level_transaction();
  }

  public boolean is_descendant_transaction(Coordinator tc) {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_descendant_transaction(tc);
  }

  public boolean is_ancestor_transaction(Coordinator tc) {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_ancestor_transaction(tc);
  }

  public boolean is_related_transaction(Coordinator tc) {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_related_transaction(tc);
  }

  public boolean is_same_transaction(Coordinator tc) {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_same_transaction(tc);
  }

  public Status get_top_level_status() {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_top_level_status();
  }

  public Status get_parent_status() {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_parent_status();
  }

  public Status get_status() {
    return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_status();
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
   * same message, so the call can sit in a static field initializer.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
