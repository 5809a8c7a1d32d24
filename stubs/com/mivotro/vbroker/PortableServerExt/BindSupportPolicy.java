// Stand-in for the vendor ORB's PortableServerExt.BindSupportPolicy: the policy (type
// BindSupportPolicy.TYPE) that ORB.create_policy makes from a BindSupportPolicyValue.
package com.mivotro.vbroker.PortableServerExt;

public class BindSupportPolicy extends org.omg.CORBA.LocalObject implements org.omg.CORBA.Policy {
    public static final int TYPE = 1447645953;
    private final BindSupportPolicyValue value;

    public BindSupportPolicy(BindSupportPolicyValue value) {
        this.value = value;
    }

    public BindSupportPolicyValue value() {
        return value;
    }

    public int policy_type() {
        return TYPE;
    }

    public org.omg.CORBA.Policy copy() {
        return new BindSupportPolicy(value);
    }

    public void destroy() {
    }
}
