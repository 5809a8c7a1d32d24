/*
 * Plain struct that pairs a bean state with a count of instances in that state; its fields are
 * public and mutable, and BeanStateStatisticHelper marshals beanState first and then
 * nrInstancesInState.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanStateStatistic implements org.omg.CORBA.portable.IDLEntity {
    public com.mivotro.ejb.enums.BeanState beanState;
    /**
     * Sent as a 32-bit CORBA long; no range check is made, so any int value is carried as is.
     */
    public int nrInstancesInState;
    public BeanStateStatistic() {
    }
    public BeanStateStatistic(com.mivotro.ejb.enums.BeanState _beanState, int _nrInstancesInState) {
        this.beanState = _beanState;
        this.nrInstancesInState = _nrInstancesInState;
    }
    public java.lang.String toString() {
        StringBuffer _buf = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic {");
        _buf.append("\n");
        _buf.append("com.mivotro.ejb.enums.BeanState beanState=");
        // beanState is appended through its own toString, or as null when unset.
        _buf.append(beanState);
        _buf.append(",\n");
        _buf.append("int nrInstancesInState=");
        _buf.append(nrInstancesInState);
        _buf.append("\n");
        _buf.append("}");
        return _buf.toString();
    }
    public boolean equals(java.lang.Object _o) {
        if(this == _o)
            return true;
        if(_o == null)
            return false;
        if(_o instanceof com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic) {
            com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic _obj = (com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic)_o;
            boolean _equal = false;
            // beanState matches when both are null, or are the same object, or are equal by
            // equals; the count must match exactly, so (s, 3) equals (s, 3) but not (s, 4).
            _equal = (
                (beanState == _obj.beanState || ((beanState != null) && (_obj.beanState != null) && (beanState.equals(_obj.beanState)))) &&
                (nrInstancesInState == _obj.nrInstancesInState)
           );
            return _equal;
        } else {
            return false;
        }
    }
}
