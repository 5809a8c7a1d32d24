/*
 * Encodes EJBContextMethod values by their int code for CORBA transport. write and read put the
 * code on a stream as a CORBA long and take it back off again. insert and extract wrap a value in
 * an Any, or unwrap it, under the cached enum TypeCode. id() names the repository id that the
 * TypeCode carries.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class EJBContextMethodHelper {

    public static EJBContextMethod read (InputStream in) {
        // An unknown code arriving on the stream becomes BAD_PARAM through from_int.
        return EJBContextMethod.from_int(in.read_long());
    }

    public static void write (OutputStream out, EJBContextMethod s) {
        // A null value is refused with BAD_PARAM before writing.
        if (s == null)
            throw new BAD_PARAM("Invalid array length");
        out.write_long(s.value());
    }

    public static void insert(final Any a, EJBContextMethod s) {
        // A direct path is taken for the broker's own Any subclass; any other Any is loaded by
        // writing the code to a scratch stream and reading that back under this TypeCode.
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any) a).insert_enum(s.value(), type());
        } else {
            OutputStream out = a.create_output_stream();
            write(out, s);
            a.read_value(out.create_input_stream(), type());
        }
    }

    public static EJBContextMethod extract(final Any a) {
        EJBContextMethod s;
        // Takes the same two paths as insert and returns the shared constant for the decoded code.
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            s = EJBContextMethod.from_int(((com.mivotro.vbroker.CORBA.Any) a).extract_enum(type()));
        } else {
            s = read(a.create_input_stream());
        }
        return s;
    }

    private static TypeCode _type = null;
    private static boolean _initializing = false;

    public static TypeCode type() {
        // Built lazily, with a second null check under the TypeCode.class lock. The 11 member
        // names are indexed by code, with getEJBHome at 0 and CtxMethodCount at 10.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    String[] _members = null;
                    _members = new String[] {
                    "getEJBHome",
                    "getEJBLocalHome",
                    "getCallerPrincipal",
                    "getRollbackOnly",
                    "isCallerInRole",
                    "setRollbackOnly",
                    "getEJBObject",
                    "getEJBLocalObject",
                    "getUserTransaction",
                    "getPrimaryKey",
                    "CtxMethodCount"
                    };
                    _type = _orb().create_enum_tc(id(), "EJBContextMethod", _members);
                }
            }
        }
        return _type;
    }

    private static ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:mivotro.com/enums/EJBContextMethod:1.0";
    }

}
