/*
 * Adds two completion operations, each taking an otid_t transaction id, to those inherited from
 * OTSControlOperations and MonitorOperations; forceRollback can also report TransactionPrepared.
 */
package com.valrovio.VISTransactionsSupport.completion;

import com.valrovio.VISAdmin.OTSControlOperations;

public interface ControlOperations extends OTSControlOperations, MonitorOperations
{
  void forceRollback(org.omg.CosTransactions.otid_t trans) throws com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared, org.omg.CosTransactions.NoTransaction;
  void stopCompletion(org.omg.CosTransactions.otid_t trans) throws org.omg.CosTransactions.NoTransaction;
}
