/*
 * Server-side skeleton for Tx. A servant subclass implements the abstract transaction operations,
 * and the ORB calls _invoke with an operation name and an argument stream. _invoke looks the name
 * up in the static _methods table, whose entries pair an interface number with a method number. It
 * then hands the call to the matching standard CosTransactions POA skeleton, passing this servant
 * as the implementation. _all_interfaces reports the Tx repository id followed by the five
 * standard ones, and _this narrows the servant's reference to Tx.
 */
package com.mivotro.ejb.jts.gen;

public abstract class TxPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, TxOperations {
	
	/**
	 * The reference from _this_object goes through the checked narrow; the overload that takes an
	 * ORB uses that ORB.
	 */
	public Tx _this() {
		return TxHelper.narrow(super._this_object());
	}
	
	public Tx _this(org.omg.CORBA.ORB orb) {
		return TxHelper.narrow(super._this_object(orb));
	}
	
	/**
	 * Returns the same list for every POA and object id, with the most derived id first.
	 */
	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}
	
	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, org.omg.CORBA.portable.InputStream $in, org.omg.CORBA.portable.ResponseHandler $rh) {
		org.omg.CORBA.portable.OutputStream $out = null;
		// Each entry is {interface number, method number}. An unknown name gives BAD_OPERATION,
		// and so does an interface number outside 0 to 5.
		int[] methodInfo = (int[]) _methods.get(method);
		if (methodInfo == null)
			throw new org.omg.CORBA.BAD_OPERATION();
		switch (methodInfo[0]) {
			case 0:
				// Interface 0 is Tx itself and is handled by the static _invoke below.
				$out = _invoke(this, methodInfo[1], $in, $rh);
				break;
			case 1:
				$out = org.omg.CosTransactions.ControlPOA._invoke(this, methodInfo[1], $in, $rh);
				break;
			case 2:
				$out = org.omg.CosTransactions.CoordinatorPOA._invoke(this, methodInfo[1], $in, $rh);
				break;
			case 3:
				// For example, commit maps to {3,0} and goes to TerminatorPOA._invoke with method
				// 0 and this servant.
				$out = org.omg.CosTransactions.TerminatorPOA._invoke(this, methodInfo[1], $in, $rh);
				break;
			case 4:
				$out = org.omg.CosTransactions.RecoveryCoordinatorPOA._invoke(this, methodInfo[1], $in, $rh);
				break;
			case 5:
				$out = org.omg.CosTransactions.TransactionalObjectPOA._invoke(this, methodInfo[1], $in, $rh);
				break;
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
		return $out;
	}
	
	/**
	 * Tx declares no operations of its own, so every method number leaves $out null.
	 */
	public static org.omg.CORBA.portable.OutputStream _invoke(TxOperations servant, int $method, org.omg.CORBA.portable.InputStream $in, org.omg.CORBA.portable.ResponseHandler $rh) {
		org.omg.CORBA.portable.OutputStream $out = null;
		switch ($method) {
			case 0:
				break;
		} // switch
		return $out;
	} // _invoke
	
	/**
	 * The position of each id matches the interface numbers used in _invoke: 0 for Tx, then 1 to 5
	 * for the standard interfaces.
	 */
	private static java.lang.String[] __ids = new java.lang.String[]{"IDL:mivotro.com/jts/Tx:1.0", "IDL:omg.org/CosTransactions/Control:1.0", "IDL:omg.org/CosTransactions/Coordinator:1.0", "IDL:omg.org/CosTransactions/Terminator:1.0", "IDL:omg.org/CosTransactions/RecoveryCoordinator:1.0", "IDL:omg.org/CosTransactions/TransactionalObject:1.0"};
	/**
	 * Filled once by the static block and only read afterwards.
	 */
	private static java.util.Dictionary _methods = new java.util.Hashtable();
	
	static {
		// The second number is the method's position within that interface's skeleton; for
		// example, get_coordinator is method 1 of Control.
		_methods.put("get_terminator", new int[]{1,0});
		_methods.put("get_coordinator", new int[]{1,1});
		_methods.put("get_status", new int[]{2,0});
		_methods.put("get_parent_status", new int[]{2,1});
		_methods.put("get_top_level_status", new int[]{2,2});
		_methods.put("is_same_transaction", new int[]{2,3});
		_methods.put("is_related_transaction", new int[]{2,4});
		_methods.put("is_ancestor_transaction", new int[]{2,5});
		_methods.put("is_descendant_transaction", new int[]{2,6});
		_methods.put("is_top_level_transaction", new int[]{2,7});
		_methods.put("hash_transaction", new int[]{2,8});
		_methods.put("hash_top_level_tran", new int[]{2,9});
		_methods.put("register_resource", new int[]{2,10});
		_methods.put("register_synchronization", new int[]{2,11});
		_methods.put("register_subtran_aware", new int[]{2,12});
		_methods.put("rollback_only", new int[]{2,13});
		_methods.put("get_transaction_name", new int[]{2,14});
		_methods.put("create_subtransaction", new int[]{2,15});
		_methods.put("get_txcontext", new int[]{2,16});
		_methods.put("commit", new int[]{3,0});
		_methods.put("rollback", new int[]{3,1});
		_methods.put("replay_completion", new int[]{4,0});
	}
	
	/**
	 * Implemented by the concrete servant; the standard skeletons reach these through the
	 * TxOperations view of this object.
	 */
	public abstract org.omg.CosTransactions.Status replay_completion(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.NotPrepared;
	public abstract void rollback();
	public abstract void commit(boolean report_heuristics) throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
	public abstract org.omg.CosTransactions.Status get_status();
	public abstract org.omg.CosTransactions.Status get_parent_status();
	public abstract org.omg.CosTransactions.Status get_top_level_status();
	public abstract boolean is_same_transaction(org.omg.CosTransactions.Coordinator tc);
	public abstract boolean is_related_transaction(org.omg.CosTransactions.Coordinator tc);
	public abstract boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator tc);
	public abstract boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator tc);
	public abstract boolean is_top_level_transaction();
	public abstract int hash_transaction();
	public abstract int hash_top_level_tran();
	public abstract org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive;
	public abstract void register_synchronization(org.omg.CosTransactions.Synchronization sync) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable;
	public abstract void register_subtran_aware(org.omg.CosTransactions.SubtransactionAwareResource r) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction;
	public abstract void rollback_only() throws org.omg.CosTransactions.Inactive;
	public abstract java.lang.String get_transaction_name();
	public abstract org.omg.CosTransactions.Control create_subtransaction() throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive;
	public abstract org.omg.CosTransactions.PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable;
	public abstract org.omg.CosTransactions.Coordinator get_coordinator() throws org.omg.CosTransactions.Unavailable;
	public abstract org.omg.CosTransactions.Terminator get_terminator() throws org.omg.CosTransactions.Unavailable;
	
} // abstract class TxPOA
