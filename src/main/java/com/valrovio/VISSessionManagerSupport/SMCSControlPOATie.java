/*
 * Servant that forwards the enable and disable operations of SMCSControl to a supplied
 * SMCSControlOperations object; the inherited _invoke routes both through ControlPOA to these
 * overrides.
 */
package com.valrovio.VISSessionManagerSupport;

/**
 * Tie class used to delegate SMCSControl server methods to another implementing class.
 * 
 *
 * 
 * @see SMCSControl
 * @see SMCSControlPOA
 */

public class SMCSControlPOATie extends SMCSControlPOA
{
  // Constructor

  public SMCSControlPOATie(SMCSControlOperations delegate)
  {
    this._delegate = delegate;
  }

  public SMCSControlPOATie(SMCSControlOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public SMCSControlOperations _delegate()
  {
    return _delegate;
  }

  /**
   * Replaces the target of later forwarded calls while the same servant keeps serving.
   */
  public void _delegate(SMCSControlOperations delegate)
  {
    this._delegate = delegate;
  }

  /**
   * Uses the POA passed at construction if one was given, otherwise the inherited default POA.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if(_poa != null) {
      return _poa;
    } else {
      return super._default_POA();
    }
  }

  //
  // disable operation
  //
  public void disable(com.valrovio.VISAdmin.ControlPackage.ShutdownMode  how)
    {
    this._delegate.disable(how);
  }

  //
  // enable operation
  //
  public void enable()
    {
    this._delegate.enable();
  }

  private SMCSControlOperations _delegate;

  private org.omg.PortableServer.POA _poa;
}
