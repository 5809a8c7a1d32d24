// Stand-in for the vendor ORB's IOP.ServiceContextListHolder.
package com.mivotro.vbroker.IOP;

public final class ServiceContextListHolder {
    public ServiceContext[] value;

    public ServiceContextListHolder(ServiceContext[] value) {
        this.value = value;
    }
}
