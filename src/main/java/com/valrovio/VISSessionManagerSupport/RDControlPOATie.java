/*
 * Serves an RDControlOperations implementation that is not itself a servant by forwarding enable
 * and disable to a replaceable delegate. A POA given at construction overrides the inherited
 * default POA.
 */
package com.valrovio.VISSessionManagerSupport;

import org.omg.PortableServer.POA;

public class RDControlPOATie
	extends RDControlPOA
{
	private RDControlOperations _delegate;

	private POA _poa;
	public RDControlPOATie(RDControlOperations delegate)
	{
	_delegate = delegate;

	}
	public RDControlPOATie(RDControlOperations delegate, POA poa)
	{
	_delegate = delegate;
	_poa = poa;

	}
	public RDControlOperations _delegate()
	{
	return _delegate;

	}
	public void _delegate(RDControlOperations delegate)
	{
	_delegate = delegate;

	}
	public POA _default_POA()
	{
	if (_poa != null) {
	return _poa;
	}
	else {
	return super._default_POA();
	}
	}
	public void disable(com.valrovio.VISAdmin.ControlPackage.ShutdownMode mode)
	{
	_delegate.disable( mode);
	}
	public void enable()
	{
	_delegate.enable();
	}

}
