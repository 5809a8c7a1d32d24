/*
 * Marshals the HeuristicLogInfo sequence, an array of HeuristicInfo, as a long count followed by
 * each element encoded by HeuristicInfoHelper. Its TypeCode is an alias for an unbounded sequence
 * of the HeuristicInfo TypeCode. read and write mirror each other. extract either takes the array
 * from a holder or re-reads it from the Any's stream.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class HeuristicLogInfoHelper
{


  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }


  public static com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] read(org.omg.CORBA.portable.InputStream istream)
  {
    com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] value = null;
    // The element count comes straight from the stream and sizes the array before any element is
    // read; a count of 0 gives an empty array.
    int length = istream.read_long();
    value = new com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[length];
    for (int index=0;index < value.length; ++index)
      value[index] = com.valrovio.VISTransactionsSupport.completion.HeuristicInfoHelper.read(istream);
    return value;
  }


  public static void write(org.omg.CORBA.portable.OutputStream ostream, com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] value)
  {
    ostream.write_long(value.length);
    for(int index=0;index < value.length;index++)
    {
      // A null element aborts with BAD_PARAM after the count and all earlier elements are already
      // on the stream. For example, a null third element leaves the count and two elements
      // written.
      if (value[index] == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
      com.valrovio.VISTransactionsSupport.completion.HeuristicInfoHelper.write(ostream, value[index]);
    }
  }


  public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] value)
  {
    // Sets the alias TypeCode on the Any before inserting the holder, so the Any reports
    // HeuristicLogInfo as its type.
    any.type(type());
    any.insert_Streamable(new com.valrovio.VISTransactionsSupport.completion.HeuristicLogInfoHolder(value));
  }


  public static com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] extract(org.omg.CORBA.Any any)
  {
    com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] value;
    if( any instanceof com.mivotro.vbroker.CORBA.Any )
    {
      com.valrovio.VISTransactionsSupport.completion.HeuristicLogInfoHolder holder = new com.valrovio.VISTransactionsSupport.completion.HeuristicLogInfoHolder();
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
    // Same double-checked caching under the TypeCode class lock as the other helpers.
    if (_type == null) synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
    {
      if (_type == null)
      {
        // A bound of 0 makes the sequence unbounded. Calling HeuristicInfoHelper.type() here may
        // build that struct TypeCode first.
        org.omg.CORBA.TypeCode sequenceType = _orb().create_sequence_tc(0, com.valrovio.VISTransactionsSupport.completion.HeuristicInfoHelper.type());
        _type = _orb().create_alias_tc(id(), "HeuristicLogInfo", sequenceType);
      }
    }
    return _type;
  }


  public static java.lang.String id()
  {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/HeuristicLogInfo:1.0";
  }


  static Class classForName(String className) {
      try { return Class.forName(className); }
      catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }


}
