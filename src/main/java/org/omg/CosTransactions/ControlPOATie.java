/*
 * Both Control operations pass straight to the delegate, returning its result and letting its
 * Unavailable propagate unchanged.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for Control: every operation is forwarded to the ControlOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class ControlPOATie extends ControlPOA
{
  private org.omg.CosTransactions.ControlOperations _delegate;

  /**
   * Null when the one-argument constructor is used; _default_POA then falls back to the
   * superclass.
   */
  private org.omg.PortableServer.POA _poa;

  public ControlPOATie(org.omg.CosTransactions.ControlOperations delegate)
  {
    this._delegate = delegate;
  }

  public ControlPOATie(org.omg.CosTransactions.ControlOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.ControlOperations _delegate()
  {
    return this._delegate;
  }

  /**
   * Swaps the target at runtime; later requests go to the new delegate.
   */
  public void _delegate(org.omg.CosTransactions.ControlOperations delegate)
  {
    this._delegate = delegate;
  }

  public org.omg.PortableServer.POA _default_POA()
  {
    // A POA passed to the constructor takes precedence over the inherited default.
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

  public org.omg.CosTransactions.Terminator get_terminator() throws org.omg.CosTransactions.Unavailable
  {
    return _delegate.get_terminator();
  }

  public org.omg.CosTransactions.Coordinator get_coordinator() throws org.omg.CosTransactions.Unavailable
  {
    return _delegate.get_coordinator();
  }

}
