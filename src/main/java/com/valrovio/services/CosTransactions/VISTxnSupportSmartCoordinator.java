/*
 * A transaction client stub in which each coordinator operation shown is overridden only to call
 * the same operation in _TransactionStub. Arguments, results and declared exceptions such as
 * Inactive, Unavailable and SubtransactionsUnavailable therefore pass through unchanged.
 */
package com.valrovio.services.CosTransactions;

import com.valrovio.VISTransactionsSupport._TransactionStub;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.NotSubtransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.SubtransactionAwareResource;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Unavailable;

public class VISTxnSupportSmartCoordinator 
  extends _TransactionStub 
{

  public boolean is_same_transaction(Coordinator coordinator) {
    return super.is_same_transaction(coordinator);
  }

  public boolean is_related_transaction(Coordinator coordinator) {
    return super.is_related_transaction(coordinator);
  }

  public boolean is_ancestor_transaction(Coordinator coordinator) {
    return super.is_ancestor_transaction(coordinator);
  }

  public boolean is_descendant_transaction(Coordinator coordinator) {
    return super.is_descendant_transaction(coordinator);
  }

  public boolean is_top_level_transaction() {
    return super.is_top_level_transaction();
  }

  public int hash_transaction() {
    return super.hash_transaction();
  }

  public int hash_top_level_tran() {
    return super.hash_top_level_tran();
  }

  /**
   * Nothing is caught or translated here; NotSubtransaction and Inactive reach the caller exactly
   * as the inherited stub throws them.
   */
  public void register_subtran_aware(SubtransactionAwareResource subtran_aware) 
    throws NotSubtransaction,
           Inactive
  {
    super.register_subtran_aware(subtran_aware);
  }

  public String get_transaction_name() {
    return super.get_transaction_name();
  }

  public Control create_subtransaction() 
    throws Inactive,
           SubtransactionsUnavailable 
  {
    return super.create_subtransaction();
  }

  public PropagationContext get_txcontext()
    throws Unavailable 
  {
    return super.get_txcontext();
  }

}
