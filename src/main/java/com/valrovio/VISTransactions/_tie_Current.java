/*
 * Tie-style servant for Current: it takes its skeleton from _CurrentImplBase and forwards every
 * operation, with the same arguments, results and declared exceptions, to a CurrentOperations
 * delegate fixed at construction. The tie therefore holds no transaction state of its own; begin,
 * commit, suspend, resume and the localtx variants behave exactly as the delegate does.
 */
package com.valrovio.VISTransactions;

public class _tie_Current extends _CurrentImplBase {
	/**
	 * Set only by the constructors and never replaced; a null delegate is not rejected there and
	 * only fails with NullPointerException on the first forwarded call.
	 */
	private com.valrovio.VISTransactions.CurrentOperations _delegate;
	
	/**
	 * The name is passed unchanged to the base-class constructor; the delegate is stored after
	 * super returns.
	 */
	public _tie_Current( com.valrovio.VISTransactions.CurrentOperations delegate, String name ) {
		super( name );
		_delegate = delegate;
	}
	
	/**
	 * Uses the base class's no-argument constructor.
	 */
	public _tie_Current( com.valrovio.VISTransactions.CurrentOperations delegate ) {
		_delegate = delegate;
	}
	
	/**
	 * Lets callers reach the underlying implementation, for example to call methods the Current
	 * interface does not declare.
	 */
	public com.valrovio.VISTransactions.CurrentOperations _delegate() {
		return _delegate;
	}
	
	public void begin() throws org.omg.CosTransactions.SubtransactionsUnavailable {
		_delegate.begin();
	}

	public void commit(boolean p1) throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard {
		_delegate.commit(p1);
	}

	public void rollback() throws org.omg.CosTransactions.NoTransaction {
		_delegate.rollback();
	}

	public void rollback_only() throws org.omg.CosTransactions.NoTransaction {
		_delegate.rollback_only();
	}

	public org.omg.CosTransactions.Status get_status() {
		return _delegate.get_status();
	}

	public String get_transaction_name() {
		return _delegate.get_transaction_name();
	}

	public void set_timeout(int p1) {
		_delegate.set_timeout(p1);
	}

	public org.omg.CosTransactions.Control get_control() {
		return _delegate.get_control();
	}

	public org.omg.CosTransactions.Control suspend() {
		return _delegate.suspend();
	}

	public void resume(org.omg.CosTransactions.Control p1) throws org.omg.CosTransactions.InvalidControl {
		_delegate.resume(p1);
	}

	public void begin_with_name(java.lang.String p1) throws org.omg.CosTransactions.SubtransactionsUnavailable {
		_delegate.begin_with_name(p1);
	}

	public org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource p1) throws org.omg.CosTransactions.Inactive {
		return _delegate.register_resource(p1);
	}

	public void register_synchronization(org.omg.CosTransactions.Synchronization p1) throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable, org.omg.CosTransactions.Unavailable {
		_delegate.register_synchronization(p1);
	}

	public org.omg.CosTransactions.otid_t get_otid() throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.Unavailable {
		return _delegate.get_otid();
	}

	public org.omg.CosTransactions.PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable, org.omg.CosTransactions.NoTransaction {
		return _delegate.get_txcontext();
	}

	/**
	 * The localtx operations are forwarded like the rest, so any link between them and the regular
	 * transaction calls comes only from the delegate.
	 */
	public void begin_localtx() {
		_delegate.begin_localtx();
	}

	public void commit_localtx(boolean p1) throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard {
		_delegate.commit_localtx(p1);
	}

	public void rollback_localtx() throws org.omg.CosTransactions.NoTransaction {
		_delegate.rollback_localtx();
	}

	public void rollback_only_localtx() {
		_delegate.rollback_only_localtx();
	}

	public org.omg.CosTransactions.Status get_status_localtx() {
		return _delegate.get_status_localtx();
	}

	public void set_status_localtx(org.omg.CosTransactions.Status p1) {
		_delegate.set_status_localtx(p1);
	}

	public org.omg.CosTransactions.Control get_control_localtx() {
		return _delegate.get_control_localtx();
	}

	public void set_control_localtx(org.omg.CosTransactions.Control p1) {
		_delegate.set_control_localtx(p1);
	}

	/**
	 * The ots_name, ots_host and ots_factory pairs are attribute accessors, a no-argument getter
	 * and a one-argument setter, both forwarded unchanged.
	 */
	public String ots_name() {
		return _delegate.ots_name();
	}

	public void ots_name(java.lang.String p1) {
		_delegate.ots_name(p1);
	}

	public String ots_host() {
		return _delegate.ots_host();
	}

	public void ots_host(java.lang.String p1) {
		_delegate.ots_host(p1);
	}

	public String ots_factory() {
		return _delegate.ots_factory();
	}

	public void ots_factory(java.lang.String p1) {
		_delegate.ots_factory(p1);
	}

}
