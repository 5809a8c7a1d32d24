/*
 * Tie servant for Coordinator that keeps a CoordinatorOperations delegate and passes every
 * operation straight through to it, with the same arguments, return value and declared exceptions.
 * It adds no state or checks of its own. Status queries, transaction comparisons, hashing,
 * resource and synchronization registration and subtransaction creation therefore come entirely
 * from the delegate. Either constructor sets the delegate once, and _delegate() returns it.
 */
package org.omg.CosTransactions;

public class
_tie_Coordinator
    extends org.omg.CosTransactions._CoordinatorImplBase
{
    /**
     * Set only by the constructors and stored as given; every forwarding method dereferences it.
     */
    private org.omg.CosTransactions.CoordinatorOperations _delegate_;

    public
    _tie_Coordinator(org.omg.CosTransactions.CoordinatorOperations delegate_, String poaName)
    {
        // Hands the POA name to _CoordinatorImplBase before the delegate is stored.
        super(poaName);
        this._delegate_ = delegate_;
    }

    public
    _tie_Coordinator(org.omg.CosTransactions.CoordinatorOperations delegate_)
    {
        // Without a POA name, the no-argument superclass constructor runs implicitly.
        this._delegate_ = delegate_;
    }

    public org.omg.CosTransactions.CoordinatorOperations
    _delegate()
    {
        return this._delegate_;
    }

    public org.omg.CosTransactions.Status
    get_status()
    {
        return _delegate_.get_status();
    }  

    public org.omg.CosTransactions.Status
    get_parent_status()
    {
        return _delegate_.get_parent_status();
    }  

    public org.omg.CosTransactions.Status
    get_top_level_status()
    {
        return _delegate_.get_top_level_status();
    }  

    public boolean
    is_same_transaction( org.omg.CosTransactions.Coordinator tc)
    {
        // The argument is passed on untouched, so the delegate decides how tc is compared.
        return _delegate_.is_same_transaction(tc);
    }  

    public boolean
    is_related_transaction( org.omg.CosTransactions.Coordinator tc)
    {
        return _delegate_.is_related_transaction(tc);
    }  

    public boolean
    is_ancestor_transaction( org.omg.CosTransactions.Coordinator tc)
    {
        return _delegate_.is_ancestor_transaction(tc);
    }  

    public boolean
    is_descendant_transaction( org.omg.CosTransactions.Coordinator tc)
    {
        return _delegate_.is_descendant_transaction(tc);
    }  

    public boolean
    is_top_level_transaction()
    {
        return _delegate_.is_top_level_transaction();
    }  

    public int
    hash_transaction()
    {
        return _delegate_.hash_transaction();
    }  

    public int
    hash_top_level_tran()
    {
        return _delegate_.hash_top_level_tran();
    }  

    public org.omg.CosTransactions.RecoveryCoordinator
    register_resource( org.omg.CosTransactions.Resource target)
        throws org.omg.CosTransactions.Inactive
    {
        // The delegate supplies the RecoveryCoordinator for the registered resource, and Inactive
        // propagates unchanged.
        return _delegate_.register_resource(target);
    }  

    public void
    register_synchronization( org.omg.CosTransactions.Synchronization sync)
        throws org.omg.CosTransactions.Inactive,
               org.omg.CosTransactions.SynchronizationUnavailable
    {
        // Inactive and SynchronizationUnavailable both propagate from the delegate; nothing is
        // caught here.
        _delegate_.register_synchronization(sync);
    }  

    public void
    register_subtran_aware( org.omg.CosTransactions.SubtransactionAwareResource sub)
        throws org.omg.CosTransactions.Inactive,
               org.omg.CosTransactions.NotSubtransaction
    {
        _delegate_.register_subtran_aware(sub);
    }  

    public void
    rollback_only()
        throws org.omg.CosTransactions.Inactive
    {
        _delegate_.rollback_only();
    }  

    public String
    get_transaction_name()
    {
        return _delegate_.get_transaction_name();
    }  

    public org.omg.CosTransactions.Control
    create_subtransaction()
        throws org.omg.CosTransactions.SubtransactionsUnavailable,
               org.omg.CosTransactions.Inactive
    {
        return _delegate_.create_subtransaction();
    }  

    public org.omg.CosTransactions.PropagationContext
    get_txcontext()
        throws org.omg.CosTransactions.Unavailable
    {
        return _delegate_.get_txcontext();
    }  

}
