/*
 * Converts ReferencedResource structs to and from CORBA streams and Any values, and builds their
 * cached struct TypeCode. The encoding is just the name string, with no repository id in front.
 * Any field added to the struct must be written and read in the same order here, or sequences of
 * these structs will go out of step.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReferencedResourceHelper {
  private static org.omg.CORBA.ORB _orb () {
    return org.omg.CORBA.ORB.init();
  }
  private static boolean _initing = false;
  private static boolean _inited = false;
  private static boolean _initializing = false;
  private static org.omg.CORBA.TypeCode _type = null;
  static public void insert(org.omg.CORBA.Any a, ReferencedResource that) {
    a.insert_Streamable(new ReferencedResourceHolder(that));
  }

  static public ReferencedResource extract(org.omg.CORBA.Any a) {
    if (a instanceof com.mivotro.vbroker.CORBA.Any) {
        ReferencedResourceHolder h=new ReferencedResourceHolder();
        ((com.mivotro.vbroker.CORBA.Any)a).extract_Streamable(h);
        return h.value;
    } else
        return read(a.create_input_stream());
  }

  /**
   * Built once under a lock on the TypeCode class; because that lock is reentrant, only the thread
   * already inside the build can see _initializing set to true.
   */
  static public org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          // a nested request while the type is being built gets a recursive reference
          if (_initializing)
            return _orb().create_recursive_tc(id());
          _initializing = true;
          _type = _orb().create_struct_tc(id(), "ReferencedResource", 
            new org.omg.CORBA.StructMember[]{
              new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null)
            });
          _initializing = false;
        }
      }
    }
    return _type;
  }

  static public String id() {
    return "IDL:mivotro.com/ejbutil/management/Monitor/ReferencedResource:1.0";
  }

  static public ReferencedResource read(org.omg.CORBA.portable.InputStream _in) {
    // The constructor's empty name is replaced at once by the decoded string.
    ReferencedResource _result = new ReferencedResource();
    _result.name = _in.read_string();

    return _result;
  }

  static public void write(org.omg.CORBA.portable.OutputStream _out, ReferencedResource _s) {
    _out.write_string(_s.name);
  }
}
