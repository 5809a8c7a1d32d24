/*
 * Abstract base for Control implementations in the skeleton style. Each constructor attaches a
 * ControlPOATie wrapping this object, so POA dispatch reaches the abstract get_terminator and
 * get_coordinator that subclasses supply.
 */
package org.omg.CosTransactions;

import com.mivotro.vbroker.CORBA.portable.Skeleton;

public abstract class _ControlImplBase extends Skeleton implements Control {
    public Control _this() {
        // The object is itself the Control, so no activation or narrowing is needed.
        return this;
    }

    protected _ControlImplBase(String name) {
        super(name);
        super._tie = new ControlPOATie(this);
    }

    public _ControlImplBase() {
        super._tie = new ControlPOATie(this);
    }

    public abstract Terminator get_terminator()
            throws Unavailable;

    public abstract Coordinator get_coordinator()
            throws Unavailable;

    public String[] _ids() { return __ids; }
    private static String[] __ids = {
        "IDL:omg.org/CosTransactions/Control:1.0"
    };

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }
}
