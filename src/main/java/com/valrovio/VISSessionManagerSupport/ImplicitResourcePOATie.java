/*
 * Lets an object that implements ImplicitResourceOperations, without extending the servant base,
 * be served. Each transaction call is forwarded unchanged to the delegate, and the delegate can be
 * replaced at run time.
 */
package com.valrovio.VISSessionManagerSupport;

import org.omg.PortableServer.POA;

public class ImplicitResourcePOATie
	extends ImplicitResourcePOA
{
	/**
	 * Set by both constructors and replaceable later; a null delegate makes every forwarded call
	 * fail with NullPointerException.
	 */
	private ImplicitResourceOperations _delegate;

	private POA _poa;
	public ImplicitResourcePOATie(ImplicitResourceOperations delegate)
	{
	_delegate = delegate;

	}
	public ImplicitResourcePOATie(ImplicitResourceOperations delegate, POA poa)
	{
	_delegate = delegate;
	_poa = poa;

	}
	public ImplicitResourceOperations _delegate()
	{
	return _delegate;

	}
	public void _delegate(ImplicitResourceOperations delegate)
	{
	_delegate = delegate;

	}
	/**
	 * A POA passed to the constructor takes priority; otherwise the servant base's default is
	 * used.
	 */
	public POA _default_POA()
	{
	if (_poa != null) {
	return _poa;
	}
	else {
	return super._default_POA();
	}
	}
	public org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	{
	return _delegate.prepare();

	}
	public void rollback() throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	{
	_delegate.rollback();
	}
	public void commit() throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	{
	_delegate.commit();
	}
	public void commit_one_phase() throws org.omg.CosTransactions.HeuristicHazard
	{
	_delegate.commit_one_phase();
	}
	public void forget()
	{
	_delegate.forget();
	}

}
