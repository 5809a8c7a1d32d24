/*
 * Tie-style servant: instead of holding the transaction logic itself, it forwards each operation
 * to a separate CoordinatorOperations object kept in _delegate, so requests dispatched by
 * CoordinatorPOA end up in that object. The delegate can be replaced after construction. A POA
 * given to the constructor takes the place of the default POA.
 */
package com.valrovio.VISTransactionsSupport;

public class CoordinatorPOATie extends CoordinatorPOA {
    /**
     * Each forwarding method calls _delegate directly, so a null delegate makes every request
     * throw NullPointerException.
     */
    public CoordinatorPOATie(com.valrovio.VISTransactionsSupport.CoordinatorOperations operations) { _delegate = operations;}
    public CoordinatorPOATie(com.valrovio.VISTransactionsSupport.CoordinatorOperations operations, org.omg.PortableServer.POA poa) { _delegate = operations; _poa = poa;}
    public com.valrovio.VISTransactionsSupport.CoordinatorOperations _delegate() { return _delegate; }
    /**
     * Replacing the delegate affects only requests dispatched afterwards, and no lock guards the
     * field.
     */
    public void _delegate(com.valrovio.VISTransactionsSupport.CoordinatorOperations operations) { _delegate = operations; }
    /**
     * Falls back to the superclass's default POA when none was given.
     */
    public org.omg.PortableServer.POA _default_POA() { if (_poa != null) { return _poa; } else { return super._default_POA(); } }

    private com.valrovio.VISTransactionsSupport.CoordinatorOperations _delegate;
    private org.omg.PortableServer.POA _poa;

//
// Forwarding of public methods
//

    public org.omg.CosTransactions.Status get_status() {
        // Each forwarding method passes its arguments and result through unchanged, and any
        // CosTransactions exception thrown by the delegate propagates unchanged to the caller.
        return _delegate.get_status();
    }

    public org.omg.CosTransactions.Status get_parent_status() {
        return _delegate.get_parent_status();
    }

    public org.omg.CosTransactions.Status get_top_level_status() {
        return _delegate.get_top_level_status();
    }

    public boolean is_same_transaction(org.omg.CosTransactions.Coordinator coordinator) {
        return _delegate.is_same_transaction(coordinator);
    }

    public boolean is_related_transaction(org.omg.CosTransactions.Coordinator coordinator) {
        return _delegate.is_related_transaction(coordinator);
    }

    public boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator coordinator) {
        return _delegate.is_ancestor_transaction(coordinator);
    }

    public boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator coordinator) {
        return _delegate.is_descendant_transaction(coordinator);
    }

    public boolean is_top_level_transaction() {
        return _delegate.is_top_level_transaction();
    }

    public int hash_transaction() {
        return _delegate.hash_transaction();
    }

    public int hash_top_level_tran() {
        return _delegate.hash_top_level_tran();
    }

    public org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource resource) throws org.omg.CosTransactions.Inactive {
        return _delegate.register_resource(resource);
    }

    public void register_synchronization(org.omg.CosTransactions.Synchronization synchronization) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable {
        _delegate.register_synchronization(synchronization);
    }

    public void register_subtran_aware(org.omg.CosTransactions.SubtransactionAwareResource resource) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction {
        _delegate.register_subtran_aware(resource);
    }

    public void rollback_only() throws org.omg.CosTransactions.Inactive {
        _delegate.rollback_only();
    }

    public java.lang.String get_transaction_name() {
        return _delegate.get_transaction_name();
    }

    public org.omg.CosTransactions.Control create_subtransaction() throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive {
        return _delegate.create_subtransaction();
    }

    public org.omg.CosTransactions.PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable {
        return _delegate.get_txcontext();
    }

    public org.omg.CosTransactions.Terminator get_terminator() throws org.omg.CosTransactions.Unavailable {
        return _delegate.get_terminator();
    }

    public org.omg.CosTransactions.Coordinator get_coordinator() throws org.omg.CosTransactions.Unavailable {
        return _delegate.get_coordinator();
    }

    public org.omg.CosTransactions.RecoveryCoordinator register_single_resource(org.omg.CosTransactions.Resource resource) throws org.omg.CosTransactions.Inactive {
        // The one operation that CoordinatorPOA dispatches through its own case 0 rather than
        // through the CosTransactions skeletons.
        return _delegate.register_single_resource(resource);
    }

}
