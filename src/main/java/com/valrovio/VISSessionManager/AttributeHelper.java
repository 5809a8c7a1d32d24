/*
 * Moves Attribute values to and from CORBA streams and Any values, and builds the struct TypeCode
 * once, on first request. read and write handle the two strings in declaration order, name then
 * value. insert and extract wrap the struct in an AttributeHolder so the Any can stream it. type()
 * caches its result in a static field and builds it under a lock on the TypeCode class object.
 */
package com.valrovio.VISSessionManager;

public final class AttributeHelper{

  private static boolean _inited = false;
  private static boolean _initing = false;

  /**
   * The no-argument ORB.init returns the singleton ORB, which is used here only as a TypeCode
   * factory.
   */
  private static org.omg.CORBA.ORB _orb() {
    return (org.omg.CORBA.ORB)org.omg.CORBA.ORB.init();
  }

  public static com.valrovio.VISSessionManager.Attribute read(org.omg.CORBA.portable.InputStream _in){
    com.valrovio.VISSessionManager.Attribute _result = new com.valrovio.VISSessionManager.Attribute();
    // The read order must match write: name comes before value on the stream.
    _result.name = _in.read_string();
    _result.value = _in.read_string();
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManager.Attribute _s){
    _out.write_string(_s.name);
    _out.write_string(_s.value);
  }

  public static void insert(org.omg.CORBA.Any _a, com.valrovio.VISSessionManager.Attribute _s) {
    com.valrovio.VISSessionManager.AttributeHolder _h = new com.valrovio.VISSessionManager.AttributeHolder(_s);
    _a.insert_Streamable(_h);
  }

  public static com.valrovio.VISSessionManager.Attribute extract(org.omg.CORBA.Any _a) {
    // The broker's own Any can hand the struct straight to a holder; any other Any is decoded from
    // its input stream through read.
    if( _a instanceof com.mivotro.vbroker.CORBA.Any ) {
      com.valrovio.VISSessionManager.AttributeHolder _h = new com.valrovio.VISSessionManager.AttributeHolder();
      ((com.mivotro.vbroker.CORBA.Any)_a).extract_Streamable(_h);
      return _h.value;
    } else {
      return read(_a.create_input_stream());
    }
  }

  /**
   * Cached struct TypeCode, null until the first type() call completes.
   */
  private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing;

    static Class typeCodeClass;

  /**
   * The unlocked null check skips the lock once the TypeCode is built, and the locked recheck
   * stops two threads from both building it. If type() is re-entered on the same thread while
   * building (_initializing true), it returns a recursive TypeCode for id() instead of recursing
   * without end.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
            Class _local_class = typeCodeClass;
            if (_local_class == null)
                _local_class = (typeCodeClass = classForName("org.omg.CORBA.TypeCode"));
      synchronized(_local_class) {
        if (_type == null) {
          if (_initializing)
            return _orb().create_recursive_tc(id());
          _initializing = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
            _members[0] = new org.omg.CORBA.StructMember("name",_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
            _members[1] = new org.omg.CORBA.StructMember("value",_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),null);
          _type = _orb().create_struct_tc(id(),
                                              "Attribute",
                                              _members);
          _initializing = false;
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:valrovio.com/VISSessionManager/Attribute:1.0";
  }

  /**
   * A missing class becomes an unchecked NoClassDefFoundError that carries the original message.
   */
  static Class classForName(String className) {
    try {
        Class cls = Class.forName(className);
        return cls;
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
