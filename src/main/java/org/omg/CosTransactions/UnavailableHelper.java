/*
 * Marshals the Unavailable exception, which travels as nothing but its repository id string, and
 * builds its exception TypeCode with zero members. read checks the id and write emits it. insert
 * wraps the value in a holder streamable. extract uses that holder or the stream, depending on the
 * Any implementation. The TypeCode is created once under a lock and then cached.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class UnavailableHelper {
    private static TypeCode _type;

    private static boolean _initializing;

    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static Unavailable read(org.omg.CORBA.portable.InputStream input) {
        // Reply streams for user exceptions start with the id, which _ControlStub relies on when
        // it calls read on an ApplicationException stream. Any string other than this exact id is
        // rejected with MARSHAL.
        if(!input.read_string().equals(id()))
            throw new MARSHAL("Mismatched repository id");
        return new Unavailable();
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, Unavailable value) {
        // Nothing from the value is written because the exception has no members; the id alone
        // identifies it.
        output.write_string(id());
    }

    public static void insert(org.omg.CORBA.Any any, Unavailable value) {
        any.insert_Streamable(new UnavailableHolder(value));
    }

    public static Unavailable extract(org.omg.CORBA.Any any) {
        Unavailable retVal;
        // The broker's own Any can return the stored holder directly. A generic Any is reread from
        // its input stream, which goes through the id check in read.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            UnavailableHolder holder = new UnavailableHolder();
            ((com.mivotro.vbroker.CORBA.Any) any).extract_Streamable(holder);
            retVal = holder.value;
        } else {
            retVal = read((org.omg.CORBA.portable.InputStream)any.create_input_stream());
        }
        return retVal;
    }

    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // An empty member array matches the field-less exception.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(id(), "Unavailable",  _members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosTransactions/Unavailable:1.0";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class typeCodeClass;

    public UnavailableHelper() {
    }
}
