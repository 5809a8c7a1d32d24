/*
 * Converts DeleteError exceptions between Java objects, CORBA Any values and CDR streams, and
 * builds the matching exception TypeCode. On the wire a DeleteError is its repository id followed
 * by a single reason string. write emits that pair, and read checks the id before reading the
 * reason, so the two methods must change together. The holder class and Any insertion both route
 * through these static methods.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class DeleteErrorHelper
{
  private static TypeCode _type;
  private static boolean _initializing;
  
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }
  
  public static void insert(Any a, DeleteError s) {
    a.insert_Streamable(new DeleteErrorHolder(s));
  }
  
  public static DeleteError extract(Any a) {
    // The ORB-specific Any subclass can hand the stored Streamable back through a holder. Any
    // other Any is decoded from its own input stream instead.
    if(a instanceof com.mivotro.vbroker.CORBA.Any){
      DeleteErrorHolder h = new DeleteErrorHolder();
      ((com.mivotro.vbroker.CORBA.Any)a).extract_Streamable(h);
      return h.value;
    }else
      return read(a.create_input_stream());
  }
  
  public static TypeCode type() {
    if(_type == null)
      synchronized(typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass) {
        if(_type == null)
          {
            StructMember[] _members = new StructMember[1];
            _members[0] = new StructMember("reason", _orb().get_primitive_tc(TCKind.tk_string), null);
            _type = _orb().create_exception_tc(id(), "DeleteError", _members);
          }
      }
    return _type;
  }
  
  public static String id() {
    return "IDL:mivotro.com/ejbutil/management/Monitor/DeleteError:1.0";
  }
  
  public static DeleteError read(InputStream _is) {
    String s = _is.read_string();
    // A stream that does not start with this exception's id fails here with MARSHAL, rather than
    // yielding a garbled reason.
    if(!s.equals(id()))
      throw new MARSHAL("Mismatched repository id");
    DeleteError _s = new DeleteError();
    _s.reason = _is.read_string();
    return _s;
  }
  
  public static void write(OutputStream _os, DeleteError _s) {
    _os.write_string(id());
    _os.write_string(_s.reason);
    
  }
  
  static Class typeCodeClass;
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException CODE_INACTIVE) {
      throw new NoClassDefFoundError(CODE_INACTIVE.getMessage());
    }
  }
  
}
