/*
 * Represents the three IDL run-as modes as shared instances with codes 0, 1 and 2. from_int and
 * value() convert between code and instance, toString names each mode, and equals compares them by
 * code.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * Specifies how the application server should choose the identity
 * to run the bean as.
 *
 */
public final class RunAsMode implements IDLEntity {
    private int _value;
    /**
     * Wire codes; each must match the position of its name in RunAsModeHelper's TypeCode member
     * list.
     */
    public static final int _Client = 0;
    public static final int _Specified = 1;
    public static final int _System = 2;

    public static final RunAsMode Client = new RunAsMode(_Client);
    public static final RunAsMode Specified = new RunAsMode(_Specified);
    /**
     * Inside this class the simple name System refers to this field rather than java.lang.System,
     * so that class has to be written fully qualified here.
     */
    public static final RunAsMode System = new RunAsMode(_System);

    public int value() {
        return _value;
    }

    /**
     * Returns the shared instance for codes 0 to 2; for example, 1 gives Specified, and any other
     * code throws BAD_PARAM.
     */
    public static RunAsMode from_int(int i) {
        switch (i) {
            case _Client:
                return Client;
            case _Specified:
                return Specified;
            case _System:
                return System;
            default:
                throw new BAD_PARAM();
        }
    }

    protected RunAsMode(int i) {
        _value = i;
    }

    /**
     * Returns the mode's name; a code outside 0 to 2 throws BAD_PARAM.
     */
    public String toString() {
        switch (_value) {
            case _Client:
                return "Client";
            case _Specified:
                return "Specified";
            case _System:
                return "System";
            default:
                throw new BAD_PARAM();
        }
    }

    /**
     * Compares codes rather than identity, so a separately constructed instance holding 0 equals
     * Client.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (obj instanceof RunAsMode) {
            return _value == ((RunAsMode) obj)._value;
        } else {
            return false;
        }
    }

} // class RunAsMode
