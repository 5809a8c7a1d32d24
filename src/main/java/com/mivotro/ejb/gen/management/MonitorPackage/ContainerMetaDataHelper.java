/*
 * Marshals ContainerMetaData to and from CORBA streams, moves it into and out of an Any, and
 * builds its struct TypeCode and repository id. read and write walk the fields in the same fixed
 * order. They delegate the JavaProperty array to JavaPropertiesHelper and send the jar names as a
 * length-prefixed string sequence. The TypeCode members in type list the same order, so all three
 * must change together. insert and extract go through ContainerMetaDataHolder, which itself calls
 * back into read, write and type.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class ContainerMetaDataHelper {

  private static boolean _inited = false;

  private static boolean _initing = false;

  /**
   * Cached struct TypeCode, built once by type() and then returned to every caller.
   */
  private static org.omg.CORBA.TypeCode _type;

  /**
   * True while type() is building the TypeCode, so a nested call back into type() during
   * construction can be told apart from a first call.
   */
  private static boolean _initializing;

  /**
   * Obtains the ORB through the no-argument ORB.init(), so building a TypeCode needs no ORB from
   * the caller.
   */
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static ContainerMetaData read(org.omg.CORBA.portable.InputStream in) {
    ContainerMetaData _result = new ContainerMetaData();
    _result.name = in.read_string();
    _result.description = in.read_string();
    _result.version = in.read_string();
    _result.buildDate = in.read_string();
    _result.hostName = in.read_string();
    _result.hostAddress = in.read_string();
    _result.javaProperties = com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHelper.read(in);
    _result.providesNameService = in.read_boolean();
    _result.providesLocalTransactionService = in.read_boolean();
    _result.providesJavaDatabase = in.read_boolean();
    _result.providesSessionStorageService = in.read_boolean();
    // The jar list arrives as a signed 32-bit count followed by that many strings, so a count of 3
    // reads exactly three strings. A negative count makes the array allocation throw
    // NegativeArraySizeException.
    int _l_ejbJarsHosted = in.read_long();
    _result.ejbJarsHosted = new String[_l_ejbJarsHosted];
    for(int _i=0;_i < _l_ejbJarsHosted ;_i++)
    {
      _result.ejbJarsHosted[_i] = in.read_string();
    }
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, ContainerMetaData s) {
    out.write_string(s.name);
    out.write_string(s.description);
    out.write_string(s.version);
    out.write_string(s.buildDate);
    out.write_string(s.hostName);
    out.write_string(s.hostAddress);
    com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHelper.write(out, s.javaProperties);
    out.write_boolean(s.providesNameService);
    out.write_boolean(s.providesLocalTransactionService);
    out.write_boolean(s.providesJavaDatabase);
    out.write_boolean(s.providesSessionStorageService);
    // Writes the count before the elements, mirroring read. s and s.ejbJarsHosted must be non-null
    // because the length is taken here.
    out.write_long(s.ejbJarsHosted.length);
    for(int _i=0;_i < s.ejbJarsHosted.length;_i++)
    {
      out.write_string(s.ejbJarsHosted[_i]);
    }
  }

  public static void insert(org.omg.CORBA.Any any, ContainerMetaData s) {
    any.insert_Streamable(new ContainerMetaDataHolder(s));
  }

  public static ContainerMetaData extract(org.omg.CORBA.Any any) {
      ContainerMetaData s;
      // An Any of the checked subclass hands its value straight to a holder. Any other Any is
      // decoded by passing its contents through read.
      if (any instanceof com.mivotro.vbroker.CORBA.Any) {
        ContainerMetaDataHolder sh = new ContainerMetaDataHolder();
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
            // A same-thread call made while the members are still being built gets a recursive
            // TypeCode naming this id, instead of starting construction again. The lock is
            // reentrant, so only that thread can reach this branch.
            if (_initializing) {
              return _orb().create_recursive_tc(id());
            }
            _initializing = true;
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[12];
            members[0] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
            members[1] = new org.omg.CORBA.StructMember("description", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
            members[2] = new org.omg.CORBA.StructMember("version", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
            members[3] = new org.omg.CORBA.StructMember("buildDate", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
            members[4] = new org.omg.CORBA.StructMember("hostName", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
            members[5] = new org.omg.CORBA.StructMember("hostAddress", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
            members[6] = new org.omg.CORBA.StructMember("javaProperties", com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHelper.type(),null);
            members[7] = new org.omg.CORBA.StructMember("providesNameService", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean),null);
            members[8] = new org.omg.CORBA.StructMember("providesLocalTransactionService", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean),null);
            members[9] = new org.omg.CORBA.StructMember("providesJavaDatabase", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean),null);
            members[10] = new org.omg.CORBA.StructMember("providesSessionStorageService", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean),null);
            // A sequence bound of 0 makes ejbJarsHosted an unbounded string sequence.
            members[11] = new org.omg.CORBA.StructMember("ejbJarsHosted", _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)),null);
            _type = _orb().create_struct_tc(id(), "ContainerMetaData", members);
            _initializing = false;
          }
        } // org.omg.CORBA.TypeCode.class
      }
    return _type;
  }

  /**
   * Repository id that names the TypeCode built in type() and any recursive reference to it.
   */
  public static String id() {
    return "IDL:mivotro.com/ejbutil/management/Monitor/ContainerMetaData:1.0";
  }
}
