/*
 * Abstract base for Coordinator implementations. Both constructors attach a CoordinatorPOATie
 * around this object, so POA requests reach the abstract operations, and _this returns the object
 * itself. Subclasses supply status queries for this, the parent and the top-level transaction,
 * comparisons with another coordinator, and hashing. They also supply resource and synchronization
 * registration, rollback_only, naming, subtransaction creation and the propagation context. The
 * declared user exceptions are the only checked ones that callers must handle.
 */
package org.omg.CosTransactions;

import com.mivotro.vbroker.CORBA.portable.Skeleton;

public abstract class _CoordinatorImplBase extends Skeleton implements Coordinator {
    public _CoordinatorImplBase() {
        super._tie = new CoordinatorPOATie(this);
    }

    /**
     * The named form passes the name to the Skeleton superclass before the tie is attached.
     */
    protected _CoordinatorImplBase(String name) {
        super(name);
        super._tie = new CoordinatorPOATie(this);
    }

    public Coordinator _this() {
        return this;
    }

    public abstract Status get_status();

    public abstract Status get_parent_status();

    public abstract Status get_top_level_status();

    public abstract boolean is_same_transaction(Coordinator tc);

    public abstract boolean is_related_transaction(Coordinator tc);

    public abstract boolean is_ancestor_transaction(Coordinator tc);

    public abstract boolean is_descendant_transaction(Coordinator tc);

    public abstract boolean is_top_level_transaction();

    public abstract int hash_transaction();

    public abstract int hash_top_level_tran();

    /**
     * Returns a RecoveryCoordinator for the registered resource, with Inactive as the declared
     * failure.
     */
    public abstract RecoveryCoordinator register_resource(Resource r) throws org.omg.CosTransactions.Inactive;

    public abstract void register_synchronization(Synchronization sync) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable;

    public abstract void register_subtran_aware(SubtransactionAwareResource r) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction;

    public abstract void rollback_only() throws org.omg.CosTransactions.Inactive;

    public abstract String get_transaction_name();

    /**
     * Returns the Control of a new subtransaction. SubtransactionsUnavailable and Inactive are the
     * declared failures.
     */
    public abstract Control create_subtransaction() throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive;

    public abstract PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable;

    public String[] _ids() {
        return __ids;
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    private static String[] __ids = { "IDL:omg.org/CosTransactions/Coordinator:1.0" };
}
