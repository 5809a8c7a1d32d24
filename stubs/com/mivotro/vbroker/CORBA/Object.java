// Stand-in for the vendor ORB's CORBA.Object: an object reference that gives its IOR.
package com.mivotro.vbroker.CORBA;

public interface Object extends org.omg.CORBA.Object {
    com.mivotro.vbroker.IOP.IOR _ior();
}
