/*
 * Server-side base for the RecoveryCoordinator interface: subclasses implement replay_completion,
 * and both constructors wrap the instance in a RecoveryCoordinatorPOATie stored in _tie.
 */
package org.omg.CosTransactions;

import com.mivotro.vbroker.CORBA.portable.Skeleton;

import org.omg.PortableServer.POA;

public abstract class _RecoveryCoordinatorImplBase extends Skeleton implements RecoveryCoordinator {

    public RecoveryCoordinator _this() {
        return this;
    }

    @Override
    public String[] _ids() {
        return __ids;
    }

    /**
     * Ignores the POA and object id and reports the same single repository id as _ids.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    public abstract Status replay_completion(Resource resource) throws NotPrepared;
    private static String[] __ids = {"IDL:omg.org/CosTransactions/RecoveryCoordinator:1.0"};

    protected _RecoveryCoordinatorImplBase(java.lang.String s) {
        super(s);
        _tie = new RecoveryCoordinatorPOATie(this);
    }

    public _RecoveryCoordinatorImplBase() {
        _tie = new RecoveryCoordinatorPOATie(this);
    }
}
