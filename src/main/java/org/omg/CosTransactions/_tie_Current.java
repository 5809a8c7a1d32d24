/*
 * Tie servant for Current that holds a CurrentOperations delegate and forwards each transaction
 * operation to it unchanged, with the same arguments, results and declared exceptions. Either
 * constructor fixes the delegate, the POA-name form first handing the name to _CurrentImplBase,
 * and _delegate() returns it.
 */
package org.omg.CosTransactions;

public class
_tie_Current
    extends org.omg.CosTransactions._CurrentImplBase
{
    private org.omg.CosTransactions.CurrentOperations _delegate_;

    public
    _tie_Current(org.omg.CosTransactions.CurrentOperations delegate_, String poaName)
    {
        super(poaName);
        this._delegate_ = delegate_;
    }

    public
    _tie_Current(org.omg.CosTransactions.CurrentOperations delegate_)
    {
        this._delegate_ = delegate_;
    }

    public org.omg.CosTransactions.CurrentOperations
    _delegate()
    {
        return this._delegate_;
    }

    public void
    begin()
        throws org.omg.CosTransactions.SubtransactionsUnavailable
    {
        _delegate_.begin();
    }  

    public void
    commit( boolean report_heuristics)
        throws org.omg.CosTransactions.NoTransaction,
               org.omg.CosTransactions.HeuristicMixed,
               org.omg.CosTransactions.HeuristicHazard
    {
        _delegate_.commit(report_heuristics);
    }  

    public void
    rollback()
        throws org.omg.CosTransactions.NoTransaction
    {
        _delegate_.rollback();
    }  

    public void
    rollback_only()
        throws org.omg.CosTransactions.NoTransaction
    {
        _delegate_.rollback_only();
    }  

    public org.omg.CosTransactions.Status
    get_status()
    {
        return _delegate_.get_status();
    }  

    public String
    get_transaction_name()
    {
        return _delegate_.get_transaction_name();
    }  

    public void
    set_timeout( int seconds)
    {
        // seconds is passed through without any range check here.
        _delegate_.set_timeout(seconds);
    }  

    public org.omg.CosTransactions.Control
    get_control()
    {
        return _delegate_.get_control();
    }  

    public org.omg.CosTransactions.Control
    suspend()
    {
        // Returns whatever Control the delegate gives back; this tie keeps no state between
        // suspend and resume.
        return _delegate_.suspend();
    }  

    public void
    resume( org.omg.CosTransactions.Control which)
        throws org.omg.CosTransactions.InvalidControl
    {
        // InvalidControl from the delegate propagates unchanged.
        _delegate_.resume(which);
    }  

}
