// Stand-in for the vendor ORB's IOP.IORValueHolder.
package com.mivotro.vbroker.IOP;

public final class IORValueHolder {
    public IORValue value;

    public IORValueHolder(IORValue value) {
        this.value = value;
    }
}
