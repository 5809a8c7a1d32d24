/*
 * Converts EJBStats to and from CORBA streams and Any values, and builds its TypeCode. The struct
 * has one field, so read and write pass the array straight to BeanStateStatisticsHelper. insert
 * and extract go through EJBStatsHolder, which calls back into read and write, and type() caches a
 * struct TypeCode whose single member is the BeanStateStatistics TypeCode.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBStatsHelper
{
    private static boolean _inited = false;
    private static boolean _initing = false;
    /**
     * Builds a fresh struct and fills its only field from the stream through the sequence helper.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.EJBStats read(org.omg.CORBA.portable.InputStream in)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBStats result = new com.mivotro.ejb.gen.management.MonitorPackage.EJBStats();
        result.stateStatistics = com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHelper.read(in);
        return result;
    }
    /**
     * s is dereferenced, so a null struct fails here; the array itself goes to
     * BeanStateStatisticsHelper.write.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.EJBStats s)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHelper.write(out,s.stateStatistics);
    }
    public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.EJBStats s)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHolder(s);
        any.insert_Streamable((org.omg.CORBA.portable.Streamable) tmp);
    }

    /**
     * Uses holder extraction for the ORB-specific Any; any other Any is decoded from its input
     * stream through read.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.EJBStats extract(org.omg.CORBA.Any any)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBStats s = null;
        if(any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable((org.omg.CORBA.portable.Streamable) tmp);
            s = tmp.value;
        } else {
            s = read(any.create_input_stream());
        }
        return s;
    }
    /**
     * Lazily builds and caches the TypeCode under the TypeCode class lock. If the nested
     * BeanStateStatisticsHelper.type() call reaches this method again on the same thread,
     * _initializing makes it return a recursive TypeCode for id() rather than loop.
     */
    public static org.omg.CORBA.TypeCode type()
    {
        if(_type==null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type==null) {
                    if(_initializing) {
                        return _orb().create_recursive_tc(id());
                    }
                    _initializing = true;
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
                    _members[0] = new org.omg.CORBA.StructMember("stateStatistics", com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHelper.type(), null);
                    _type = _orb().create_struct_tc(id(), "EJBStats", _members);
                    _initializing = false;
                }
            }
        }
        return _type;
    }
    /**
     * Repository id shared by the TypeCode and by every holder and Any that carries this struct.
     */
    public static String id()
    {
        return "IDL:mivotro.com/ejbutil/management/Monitor/EJBStats:1.0";
    }

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
}
