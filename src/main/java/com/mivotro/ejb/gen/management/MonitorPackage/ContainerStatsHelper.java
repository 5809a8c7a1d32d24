/*
 * Converts ContainerStats to and from CORBA streams and Anys, and builds its struct TypeCode. read
 * and write handle the four memory counts as unsigned longs, then the timers through TimersHelper,
 * then the update time as a signed long. The members in type() list the same order. Changing one
 * of these three without the others breaks interchange with peers that use this layout.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class ContainerStatsHelper {

  private static boolean _inited = false;

  private static boolean _initing = false;

  private static org.omg.CORBA.TypeCode _type;

  private static boolean _initializing;

  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static ContainerStats read(org.omg.CORBA.portable.InputStream in) {
    ContainerStats _result = new ContainerStats();
    // read_ulong returns the 32 unsigned bits as a Java int, so large counts arrive negative.
    // write_ulong sends the same bits back unchanged, so a value survives a round trip.
    _result.currentMemoryUsed = in.read_ulong();
    _result.currentMemoryTotal = in.read_ulong();
    _result.maxMemoryUsed = in.read_ulong();
    _result.maxMemoryTotal = in.read_ulong();
    _result.timers = com.mivotro.ejb.gen.management.MonitorPackage.TimersHelper.read(in);
    _result.lastUpdatedMilliSecs = in.read_long();
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, ContainerStats s) {
    out.write_ulong(s.currentMemoryUsed);
    out.write_ulong(s.currentMemoryTotal);
    out.write_ulong(s.maxMemoryUsed);
    out.write_ulong(s.maxMemoryTotal);
    com.mivotro.ejb.gen.management.MonitorPackage.TimersHelper.write(out, s.timers);
    out.write_long(s.lastUpdatedMilliSecs);
  }

  public static void insert(org.omg.CORBA.Any any, ContainerStats s) {
    any.insert_Streamable(new ContainerStatsHolder(s));
  }

  public static ContainerStats extract(org.omg.CORBA.Any any) {
      ContainerStats s;
      // Values in the checked Any subclass are extracted through a holder; other Any objects are
      // decoded by calling read on their input stream.
      if (any instanceof com.mivotro.vbroker.CORBA.Any) {
        ContainerStatsHolder sh = new ContainerStatsHolder();
        ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(sh);
        s = sh.value;
      }
      else {
        s = read(any.create_input_stream());
      }
    return s;
  }

  public static org.omg.CORBA.TypeCode type() {
      if (_type == null) {
        synchronized (org.omg.CORBA.TypeCode.class) {
          if (_type == null) {
            // A same-thread call made while the members are still being built returns a recursive
            // TypeCode for this id, rather than starting construction again.
            if (_initializing) {
              return _orb().create_recursive_tc(id());
            }
            _initializing = true;
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[6];
            members[0] = new org.omg.CORBA.StructMember("currentMemoryUsed", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),null);
            members[1] = new org.omg.CORBA.StructMember("currentMemoryTotal", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),null);
            members[2] = new org.omg.CORBA.StructMember("maxMemoryUsed", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),null);
            members[3] = new org.omg.CORBA.StructMember("maxMemoryTotal", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),null);
            // Member order here mirrors the order used by read and write.
            members[4] = new org.omg.CORBA.StructMember("timers", com.mivotro.ejb.gen.management.MonitorPackage.TimersHelper.type(),null);
            members[5] = new org.omg.CORBA.StructMember("lastUpdatedMilliSecs", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long),null);
            _type = _orb().create_struct_tc(id(), "ContainerStats", members);
            _initializing = false;
          }
        } // org.omg.CORBA.TypeCode.class
      }
    return _type;
  }

  public static String id() {
    return "IDL:mivotro.com/ejbutil/management/Monitor/ContainerStats:1.0";
  }
}
