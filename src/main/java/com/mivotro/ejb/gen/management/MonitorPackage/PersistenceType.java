/*
 * Represents a two-value enumeration as shared instances: Bean with ordinal 0 and Container with
 * ordinal 1. from_int maps an ordinal to its shared constant and throws BAD_PARAM for any other
 * int, and toString does the same for the name.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.BAD_PARAM;

final public class PersistenceType
    implements org.omg.CORBA.portable.IDLEntity
{
    private int _value;
    public final static int _Bean = 0;
    public final static int _Container = 1;

    public final static PersistenceType Bean = new PersistenceType(_Bean);
    public final static PersistenceType Container = new PersistenceType(_Container);
    public int value()
    {
        return _value;
    }
    /**
     * Returns the shared constant rather than a new object, so values decoded through from_int can
     * be compared with ==; for example 1 gives Container.
     */
    public static PersistenceType from_int(int value)
    {
        switch(value) {
        case _Bean:
            return Bean;
        case _Container:
            return Container;
        default:
            throw new BAD_PARAM();
        }
    }
    /**
     * Protected, so instances are normally the two constants; subclasses could still create others
     * with any int.
     */
    protected PersistenceType(int _v)
    {
        _value = _v;
    }
    public java.lang.String toString()
    {
        switch(_value) {
        case _Bean:
            return "Bean";
        case _Container:
            return "Container";
        default:
            throw new BAD_PARAM();
        }
    }
    /**
     * Compares ordinals only, so two distinct instances holding the same int are equal.
     */
    public boolean equals(java.lang.Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof PersistenceType)) return false;
        PersistenceType tmp = (PersistenceType) obj;

        boolean result = true;
        result = _value == tmp._value;
        return result;
    }
}
