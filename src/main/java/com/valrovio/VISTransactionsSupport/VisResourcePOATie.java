/*
 * Lets an object implementing VisResourceOperations act as a VisResource servant. Dispatch
 * inherited from VisResourcePOA reaches these overrides, and each one forwards to the delegate
 * unchanged. The delegate can be replaced after construction, and a POA given to the constructor
 * overrides the inherited default.
 */
package com.valrovio.VISTransactionsSupport;

//
// tie implementation skeleton for VisResource
//

//
// IDL:valrovio.com/VISTransactionsSupport/VisResource:1.0
//
public class VisResourcePOATie
	extends
	VisResourcePOA
{
	//
	// pointer to the delegated servant
	//
	private VisResourceOperations _delegate;

	//
	// underlying POA
	//
	private org.omg.PortableServer.POA _poa;

	/**
	 * Leaves _poa null, so _default_POA uses the superclass result.
	 */
	public VisResourcePOATie (VisResourceOperations delegate)
	{
		this._delegate = delegate;
	}

	public VisResourcePOATie (VisResourceOperations delegate, org.omg.PortableServer.POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}

	public VisResourceOperations _delegate ()
	{
		return _delegate;
	}

	/**
	 * Replaces the target of every later forwarded call; while the delegate is null, each
	 * forwarded call throws NullPointerException.
	 */
	public void _delegate (VisResourceOperations delegate)
	{
		this._delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA ()
	{
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA ();
		}
	}

	//
	// IDL:omg.org/CosTransactions/Resource/prepare:1.0
	//
	public org.omg.CosTransactions.Vote prepare () throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	{
		// The Vote and any heuristic exception come straight from the delegate; the remaining
		// operations below forward the same way.
		return ((VisResourceOperations)_delegate).prepare ();
	}

	//
	// IDL:omg.org/CosTransactions/Resource/rollback:1.0
	//
	public void rollback () throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	{
		((VisResourceOperations)_delegate).rollback ();
	}

	//
	// IDL:omg.org/CosTransactions/Resource/commit:1.0
	//
	public void commit () throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	{
		((VisResourceOperations)_delegate).commit ();
	}

	//
	// IDL:omg.org/CosTransactions/Resource/commit_one_phase:1.0
	//
	public void commit_one_phase () throws org.omg.CosTransactions.HeuristicHazard
	{
		((VisResourceOperations)_delegate).commit_one_phase ();
	}

	//
	// IDL:omg.org/CosTransactions/Resource/forget:1.0
	//
	public void forget ()
	{
		((VisResourceOperations)_delegate).forget ();
	}

	//
	// IDL:valrovio.com/VISTransactionsSupport/VisResource/getResourceName:1.0
	//
	public java.lang.String getResourceName ()
	{
		return ((VisResourceOperations)_delegate).getResourceName ();
	}
}
