/*
 * Lets a Current implementation extend the ORB's Skeleton class while still being served through
 * the POA. Each constructor wraps the new object in a CurrentPOATie that forwards every operation
 * back to this object's own methods. A subclass supplies all the transaction operations declared
 * abstract here: the standard begin, commit, rollback, suspend and resume, the named and
 * local-transaction variants, and the ots_name, ots_host and ots_factory attributes. _this returns
 * the object itself, and _ids and _all_interfaces report the same two repository IDs.
 */
package com.valrovio.VISTransactions;

public abstract class _CurrentImplBase
    extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements com.valrovio.VISTransactions.Current
{
    public _CurrentImplBase()
    {
        super();
        // The tie holds this object as its delegate, so a request reaching the tie ends in this
        // class's own implementation; _tie is inherited, and it is set before any subclass
        // constructor body runs.
        _tie = new com.valrovio.VISTransactions.CurrentPOATie(this);
    }
    protected _CurrentImplBase(String name)
    {
        // Passes name to the Skeleton constructor and otherwise sets up the tie exactly like the
        // no-argument form.
        super(name);
        _tie = new com.valrovio.VISTransactions.CurrentPOATie(this);
    }
    public com.valrovio.VISTransactions.Current
    _this()
    {
        // No narrowing is needed, since this object already implements Current.
        return this;
    }
    public String[]
    _ids()
    {
        // Most-derived ID first, followed by the standard CosTransactions Current it extends.
        return __ids;
    }

    public String[]
    _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        // The POA and object ID are ignored, so every object of this class reports the same
        // interfaces.
        return __ids;
    }
    /**
     * Shared by _ids and _all_interfaces, which both return this same array.
     */
    private static String[] __ids = {
            "IDL:valrovio.com/VISTransactions/Current:1.0", 
            "IDL:omg.org/CosTransactions/Current:1.0"
    };

    //
    // IDL:omg.org/CosTransactions/Current/begin:1.0
    //
    public abstract void
    begin()
        throws
            org.omg.CosTransactions.SubtransactionsUnavailable;

    //
    // IDL:omg.org/CosTransactions/Current/commit:1.0
    //
    public abstract void
    commit(boolean report_heuristics)
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard;

    //
    // IDL:omg.org/CosTransactions/Current/rollback:1.0
    //
    public abstract void
    rollback()
        throws
            org.omg.CosTransactions.NoTransaction;

    //
    // IDL:omg.org/CosTransactions/Current/rollback_only:1.0
    //
    public abstract void
    rollback_only()
        throws
            org.omg.CosTransactions.NoTransaction;

    //
    // IDL:omg.org/CosTransactions/Current/get_status:1.0
    //
    public abstract org.omg.CosTransactions.Status
    get_status();

    //
    // IDL:omg.org/CosTransactions/Current/get_transaction_name:1.0
    //
    public abstract String
    get_transaction_name();

    //
    // IDL:omg.org/CosTransactions/Current/set_timeout:1.0
    //
    public abstract void
    set_timeout(int seconds);

    //
    // IDL:omg.org/CosTransactions/Current/get_control:1.0
    //
    public abstract org.omg.CosTransactions.Control
    get_control();

    //
    // IDL:omg.org/CosTransactions/Current/suspend:1.0
    //
    public abstract org.omg.CosTransactions.Control
    suspend();

    //
    // IDL:omg.org/CosTransactions/Current/resume:1.0
    //
    public abstract void
    resume(org.omg.CosTransactions.Control which)
        throws
            org.omg.CosTransactions.InvalidControl;

    //
    // IDL:valrovio.com/VISTransactions/Current/begin_with_name:1.0
    //
    public abstract void
    begin_with_name(String name)
        throws
            org.omg.CosTransactions.SubtransactionsUnavailable;

    //
    // IDL:valrovio.com/VISTransactions/Current/register_resource:1.0
    //
    public abstract org.omg.CosTransactions.RecoveryCoordinator
    register_resource(org.omg.CosTransactions.Resource rx)
        throws
            org.omg.CosTransactions.Inactive;

    //
    // IDL:valrovio.com/VISTransactions/Current/register_synchronization:1.0
    //
    public abstract void
    register_synchronization(org.omg.CosTransactions.Synchronization tx)
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.Inactive,
            org.omg.CosTransactions.SynchronizationUnavailable,
            org.omg.CosTransactions.Unavailable;

    //
    // IDL:valrovio.com/VISTransactions/Current/get_otid:1.0
    //
    public abstract org.omg.CosTransactions.otid_t
    get_otid()
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.Unavailable;

    //
    // IDL:valrovio.com/VISTransactions/Current/get_txcontext:1.0
    //
    public abstract org.omg.CosTransactions.PropagationContext
    get_txcontext()
        throws
            org.omg.CosTransactions.Unavailable,
            org.omg.CosTransactions.NoTransaction;

    //
    // IDL:valrovio.com/VISTransactions/Current/begin_localtx:1.0
    //
    public abstract void
    begin_localtx();

    //
    // IDL:valrovio.com/VISTransactions/Current/commit_localtx:1.0
    //
    public abstract void
    commit_localtx(boolean report_heuristics)
        throws
            org.omg.CosTransactions.NoTransaction,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard;

    //
    // IDL:valrovio.com/VISTransactions/Current/rollback_localtx:1.0
    //
    public abstract void
    rollback_localtx()
        throws
            org.omg.CosTransactions.NoTransaction;

    //
    // IDL:valrovio.com/VISTransactions/Current/rollback_only_localtx:1.0
    //
    public abstract void
    rollback_only_localtx();

    //
    // IDL:valrovio.com/VISTransactions/Current/get_status_localtx:1.0
    //
    public abstract org.omg.CosTransactions.Status
    get_status_localtx();

    //
    // IDL:valrovio.com/VISTransactions/Current/set_status_localtx:1.0
    //
    public abstract void
    set_status_localtx(org.omg.CosTransactions.Status stat);

    //
    // IDL:valrovio.com/VISTransactions/Current/get_control_localtx:1.0
    //
    public abstract org.omg.CosTransactions.Control
    get_control_localtx();

    //
    // IDL:valrovio.com/VISTransactions/Current/set_control_localtx:1.0
    //
    public abstract void
    set_control_localtx(org.omg.CosTransactions.Control c);

    //
    // IDL:valrovio.com/VISTransactions/Current/ots_name:1.0
    //
    public abstract String
    ots_name();
    /**
     * Setter paired with the ots_name() getter above; the subclass decides where the value is
     * kept.
     */
    public abstract void
    ots_name(String _ots_name);

    //
    // IDL:valrovio.com/VISTransactions/Current/ots_host:1.0
    //
    public abstract String
    ots_host();
    /**
     * Setter paired with the ots_host() getter, left to the subclass like ots_name.
     */
    public abstract void
    ots_host(String _ots_host);

    //
    // IDL:valrovio.com/VISTransactions/Current/ots_factory:1.0
    //
    public abstract String
    ots_factory();
    /**
     * Setter paired with the ots_factory() getter, left to the subclass like ots_name.
     */
    public abstract void
    ots_factory(String _ots_factory);

}
