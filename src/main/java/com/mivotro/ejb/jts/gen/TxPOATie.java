/*
 * Serves the Tx CORBA interface by holding a TxOperations object and forwarding each incoming
 * operation to it unchanged. Each operation returns the delegate's result and lets its exceptions
 * pass through. The delegate is set at construction and can be swapped later with the one-argument
 * _delegate method. The optional POA only changes what _default_POA reports.
 */
package com.mivotro.ejb.jts.gen;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.NotSubtransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionAwareResource;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.Terminator;
import org.omg.CosTransactions.Unavailable;
import org.omg.PortableServer.POA;

public class TxPOATie extends TxPOA {
  /**
   * Receives every forwarded call. It is never checked for null, so an operation invoked while it
   * is null throws NullPointerException.
   */
  private TxOperations _delegate;

  /**
   * Stays null when the one-argument constructor is used, which makes _default_POA defer to TxPOA.
   */
  private POA _poa;

  public TxPOATie(TxOperations delegate) {
    _delegate = delegate;
  }

  public TxPOATie(TxOperations delegate, POA poa) {
    _delegate = delegate;
    _poa = poa;
  }

  public TxOperations _delegate() {
    return _delegate;
  }

  /**
   * Later calls reach the new object at once, because each operation reads this field when it runs
   * rather than keeping its own reference.
   */
  public void _delegate(TxOperations delegate) {
    _delegate = delegate;
  }

  /**
   * Example: built with new TxPOATie(ops, poa) this returns poa; built with new TxPOATie(ops) it
   * returns what TxPOA's default gives.
   */
  public POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  /**
   * Checked exceptions such as Unavailable here come from the delegate's implementation; this
   * class neither raises nor catches any of them.
   */
  public Terminator get_terminator() throws Unavailable {
    return _delegate.get_terminator();
  }

  public Coordinator get_coordinator() throws Unavailable {
    return _delegate.get_coordinator();
  }

  public Status get_status() {
    return _delegate.get_status();
  }

  public Status get_parent_status() {
    return _delegate.get_parent_status();
  }

  public Status get_top_level_status() {
    return _delegate.get_top_level_status();
  }

  public boolean is_same_transaction(Coordinator tc) {
    return _delegate.is_same_transaction(tc);
  }

  public boolean is_related_transaction(Coordinator tc) {
    return _delegate.is_related_transaction(tc);
  }

  public boolean is_ancestor_transaction(Coordinator tc) {
    return _delegate.is_ancestor_transaction(tc);
  }

  public boolean is_descendant_transaction(Coordinator tc) {
    return _delegate.is_descendant_transaction(tc);
  }

  public boolean is_top_level_transaction() {
    return _delegate.is_top_level_transaction();
  }

  public int hash_transaction() {
    return _delegate.hash_transaction();
  }

  public int hash_top_level_tran() {
    return _delegate.hash_top_level_tran();
  }

  public RecoveryCoordinator register_resource(Resource r) throws Inactive {
    return _delegate.register_resource(r);
  }

  public void register_synchronization(Synchronization sync)
           throws Inactive, SynchronizationUnavailable {
    _delegate.register_synchronization(sync);
  }

  public void register_subtran_aware(SubtransactionAwareResource r)
           throws Inactive, NotSubtransaction {
    _delegate.register_subtran_aware(r);
  }

  public void rollback_only() throws Inactive {
    _delegate.rollback_only();
  }

  public String get_transaction_name() {
    return _delegate.get_transaction_name();
  }

  public Control create_subtransaction()
           throws SubtransactionsUnavailable, Inactive {
    return _delegate.create_subtransaction();
  }

  public PropagationContext get_txcontext() throws Unavailable {
    return _delegate.get_txcontext();
  }

  /**
   * The report_heuristics flag is passed on unchanged, and HeuristicMixed or HeuristicHazard reach
   * the caller exactly as the delegate throws them.
   */
  public void commit(boolean report_heuristics)
           throws HeuristicMixed, HeuristicHazard {
    _delegate.commit(report_heuristics);
  }

  public void rollback() {
    _delegate.rollback();
  }

  public Status replay_completion(Resource r)
           throws NotPrepared {
    return _delegate.replay_completion(r);
  }

}
