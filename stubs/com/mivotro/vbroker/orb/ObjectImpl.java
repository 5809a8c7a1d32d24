// Stand-in for the vendor ORB's orb.ObjectImpl: a reference of no known Java type, as the ORB
// makes it from an IOR (ORB.iorToObject, ORB.string_to_object).
package com.mivotro.vbroker.orb;

public class ObjectImpl extends com.mivotro.vbroker.CORBA.portable.ObjectImpl {
    public ObjectImpl(org.omg.CORBA.portable.Delegate delegate) {
        _set_delegate(delegate);
    }

    public String[] _ids() {
        return new String[] {_ior().type_id};
    }
}
