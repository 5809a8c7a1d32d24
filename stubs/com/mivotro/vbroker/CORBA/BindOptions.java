// Stand-in for the vendor ORB's CORBA.BindOptions: options of ORB.bind. No option is read here.
package com.mivotro.vbroker.CORBA;

public final class BindOptions implements java.io.Serializable {
    public BindOptions() {
    }
}
