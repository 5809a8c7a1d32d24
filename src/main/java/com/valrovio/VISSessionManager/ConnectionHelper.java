/*
 * Turns generic CORBA object references into Connection references and marshals them. narrow
 * returns an object that is already a Connection as it is; otherwise it wraps the object's
 * delegate in a new _ConnectionStub, after a remote _is_a check unless the caller skips that
 * check. bind resolves a reference through the broker's ORB and narrows it without the check.
 * read, write, insert and extract pass references through streams and Any values, and type()
 * builds an interface TypeCode on first use.
 */
package com.valrovio.VISSessionManager;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.TypeCode;

public final class ConnectionHelper{

    /**
     * Cached Class for _ConnectionStub, filled on the first read.
     */
    static Class connectionStubClass;

  public static com.valrovio.VISSessionManager.Connection narrow(org.omg.CORBA.Object obj) {
    return narrow(obj, false);
  }

  public static com.valrovio.VISSessionManager.Connection unchecked_narrow(org.omg.CORBA.Object obj) {
    return narrow(obj, true);
   }

  /**
   * A null reference gives null. When is_a is true, a reference of another type is still wrapped
   * without asking the server. The cast to ObjectImpl requires every non-Connection reference that
   * reaches the wrap branch to extend it.
   */
  private static com.valrovio.VISSessionManager.Connection narrow(org.omg.CORBA.Object obj, boolean is_a) {
    if (obj == null)
      return null;

    else if (obj instanceof com.valrovio.VISSessionManager.Connection)
      return (com.valrovio.VISSessionManager.Connection)obj;

    else if (is_a || obj._is_a(id())) {
        // The new stub shares the original reference's delegate, so both reach the same remote
        // object through the same underlying binding.
        org.omg.CORBA.portable.Delegate dif = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
        com.valrovio.VISSessionManager._ConnectionStub stub = new com.valrovio.VISSessionManager._ConnectionStub();
        ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(dif);
        return (com.valrovio.VISSessionManager.Connection)stub;

    } else 
      throw new org.omg.CORBA.BAD_PARAM();
  }

  public static com.valrovio.VISSessionManager.Connection bind(org.omg.CORBA.ORB _orb)
    { return bind(_orb,null,null,null); }
  public static com.valrovio.VISSessionManager.Connection bind(org.omg.CORBA.ORB _orb, String _name)
    { return bind(_orb,_name,null,null); }
  public static com.valrovio.VISSessionManager.Connection bind(org.omg.CORBA.ORB _orb, String _name,
                                  String _host, com.mivotro.vbroker.CORBA.BindOptions _options) {
    // Only the broker's own ORB offers bind; any other ORB gets BAD_PARAM.
    if(!(_orb instanceof com.mivotro.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();
    // The lookup is by this interface's repository id plus an optional name and host, so the
    // result is narrowed without a remote type check.
    org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB)_orb).bind(id(),_name,_host,_options);
    return narrow(obj, true);
  }
  public static com.valrovio.VISSessionManager.Connection bind(org.omg.CORBA.ORB _orb, String _name, byte[] _objkey)
    { return bind(_orb,_name,_objkey,null,null); }
  public static com.valrovio.VISSessionManager.Connection bind(org.omg.CORBA.ORB _orb, String _name, byte[] _objkey,
                                  String _host, com.mivotro.vbroker.CORBA.BindOptions _options) {
    if(!(_orb instanceof com.mivotro.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();
    // This overload finds the object by name and object key instead of by repository id, and is
    // still narrowed without a check.
    org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB)_orb).bind(_name,_objkey,_host,_options);
    return narrow(obj, true);
  }

  /**
   * Instance wrappers over the static read, write, id and type methods.
   */
  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream istream) {
    return (java.lang.Object)read(istream);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream ostream, java.lang.Object value) {
    // A value that is not a Connection is rejected with BAD_PARAM before anything is written.
    if(!(value instanceof com.valrovio.VISSessionManager.Connection))
        throw new BAD_PARAM();
    write(ostream, (com.valrovio.VISSessionManager.Connection)value);
  }

  public String get_id() {
    return id();
  }

  public TypeCode get_type() {
    return type();
  }

  private static org.omg.CORBA.ORB _orb() {
    return (org.omg.CORBA.ORB)org.omg.CORBA.ORB.init();
  }

  public static com.valrovio.VISSessionManager.Connection read(org.omg.CORBA.portable.InputStream _in){
    // Asks the stream to build a _ConnectionStub for the reference, then narrows it without a
    // remote check.
    return (com.valrovio.VISSessionManager.Connection)narrow(_in.read_Object((connectionStubClass == null ?
                             (connectionStubClass = classForName("com.valrovio.VISSessionManager._ConnectionStub")) : connectionStubClass)), true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManager.Connection _s){
    // A null reference passes this check; a non-null one must be an ObjectImpl.
    if((_s != null) && !(_s instanceof org.omg.CORBA.portable.ObjectImpl)) throw new org.omg.CORBA.BAD_PARAM();
    _out.write_Object(_s);
  }

  public static void insert(org.omg.CORBA.Any _a, com.valrovio.VISSessionManager.Connection _s) {
    _a.insert_Object(_s, type());
  }

  public static com.valrovio.VISSessionManager.Connection extract(org.omg.CORBA.Any _a) {
    // This uses the one-argument narrow, so a reference that is not already a Connection triggers
    // a remote _is_a check.
    return narrow(_a.extract_Object());
  }

  private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing;

    static Class typeCodeClass;

  /**
   * Same double-checked lazy build as the other helpers; an interface TypeCode has no members, so
   * no recursion guard is set here.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
            Class _local_class = typeCodeClass;
            if (_local_class == null)
                _local_class = (typeCodeClass = classForName("org.omg.CORBA.TypeCode"));
      synchronized(_local_class) {
        if (_type == null)
          _type = _orb().create_interface_tc(id(), "Connection");
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:valrovio.com/VISSessionManager/Connection:1.0";
  }

  static Class classForName(String className) {
    try {
        Class cls = Class.forName(className);
        return cls;
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
