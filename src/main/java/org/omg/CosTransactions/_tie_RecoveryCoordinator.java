/*
 * Tie servant for RecoveryCoordinator that holds a RecoveryCoordinatorOperations delegate and
 * forwards replay_completion to it, returning the delegate's Status and letting NotPrepared
 * propagate. A constructor sets the delegate once, the POA-name form first passing the name to
 * _RecoveryCoordinatorImplBase, and _delegate() returns it.
 */
package org.omg.CosTransactions;

public class
_tie_RecoveryCoordinator
    extends org.omg.CosTransactions._RecoveryCoordinatorImplBase
{
    private org.omg.CosTransactions.RecoveryCoordinatorOperations _delegate_;

    public
    _tie_RecoveryCoordinator(org.omg.CosTransactions.RecoveryCoordinatorOperations delegate_, String poaName)
    {
        super(poaName);
        this._delegate_ = delegate_;
    }

    public
    _tie_RecoveryCoordinator(org.omg.CosTransactions.RecoveryCoordinatorOperations delegate_)
    {
        this._delegate_ = delegate_;
    }

    public org.omg.CosTransactions.RecoveryCoordinatorOperations
    _delegate()
    {
        return this._delegate_;
    }

    public org.omg.CosTransactions.Status
    replay_completion( org.omg.CosTransactions.Resource res)
        throws org.omg.CosTransactions.NotPrepared
    {
        return _delegate_.replay_completion(res);
    }  

}
