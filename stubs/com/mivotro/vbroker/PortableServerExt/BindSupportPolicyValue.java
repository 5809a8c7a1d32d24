// Stand-in for the vendor ORB's PortableServerExt.BindSupportPolicyValue: how the objects of a
// POA are found by bind (each object by its id, the POA by its name, or not at all).
package com.mivotro.vbroker.PortableServerExt;

public final class BindSupportPolicyValue implements org.omg.CORBA.portable.IDLEntity {
    public static final int _BY_INSTANCE = 0;
    public static final int _BY_POA = 1;
    public static final int _NONE = 2;
    public static final BindSupportPolicyValue BY_INSTANCE = new BindSupportPolicyValue(_BY_INSTANCE);
    public static final BindSupportPolicyValue BY_POA = new BindSupportPolicyValue(_BY_POA);
    public static final BindSupportPolicyValue NONE = new BindSupportPolicyValue(_NONE);
    private final int value;

    private BindSupportPolicyValue(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static BindSupportPolicyValue from_int(int value) {
        switch (value) {
        case _BY_INSTANCE: return BY_INSTANCE;
        case _BY_POA: return BY_POA;
        case _NONE: return NONE;
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
