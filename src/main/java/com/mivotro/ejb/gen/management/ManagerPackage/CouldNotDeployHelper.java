/*
 * Marshals CouldNotDeploy to and from CORBA streams and Any values, and builds its exception
 * TypeCode on first use. On the wire the exception is the repository id string followed by the
 * reason string. read checks the id before building the object, and write emits the same two
 * strings in the same order. insert and extract go through CouldNotDeployHolder, which calls back
 * into read, write and type().
 */
package com.mivotro.ejb.gen.management.ManagerPackage;

public final class CouldNotDeployHelper {
    /**
     * ORB.init() with no arguments returns the singleton ORB, which serves here only as a TypeCode
     * factory.
     */
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy read(org.omg.CORBA.portable.InputStream _is) {
        // The leading string must equal id() exactly; any other id aborts with MARSHAL before the
        // reason is read.
        if(!_is.read_string().equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _value = new com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy();
        _value.reason = _is.read_string();
        return _value;
    }
    public static void write(org.omg.CORBA.portable.OutputStream _os, com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _value) {
        _os.write_string(id());
        // The order must mirror read: the id first, then the reason.
        _os.write_string(_value.reason);
    }
    public static void insert(final org.omg.CORBA.Any _any, com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _value) {
        _any.insert_Streamable(new com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHolder(_value));
    }
    public static com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy extract(final org.omg.CORBA.Any _any) {
        // The broker's own Any subtype can hand its content straight to a holder; other Any
        // implementations are decoded from an input stream through read, which expects the id
        // first.
        if (_any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHolder _holder = new com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHolder();
            ((com.mivotro.vbroker.CORBA.Any)_any).extract_Streamable(_holder);
            return _holder.value;
        }
        return read(_any.create_input_stream());
    }
    private static boolean _initializing = false;
    private static org.omg.CORBA.TypeCode _type;
    /**
     * Double-checked lazy initialisation under a lock on TypeCode.class builds the TypeCode once;
     * the other helpers' type() methods lock the same class object.
     */
    public static org.omg.CORBA.TypeCode type() {
        if(_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    org.omg.CORBA.StructMember[] _members = null;
                    _members = new org.omg.CORBA.StructMember[1];
                        // The single member mirrors the one field, reason, as an unbounded string.
                        _members[0] = new org.omg.CORBA.StructMember(
                            "reason",
                            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                            null
                     );
                    _type =
                    _orb().create_exception_tc(
                        id(),
                        "CouldNotDeploy",
                         _members
                    );
                }
            }
        }
        return _type;
    }
    public static java.lang.String id() {
        return "IDL:mivotro.com/ejbutil/management/Manager/CouldNotDeploy:1.0";
    }
}
