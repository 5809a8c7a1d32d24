package com.valrovio.VISTransactionsSupport.completion;

/**
 * Monitor operations added to those inherited from the VISAdmin Monitor.
 */
public interface MonitorOperations extends com.valrovio.VISAdmin.MonitorOperations
{


  public Transaction[] listTransactions(boolean detail,
                                        int volume);


  public DetailedTransaction getTransactionInfo(org.omg.CosTransactions.otid_t xid) throws org.omg.CosTransactions.NoTransaction;


  public HeuristicInfo[] listHeuristics() throws com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound;
}
