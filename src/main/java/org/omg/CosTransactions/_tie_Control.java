/*
 * Tie servant for Control that holds a ControlOperations delegate and forwards get_terminator and
 * get_coordinator to it unchanged, including any Unavailable exception. The delegate is fixed at
 * construction. The POA-name constructor also passes that name to _ControlImplBase, and
 * _delegate() returns the held object.
 */
package org.omg.CosTransactions;

public class
_tie_Control
    extends org.omg.CosTransactions._ControlImplBase
{
    private org.omg.CosTransactions.ControlOperations _delegate_;

    public
    _tie_Control(org.omg.CosTransactions.ControlOperations delegate_, String poaName)
    {
        super(poaName);
        this._delegate_ = delegate_;
    }

    public
    _tie_Control(org.omg.CosTransactions.ControlOperations delegate_)
    {
        this._delegate_ = delegate_;
    }

    public org.omg.CosTransactions.ControlOperations
    _delegate()
    {
        return this._delegate_;
    }

    public org.omg.CosTransactions.Terminator
    get_terminator()
        throws org.omg.CosTransactions.Unavailable
    {
        return _delegate_.get_terminator();
    }  

    public org.omg.CosTransactions.Coordinator
    get_coordinator()
        throws org.omg.CosTransactions.Unavailable
    {
        return _delegate_.get_coordinator();
    }  

}
