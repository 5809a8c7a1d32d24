/*
 * Serves the Current transaction interface through the POA by delegation: it inherits request
 * handling from CurrentPOA and implements each operation by passing the call, unchanged, to a
 * CurrentOperations object held in _delegate. Results and declared exceptions come straight back
 * from the delegate, so all transaction behaviour lives there and the tie adds no checks or state
 * of its own. The delegate can be replaced at any time through the setter. An optional POA given
 * at construction overrides the one the base servant would otherwise report.
 */
package com.valrovio.VISTransactions;

public class CurrentPOATie extends com.valrovio.VISTransactions.CurrentPOA
{
    //
    // Construct the Tie with the implementation
    //
    public
    CurrentPOATie(CurrentOperations delegate)
    {
        // Leaves _poa null, so _default_POA falls back to the superclass choice.
        _delegate = delegate;
    }
    //
    // Construct the Tie with a POA and implementation
    //
    public
    CurrentPOATie(CurrentOperations delegate, org.omg.PortableServer.POA poa)
    {
        // A null poa here behaves exactly like the one-argument constructor, since _default_POA
        // only uses _poa when it is non-null.
        _delegate = delegate;
        _poa = poa;
    }
    //
    // Get the delegate
    //
    public CurrentOperations
    _delegate()
    {
        // Gives access to the implementation behind this servant, the same object that receives
        // every forwarded call.
        return _delegate;
    }
    //
    // Set the delegate
    //
    public void
    _delegate(CurrentOperations delegate)
    {
        // Every later forwarded call goes to the new object; passing null makes each forwarded
        // call throw NullPointerException.
        _delegate = delegate;
    }
    //
    // Get the POA, falling back to the default one
    //
    public org.omg.PortableServer.POA
    _default_POA()
    {
        // Example: a tie built as CurrentPOATie(d) has _poa null and returns super._default_POA(),
        // while one built as CurrentPOATie(d, p) with p non-null returns p.
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }
    //
    // IDL:omg.org/CosTransactions/Current/begin:1.0
    //
    public void
    begin()
        throws
            org.omg.CosTransactions.SubtransactionsUnavailable
    {
        // SubtransactionsUnavailable, if thrown, comes from the delegate and propagates untouched.
        _delegate.begin();
    }
    //
    // IDL:omg.org/CosTransactions/Current/commit:1.0
    //
    public void
    commit(boolean report_heuristics)
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard
    {
        // report_heuristics is passed through as given; whether HeuristicMixed or HeuristicHazard
        // is thrown is decided only by the delegate.
        _delegate.commit(report_heuristics);
    }
    //
    // IDL:omg.org/CosTransactions/Current/rollback:1.0
    //
    public void
    rollback()
        throws
            org.omg.CosTransactions.NoTransaction
    {
        _delegate.rollback();
    }
    //
    // IDL:omg.org/CosTransactions/Current/rollback_only:1.0
    //
    public void
    rollback_only()
        throws
            org.omg.CosTransactions.NoTransaction
    {
        _delegate.rollback_only();
    }
    //
    // IDL:omg.org/CosTransactions/Current/get_status:1.0
    //
    public org.omg.CosTransactions.Status
    get_status()
    {
        return _delegate.get_status();
    }
    //
    // IDL:omg.org/CosTransactions/Current/get_transaction_name:1.0
    //
    public String
    get_transaction_name()
    {
        return _delegate.get_transaction_name();
    }
    //
    // IDL:omg.org/CosTransactions/Current/set_timeout:1.0
    //
    public void
    set_timeout(int seconds)
    {
        // seconds is forwarded without any range check, so zero and negative values are
        // interpreted by the delegate alone.
        _delegate.set_timeout(seconds);
    }
    //
    // IDL:omg.org/CosTransactions/Current/get_control:1.0
    //
    public org.omg.CosTransactions.Control
    get_control()
    {
        return _delegate.get_control();
    }
    //
    // IDL:omg.org/CosTransactions/Current/suspend:1.0
    //
    public org.omg.CosTransactions.Control
    suspend()
    {
        return _delegate.suspend();
    }
    //
    // IDL:omg.org/CosTransactions/Current/resume:1.0
    //
    public void
    resume(org.omg.CosTransactions.Control which)
        throws
            org.omg.CosTransactions.InvalidControl
    {
        // The Control is handed over as received, so a null or unsuitable control is judged by the
        // delegate, which may throw InvalidControl.
        _delegate.resume(which);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/begin_with_name:1.0
    //
    public void
    begin_with_name(String name)
        throws
            org.omg.CosTransactions.SubtransactionsUnavailable
    {
        // name is not validated here; begin_with_name differs from begin only in what the delegate
        // does with it.
        _delegate.begin_with_name(name);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/register_resource:1.0
    //
    public org.omg.CosTransactions.RecoveryCoordinator
    register_resource(org.omg.CosTransactions.Resource rx)
        throws
            org.omg.CosTransactions.Inactive
    {
        return _delegate.register_resource(rx);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/register_synchronization:1.0
    //
    public void
    register_synchronization(org.omg.CosTransactions.Synchronization tx)
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.Inactive,
            org.omg.CosTransactions.SynchronizationUnavailable,
            org.omg.CosTransactions.Unavailable
    {
        _delegate.register_synchronization(tx);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/get_otid:1.0
    //
    public org.omg.CosTransactions.otid_t
    get_otid()
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.Unavailable
    {
        return _delegate.get_otid();
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/get_txcontext:1.0
    //
    public org.omg.CosTransactions.PropagationContext
    get_txcontext()
        throws
            org.omg.CosTransactions.Unavailable,
            org.omg.CosTransactions.NoTransaction
    {
        return _delegate.get_txcontext();
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/begin_localtx:1.0
    //
    public void
    begin_localtx()
    {
        // The localtx methods from here down mirror the standard operations above but reach the
        // delegate's separate localtx methods.
        _delegate.begin_localtx();
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/commit_localtx:1.0
    //
    public void
    commit_localtx(boolean report_heuristics)
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard
    {
        _delegate.commit_localtx(report_heuristics);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/rollback_localtx:1.0
    //
    public void
    rollback_localtx()
        throws
            org.omg.CosTransactions.NoTransaction
    {
        _delegate.rollback_localtx();
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/rollback_only_localtx:1.0
    //
    public void
    rollback_only_localtx()
    {
        _delegate.rollback_only_localtx();
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/get_status_localtx:1.0
    //
    public org.omg.CosTransactions.Status
    get_status_localtx()
    {
        return _delegate.get_status_localtx();
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/set_status_localtx:1.0
    //
    public void
    set_status_localtx(org.omg.CosTransactions.Status stat)
    {
        // The tie keeps no copy of the status, so get_status_localtx reports only what the
        // delegate holds.
        _delegate.set_status_localtx(stat);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/get_control_localtx:1.0
    //
    public org.omg.CosTransactions.Control
    get_control_localtx()
    {
        return _delegate.get_control_localtx();
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/set_control_localtx:1.0
    //
    public void
    set_control_localtx(org.omg.CosTransactions.Control c)
    {
        // As with the status, the control set here is stored only by the delegate and read back
        // through get_control_localtx.
        _delegate.set_control_localtx(c);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/ots_name:1.0
    //
    public String
    ots_name()
    {
        return _delegate.ots_name();
    }
    /**
     * Setter half of the ots_name attribute; with no copy kept here, ots_name() returns whatever
     * the delegate holds.
     */
    public void
    ots_name(String _ots_name)
    {
        _delegate.ots_name(_ots_name);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/ots_host:1.0
    //
    public String
    ots_host()
    {
        return _delegate.ots_host();
    }
    /**
     * Setter half of ots_host, forwarded like ots_name.
     */
    public void
    ots_host(String _ots_host)
    {
        _delegate.ots_host(_ots_host);
    }
    //
    // IDL:valrovio.com/VISTransactions/Current/ots_factory:1.0
    //
    public String
    ots_factory()
    {
        return _delegate.ots_factory();
    }
    /**
     * Setter half of ots_factory, forwarded like ots_name.
     */
    public void
    ots_factory(String _ots_factory)
    {
        _delegate.ots_factory(_ots_factory);
    }
    /**
     * Receiver of every operation; it is never checked for null before use.
     */
    private CurrentOperations _delegate;
    /**
     * Optional; null means the superclass default POA is used.
     */
    private org.omg.PortableServer.POA _poa;
}
