/*
 * Tie servant that forwards each Monitor operation to a separate MonitorOperations object, so the
 * implementation need not extend MonitorPOA. Incoming requests reach these overrides through the
 * inherited MonitorPOA._invoke. An optional POA, if given, overrides the default POA.
 */
package com.valrovio.VISTransactionsSupport.completion;

public class MonitorPOATie extends MonitorPOA
{
  private MonitorOperations _delegate; 
  private org.omg.PortableServer.POA _poa; 


  public MonitorPOATie(MonitorOperations delegate)
  {
    // With no POA given, _default_POA falls back to the inherited default.
    _delegate = delegate;
  }


  public MonitorPOATie(MonitorOperations delegate, org.omg.PortableServer.POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }


  public MonitorOperations _delegate()
  {
    return _delegate;
  }


  public void _delegate(MonitorOperations delegate)
  {
    // Replaces the target object; calls made after this go to the new delegate.
    _delegate = delegate;
  }


  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    else
       return super._default_POA();
  }


  public com.valrovio.VISTransactionsSupport.completion.Transaction[] listTransactions(boolean detail, int volume)
  {
    return _delegate.listTransactions(detail, volume);
  }


  public com.valrovio.VISTransactionsSupport.completion.DetailedTransaction getTransactionInfo(org.omg.CosTransactions.otid_t xid) throws org.omg.CosTransactions.NoTransaction
  {
    return _delegate.getTransactionInfo(xid);
  }


  public com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] listHeuristics() throws com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound
  {
    return _delegate.listHeuristics();
  }
}
