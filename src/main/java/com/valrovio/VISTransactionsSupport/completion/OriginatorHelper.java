/*
 * Marshals the Originator struct as the host string followed by the principal bytes, which
 * PrincipalHelper encodes, and builds its struct TypeCode. read and write must keep this field
 * order, which also matches the member order in type(). HeuristicInfoHelper uses read and write
 * for its creator field and type() for that member's TypeCode.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class OriginatorHelper
{
  private static boolean _inited = false;
  private static boolean _initing = false;


  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }


  public static com.valrovio.VISTransactionsSupport.completion.Originator read(org.omg.CORBA.portable.InputStream istream)
  {
    // Starts from the default constructor, then overwrites both fields from the stream.
    com.valrovio.VISTransactionsSupport.completion.Originator value = new com.valrovio.VISTransactionsSupport.completion.Originator();
    value.host = istream.read_string();
    value.principal = com.valrovio.VISTransactionsSupport.completion.PrincipalHelper.read(istream);
    return value;
  }


  public static void write(org.omg.CORBA.portable.OutputStream ostream, com.valrovio.VISTransactionsSupport.completion.Originator value)
  {
    // Writes host and then principal, the order read expects.
    ostream.write_string(value.host);
    com.valrovio.VISTransactionsSupport.completion.PrincipalHelper.write(ostream, value.principal);
  }


  public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.completion.Originator value)
  {
    // Wraps the value in a holder so the Any carries it as a Streamable.
    any.insert_Streamable(new com.valrovio.VISTransactionsSupport.completion.OriginatorHolder(value));
  }


  public static com.valrovio.VISTransactionsSupport.completion.Originator extract(org.omg.CORBA.Any any)
  {
    com.valrovio.VISTransactionsSupport.completion.Originator value;
    // The broker's own Any yields the stored holder; any other Any is decoded by read over its
    // input stream.
    if( any instanceof com.mivotro.vbroker.CORBA.Any )
    {
      com.valrovio.VISTransactionsSupport.completion.OriginatorHolder holder = new com.valrovio.VISTransactionsSupport.completion.OriginatorHolder();
      ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
      value = holder.value;
    }
    else
    { 
      value = read(any.create_input_stream());
    }
    return value;
  }


  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;
  static Class typeCodeClass;


  public static org.omg.CORBA.TypeCode type()
  {
    // Same double-checked caching under the TypeCode class lock as in HeuristicInfoHelper.
    if (_type == null) synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
    {
      if (_type == null)
      {
        // If building a member TypeCode calls back into type() on the same thread, this returns a
        // recursive TypeCode for id() instead of looping.
        if (_initializing) return _orb().create_recursive_tc(id());
        _initializing = true;
        org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[2];
        members[0] = new org.omg.CORBA.StructMember("host", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
        // The principal member's TypeCode comes from PrincipalHelper, the same helper the stream
        // code uses.
        members[1] = new org.omg.CORBA.StructMember("principal", com.valrovio.VISTransactionsSupport.completion.PrincipalHelper.type(), null);
        _type = _orb().create_struct_tc(id(), "Originator", members);
        _initializing = false;
      }
    }
    return _type;
  }


  public static java.lang.String id()
  {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/Originator:1.0";
  }


  static Class classForName(String className) {
      try { return Class.forName(className); }
      catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }


}
