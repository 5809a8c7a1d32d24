/*
 * Marshals the BeanStateStatistics alias, an unbounded sequence of BeanStateStatistic structs, as
 * a long count followed by each element in BeanStateStatisticHelper's format. type() wraps the
 * element's struct TypeCode in a sequence and then in an alias, so it triggers
 * BeanStateStatisticHelper.type() on first use. insert and extract pass through
 * BeanStateStatisticsHolder, which calls back into read and write.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanStateStatisticsHelper {
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] read(org.omg.CORBA.portable.InputStream _is) {
        com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] _value;
        // Each element is read as a new struct, so a count of 2 consumes beanState, count,
        // beanState, count.
        int _len = _is.read_long();
        _value = new com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[_len];
        for(int _i = 0; _i < _len; _i++) {
            _value[_i] = com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHelper.read(_is);
        }
        return _value;
    }
    public static void write(org.omg.CORBA.portable.OutputStream _os, com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] _value) {
        // A null element throws BAD_PARAM only when it is reached, after the count and any earlier
        // elements have already been written.
        _os.write_long(_value.length);
        for(int _i = 0; _i < _value.length; _i++) {
            if (_value[_i] == null) {
                throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            }
            com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHelper.write(_os, _value[_i]);
        }
    }
    public static void insert(final org.omg.CORBA.Any _any, com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] _value) {
        _any.type(type());
        _any.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHolder(_value));
    }
    public static com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] extract(final org.omg.CORBA.Any _any) {
        if (_any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHolder _holder = new com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHolder();
            ((com.mivotro.vbroker.CORBA.Any)_any).extract_Streamable(_holder);
            return _holder.value;
        }
        return read(_any.create_input_stream());
    }
    private static boolean _initializing = false;
    private static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type() {
        if(_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    // A bound of 0 marks the sequence as unbounded; the element TypeCode comes
                    // from BeanStateStatisticHelper.type(), which takes the same TypeCode.class
                    // lock reentrantly.
                    final org.omg.CORBA.TypeCode _seq = _orb().create_sequence_tc(0,
                        com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHelper.type()
                    );
                    _type = _orb().create_alias_tc(id(), "BeanStateStatistics", _seq);
                }
            }
        }
        return _type;
    }
    public static java.lang.String id() {
        return "IDL:mivotro.com/ejbutil/management/Monitor/BeanStateStatistics:1.0";
    }
}
