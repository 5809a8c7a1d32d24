/*
 * Adapts any object implementing TransactionOperations into a Transaction servant, without that
 * object having to extend the skeleton class. Each operation casts the stored delegate and
 * forwards the call, so arguments, return values and declared CosTransactions exceptions pass
 * through unchanged. The tie itself holds no transaction state. The delegate can be replaced at
 * run time through the setter, and a POA given at construction takes precedence over the inherited
 * default POA.
 */
package com.valrovio.VISTransactionsSupport;

//
// tie implementation skeleton for Transaction
//
public class TransactionPOATie
	extends
	TransactionPOA
{
	//
	// pointer to the delegated servant
	//
	private TransactionOperations _delegate;

	//
	// underlying POA
	//
	private org.omg.PortableServer.POA _poa;

	/**
	 * Leaves _poa null, so _default_POA falls back to the inherited lookup. A null delegate is
	 * accepted here, but it makes every forwarded operation throw NullPointerException.
	 */
	public TransactionPOATie (TransactionOperations delegate)
	{
		this._delegate = delegate;
	}

	/**
	 * Pins the POA that _default_POA reports; passing null behaves the same as the one-argument
	 * constructor.
	 */
	public TransactionPOATie (TransactionOperations delegate, org.omg.PortableServer.POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}

	public TransactionOperations _delegate ()
	{
		return _delegate;
	}

	/**
	 * Replaces the target of every later forwarded call. The field has no synchronization, so a
	 * change made on one thread is not ordered with requests running on other threads.
	 */
	public void _delegate (TransactionOperations delegate)
	{
		this._delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA ()
	{
		// A POA supplied at construction wins; otherwise the superclass decides which POA to
		// report.
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA ();
		}
	}

	/**
	 * Every operation below follows the same pattern: cast the delegate to TransactionOperations
	 * and return its result. Any exception the delegate throws propagates to the caller untouched.
	 */
	public org.omg.CosTransactions.Terminator get_terminator () throws org.omg.CosTransactions.Unavailable
	{
		return ((TransactionOperations)_delegate).get_terminator ();
	}

	public org.omg.CosTransactions.Coordinator get_coordinator () throws org.omg.CosTransactions.Unavailable
	{
		return ((TransactionOperations)_delegate).get_coordinator ();
	}

	/**
	 * report_heuristics goes straight to the delegate, which alone decides whether HeuristicMixed
	 * or HeuristicHazard is raised; the tie adds no handling.
	 */
	public void commit (boolean report_heuristics) throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	{
		((TransactionOperations)_delegate).commit (report_heuristics);
	}

	public void rollback ()
	{
		((TransactionOperations)_delegate).rollback ();
	}

	public org.omg.CosTransactions.Status get_status ()
	{
		return ((TransactionOperations)_delegate).get_status ();
	}

	public org.omg.CosTransactions.Status get_parent_status ()
	{
		return ((TransactionOperations)_delegate).get_parent_status ();
	}

	public org.omg.CosTransactions.Status get_top_level_status ()
	{
		return ((TransactionOperations)_delegate).get_top_level_status ();
	}

	public boolean is_same_transaction (org.omg.CosTransactions.Coordinator tc)
	{
		return ((TransactionOperations)_delegate).is_same_transaction (tc);
	}

	public boolean is_related_transaction (org.omg.CosTransactions.Coordinator tc)
	{
		return ((TransactionOperations)_delegate).is_related_transaction (tc);
	}

	public boolean is_ancestor_transaction (org.omg.CosTransactions.Coordinator tc)
	{
		return ((TransactionOperations)_delegate).is_ancestor_transaction (tc);
	}

	public boolean is_descendant_transaction (org.omg.CosTransactions.Coordinator tc)
	{
		return ((TransactionOperations)_delegate).is_descendant_transaction (tc);
	}

	public boolean is_top_level_transaction ()
	{
		return ((TransactionOperations)_delegate).is_top_level_transaction ();
	}

	public int hash_transaction ()
	{
		return ((TransactionOperations)_delegate).hash_transaction ();
	}

	public int hash_top_level_tran ()
	{
		return ((TransactionOperations)_delegate).hash_top_level_tran ();
	}

	/**
	 * The RecoveryCoordinator returned is exactly what the delegate gives back, including null.
	 */
	public org.omg.CosTransactions.RecoveryCoordinator register_resource (org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive
	{
		return ((TransactionOperations)_delegate).register_resource (r);
	}

	public void register_synchronization (org.omg.CosTransactions.Synchronization sync) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable
	{
		((TransactionOperations)_delegate).register_synchronization (sync);
	}

	public void register_subtran_aware (org.omg.CosTransactions.SubtransactionAwareResource r) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction
	{
		((TransactionOperations)_delegate).register_subtran_aware (r);
	}

	public void rollback_only () throws org.omg.CosTransactions.Inactive
	{
		((TransactionOperations)_delegate).rollback_only ();
	}

	public java.lang.String get_transaction_name ()
	{
		return ((TransactionOperations)_delegate).get_transaction_name ();
	}

	/**
	 * Returns the delegate's Control for the new subtransaction; SubtransactionsUnavailable and
	 * Inactive can only come from the delegate.
	 */
	public org.omg.CosTransactions.Control create_subtransaction () throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive
	{
		return ((TransactionOperations)_delegate).create_subtransaction ();
	}

	public org.omg.CosTransactions.PropagationContext get_txcontext () throws org.omg.CosTransactions.Unavailable
	{
		return ((TransactionOperations)_delegate).get_txcontext ();
	}

	public org.omg.CosTransactions.RecoveryCoordinator register_single_resource (org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive
	{
		return ((TransactionOperations)_delegate).register_single_resource (r);
	}
}
