/*
 * Converts ServiceException to and from CORBA streams and Any values, and builds its cached
 * exception TypeCode. The encoding is the repository id followed by the reason. read throws
 * MARSHAL when the leading id differs, so a ReadError or any other exception on the stream is
 * rejected rather than misread as this one.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ServiceExceptionHelper {
  private static org.omg.CORBA.ORB _orb () {
    return org.omg.CORBA.ORB.init();
  }
  private static boolean _initializing = false;
  private static org.omg.CORBA.TypeCode _type = null;
  static public void insert(org.omg.CORBA.Any a, ServiceException that) {
    a.insert_Streamable(new ServiceExceptionHolder(that));
  }

  static public ServiceException extract(org.omg.CORBA.Any a) {
    // The broker-specific Any subclass fills the holder directly; otherwise the value is decoded
    // from the Any's input stream.
    if (a instanceof com.mivotro.vbroker.CORBA.Any) {
        ServiceExceptionHolder h=new ServiceExceptionHolder();
        ((com.mivotro.vbroker.CORBA.Any)a).extract_Streamable(h);
        return h.value;
    } else
        return read(a.create_input_stream());
  }

  static public org.omg.CORBA.TypeCode type() {
    // Built once and then cached, with the first build serialized by the lock on the TypeCode
    // class.
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          _type = _orb().create_exception_tc(id(), "ServiceException", 
            new org.omg.CORBA.StructMember[]{
              new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null)
            });
        }
      }
    }
    return _type;
  }

  static public String id() {
    return "IDL:mivotro.com/ejbutil/management/Monitor/ServiceException:1.0";
  }

  static public ServiceException read(org.omg.CORBA.portable.InputStream _in) {
    if (!_in.read_string().equals(id()))
        throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    // Uses the no-argument constructor, so a decoded exception's message is just the id and
    // carries no detail text.
    ServiceException _result = new ServiceException();
    _result.reason = _in.read_string();

    return _result;
  }

  static public void write(org.omg.CORBA.portable.OutputStream _out, ServiceException _s) {
    _out.write_string(id());
    _out.write_string(_s.reason);
  }
}
