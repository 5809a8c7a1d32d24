/*
 * Converts CORBA object references to the Monitor interface and moves them through streams and
 * Anys. All conversion goes through the private narrow. It returns the reference itself if it
 * already implements Monitor; otherwise it optionally checks the repository id and wraps the
 * reference's delegate in a new _MonitorStub. The bind overloads ask the broker-specific ORB to
 * locate an object and then narrow it unchecked. The instance methods read_Object, write_Object,
 * get_id and get_type forward to the static ones.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class MonitorHelper
{


  public static com.valrovio.VISTransactionsSupport.completion.Monitor narrow(final org.omg.CORBA.Object obj)
  {
    // Checked narrow: it may query the object with _is_a and throws BAD_PARAM when the object does
    // not support the Monitor id.
    return narrow(obj, false); 
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor unchecked_narrow(final org.omg.CORBA.Object obj) 
  {
    // Skips the _is_a query, so the reference is wrapped without confirming its type.
    return narrow(obj, true);
  }


  private static com.valrovio.VISTransactionsSupport.completion.Monitor narrow(final org.omg.CORBA.Object obj, boolean unchecked)
  { 
    // A null reference narrows to null rather than throwing.
    if (obj == null)
      return null;

    if (obj instanceof com.valrovio.VISTransactionsSupport.completion.Monitor)
      return (com.valrovio.VISTransactionsSupport.completion.Monitor) obj;
     
    // The _is_a query runs only for checked narrowing, and only after the local instanceof test
    // has failed.
    if (!unchecked && !obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM(); 
     
    // The cast expects an ObjectImpl. The new stub takes over that reference's delegate, so calls
    // on the stub go to the same target.
    org.omg.CORBA.portable.ObjectImpl impl = (org.omg.CORBA.portable.ObjectImpl) obj;
    org.omg.CORBA.portable.Delegate delegate = impl._get_delegate();
     
    _MonitorStub result = new _MonitorStub();
    ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate( delegate );

    return (com.valrovio.VISTransactionsSupport.completion.Monitor)result;
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor bind(org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb, name, null, null);
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor bind(org.omg.CORBA.ORB orb,
                                                                             String name,
                                                                             String host,
                                                                             com.mivotro.vbroker.CORBA.BindOptions bind_options)
  {
    // Binding works only through the broker-specific ORB class; any other ORB is rejected with
    // BAD_PARAM. The shorter overloads pass null for name, host and options.
    if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
    // bind is asked for Monitor's own repository id, and the result is narrowed unchecked, with no
    // _is_a query.
    return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), name, host, bind_options), true);
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor bind(org.omg.CORBA.ORB orb,
                                                                             java.lang.String repository_id,
                                                                             byte[] object_key)
  {
    return bind(orb, repository_id, object_key, null, null);
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor bind(org.omg.CORBA.ORB orb,
                                                                             java.lang.String repository_id,
                                                                             byte[] object_key,
                                                                             java.lang.String host,
                                                                             com.mivotro.vbroker.CORBA.BindOptions bind_options)
  {
    if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
    // This form takes the repository id and object key from the caller instead of using id().
    return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(repository_id, object_key, host, bind_options), true);
  }


  public Object read_Object(org.omg.CORBA.portable.InputStream i)
  {
    return read(i);
  }


  public void write_Object(org.omg.CORBA.portable.OutputStream o, Object obj)
  {
    // Anything that is not a Monitor is rejected with BAD_PARAM before the static write is
    // reached.
    if (!(obj instanceof com.valrovio.VISTransactionsSupport.completion.Monitor))
      throw new org.omg.CORBA.BAD_PARAM();

    write(o, (com.valrovio.VISTransactionsSupport.completion.Monitor)obj);
  }


  public String get_id()
  {
    return id();
  }


  public org.omg.CORBA.TypeCode get_type()
  {
    return type();
  }


  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor read(org.omg.CORBA.portable.InputStream istream)
  {
    // Passes the _MonitorStub class to read_Object, then narrows unchecked; the class is loaded
    // once and cached in monitorStubClass.
    return narrow(istream.read_Object(monitorStubClass == null ? (monitorStubClass = classForName("com.valrovio.VISTransactionsSupport.completion._MonitorStub")) : monitorStubClass), true);
  }


  public static void write(org.omg.CORBA.portable.OutputStream ostream, com.valrovio.VISTransactionsSupport.completion.Monitor value)
  {
    // A null value is let through to write_Object; a non-null value must be an ObjectImpl or
    // BAD_PARAM is thrown.
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
      throw new org.omg.CORBA.BAD_PARAM();

    ostream.write_Object(value);
  }


  public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.completion.Monitor value)
  {
    any.insert_Object(value, type());
  }


  public static com.valrovio.VISTransactionsSupport.completion.Monitor extract(org.omg.CORBA.Any any)
  {
    // Uses the checked narrow, so extracting may trigger an _is_a query.
    return narrow(any.extract_Object());
  }


  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;
  static Class monitorStubClass;
  static Class typeCodeClass;


  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null) synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
    {
      // An interface TypeCode is built from the id and name alone, with no member TypeCodes.
      if (_type == null)
        _type = _orb().create_interface_tc(id(), "Monitor");
    }
    return _type;
  }


  public static java.lang.String id()
  {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/Monitor:1.0";
  }


  static Class classForName(String className) {
      try { return Class.forName(className); }
      catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }


}
