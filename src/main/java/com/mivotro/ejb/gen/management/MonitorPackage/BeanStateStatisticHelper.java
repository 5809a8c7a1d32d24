/*
 * Marshals the BeanStateStatistic struct to and from CORBA streams and Any values, and builds its
 * struct TypeCode on first use. The wire form is the beanState as written by BeanStateHelper,
 * followed by the count as a long, with no leading id. insert and extract route through
 * BeanStateStatisticHolder, which calls back into read, write and type().
 * BeanStateStatisticsHelper uses read, write and type() for each sequence element.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanStateStatisticHelper {
    private static boolean _inited = false;
    private static boolean _initing = false;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic read(org.omg.CORBA.portable.InputStream _is) {
        com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic _value = new com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic();
        // The field order must match write: beanState first, then the count.
        _value.beanState = com.mivotro.ejb.enums.BeanStateHelper.read(_is);
        _value.nrInstancesInState = _is.read_long();
        return _value;
    }
    public static void write(org.omg.CORBA.portable.OutputStream _os, com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic _value) {
        com.mivotro.ejb.enums.BeanStateHelper.write(_os, _value.beanState);
        _os.write_long(_value.nrInstancesInState);
    }
    public static void insert(final org.omg.CORBA.Any _any, com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic _value) {
        _any.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHolder(_value));
    }
    public static com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic extract(final org.omg.CORBA.Any _any) {
        if (_any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHolder _holder = new com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHolder();
            ((com.mivotro.vbroker.CORBA.Any)_any).extract_Streamable(_holder);
            return _holder.value;
        }
        return read(_any.create_input_stream());
    }
    private static boolean _initializing = false;
    private static org.omg.CORBA.TypeCode _type;
    /**
     * Lazily builds the struct TypeCode once, under the TypeCode.class lock shared with the other
     * helpers.
     */
    public static org.omg.CORBA.TypeCode type() {
        if(_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    // If type() is re-entered on the same thread while the members are being
                    // built, a recursive TypeCode for id() is returned instead of recursing again;
                    // the monitor is reentrant, so only the thread that holds the lock can reach
                    // this branch.
                    if(_initializing)
                        return
                            _orb().create_recursive_tc(
                                id()
                            );
                    // Set before the members are built, so that any nested call back into type()
                    // takes the recursive branch above.
                    _initializing = true;
                    org.omg.CORBA.StructMember[] _members = null;
                    _members = new org.omg.CORBA.StructMember[2];
                        _members[0] = new org.omg.CORBA.StructMember(
                            "beanState",
                            com.mivotro.ejb.enums.BeanStateHelper.type(),
                            null
                     );
                        // The count is described as a CORBA long, matching the read_long and
                        // write_long calls.
                        _members[1] = new org.omg.CORBA.StructMember(
                            "nrInstancesInState",
                            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long),
                            null
                     );
                    _type =
                    _orb().create_struct_tc(
                        id(),
                        "BeanStateStatistic",
                         _members
                    );
                    _initializing = false;
                }
            }
        }
        return _type;
    }
    public static java.lang.String id() {
        return "IDL:mivotro.com/ejbutil/management/Monitor/BeanStateStatistic:1.0";
    }
}
