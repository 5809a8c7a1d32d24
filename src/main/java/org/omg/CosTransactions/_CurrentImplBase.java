/*
 * Abstract base for Current implementations, the transaction demarcation interface. Both
 * constructors wrap this object in a CurrentPOATie, and _this returns it directly. Subclasses
 * supply begin, commit, rollback, rollback_only, status, naming and timeout. They also supply
 * get_control, suspend and resume, which move a transaction's Control in and out of the current
 * context.
 */
package org.omg.CosTransactions;

import com.mivotro.vbroker.CORBA.portable.Skeleton;

public abstract class _CurrentImplBase extends Skeleton implements Current {
    public _CurrentImplBase() {
        super._tie = new CurrentPOATie(this);
    }

    protected _CurrentImplBase(String name) {
        super(name);
        super._tie = new CurrentPOATie(this);
    }

    public Current _this() {
        return this;
    }

    public abstract void begin() throws org.omg.CosTransactions.SubtransactionsUnavailable;

    /**
     * report_heuristics selects whether HeuristicMixed and HeuristicHazard outcomes are reported.
     * NoTransaction is declared for when no transaction is current.
     */
    public abstract void commit(boolean report_heuristics) throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;

    public abstract void rollback() throws org.omg.CosTransactions.NoTransaction;

    public abstract void rollback_only() throws org.omg.CosTransactions.NoTransaction;

    public abstract Status get_status();

    public abstract String get_transaction_name();

    public abstract void set_timeout(int seconds);

    public abstract Control get_control();

    public abstract Control suspend();

    /**
     * Takes a Control such as one returned by suspend or get_control, with InvalidControl as the
     * declared rejection.
     */
    public abstract void resume(Control which) throws org.omg.CosTransactions.InvalidControl;

    public String[] _ids() {
        return __ids;
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    private static String[] __ids = { "IDL:omg.org/CosTransactions/Current:1.0" };
}
