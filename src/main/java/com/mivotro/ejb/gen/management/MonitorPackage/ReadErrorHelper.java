/*
 * Converts ReadError exceptions to and from CORBA streams and Any values, and supplies their
 * cached exception TypeCode. On the wire the exception is its repository id followed by the reason
 * string. read rejects any other leading id with MARSHAL, so write and read must keep that order.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReadErrorHelper {
  /**
   * Returns the ORB singleton, which is used here only to build TypeCodes.
   */
  private static org.omg.CORBA.ORB _orb () {
    return org.omg.CORBA.ORB.init();
  }
  private static boolean _initializing = false;
  private static org.omg.CORBA.TypeCode _type = null;
  static public void insert(org.omg.CORBA.Any a, ReadError that) {
    a.insert_Streamable(new ReadErrorHolder(that));
  }

  static public ReadError extract(org.omg.CORBA.Any a) {
    // The broker-specific Any subclass can hand its stored Streamable to a holder directly; any
    // other Any is decoded from its own input stream.
    if (a instanceof com.mivotro.vbroker.CORBA.Any) {
        ReadErrorHolder h=new ReadErrorHolder();
        ((com.mivotro.vbroker.CORBA.Any)a).extract_Streamable(h);
        return h.value;
    } else
        return read(a.create_input_stream());
  }

  static public org.omg.CORBA.TypeCode type() {
    // Built once and then cached; the lock on the TypeCode class serializes the first build across
    // threads.
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          _type = _orb().create_exception_tc(id(), "ReadError", 
            new org.omg.CORBA.StructMember[]{
              new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null)
            });
        }
      }
    }
    return _type;
  }

  static public String id() {
    return "IDL:mivotro.com/ejbutil/management/Monitor/ReadError:1.0";
  }

  static public ReadError read(org.omg.CORBA.portable.InputStream _in) {
    if (!_in.read_string().equals(id()))
        throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    ReadError _result = new ReadError();
    _result.reason = _in.read_string();

    return _result;
  }

  static public void write(org.omg.CORBA.portable.OutputStream _out, ReadError _s) {
    _out.write_string(id());
    _out.write_string(_s.reason);
  }
}
