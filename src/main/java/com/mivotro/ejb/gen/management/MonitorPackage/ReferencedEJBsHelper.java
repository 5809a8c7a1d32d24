/*
 * Encodes arrays of ReferencedEJB as a CORBA sequence: a count, then each struct written through
 * ReferencedEJBHelper. The TypeCode is an alias named ReferencedEJBs over that sequence. Building
 * it first obtains the element TypeCode from ReferencedEJBHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReferencedEJBsHelper {
  private static org.omg.CORBA.ORB _orb () {
    return org.omg.CORBA.ORB.init();
  }
  private static boolean _initializing = false;
  private static org.omg.CORBA.TypeCode _type = null;
  static public void insert(org.omg.CORBA.Any a, ReferencedEJB[] that) {
    // Sets the Any's TypeCode to the alias before storing the holder.
    a.type(type());
    a.insert_Streamable(new ReferencedEJBsHolder(that));
  }

  static public ReferencedEJB[] extract(org.omg.CORBA.Any a) {
    if (a instanceof com.mivotro.vbroker.CORBA.Any) {
        ReferencedEJBsHolder h=new ReferencedEJBsHolder();
        ((com.mivotro.vbroker.CORBA.Any)a).extract_Streamable(h);
        return h.value;
    } else
        return read(a.create_input_stream());
  }

  static public org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          // A bound of 0 makes the sequence unbounded.
          org.omg.CORBA.TypeCode tmp = _orb().create_sequence_tc(0, com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBHelper.type());
          _type = _orb().create_alias_tc(id(), "ReferencedEJBs", tmp);
        }
      }
    }
    return _type;
  }

  static public String id() {
    return "IDL:mivotro.com/ejbutil/management/Monitor/ReferencedEJBs:1.0";
  }

  static public ReferencedEJB[] read(org.omg.CORBA.portable.InputStream _in) {
    // The count is a 32-bit CORBA long. A count of 0 yields an empty array, and a negative count
    // makes the array allocation throw NegativeArraySizeException.
    int _l0 = _in.read_long();
    ReferencedEJB[] _result = new ReferencedEJB[_l0];
    for (int _i0=0; _i0<_l0; _i0++) {
      _result[_i0] = com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBHelper.read(_in);
    }

    return _result;
  }

  static public void write(org.omg.CORBA.portable.OutputStream _out, ReferencedEJB[] _s) {
    _out.write_long(_s.length);
    for (int _i0=0; _i0<_s.length; _i0++) {
      // A null element stops writing with BAD_PARAM after the count and every earlier element are
      // already on the stream.
      if (_s[_i0] == null) {
        throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
      }
      com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBHelper.write(_out, _s[_i0]);
    }
  }
}
