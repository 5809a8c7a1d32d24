/*
 * Marshals the HeuristicInfo struct to and from CORBA streams and Anys, and builds its TypeCode.
 * read and write handle the five fields in one fixed order: transaction id, name, creator, log
 * time, participants. Each nested type is passed to its own helper, so read, write and the member
 * list in type() must stay in step. extract takes the value straight from a holder when the Any is
 * the broker's own Any class, and otherwise re-reads it from the Any's input stream. type() builds
 * the TypeCode on first use and caches it in a static field.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class HeuristicInfoHelper
{
  private static boolean _inited = false;
  private static boolean _initing = false;


  private static org.omg.CORBA.ORB _orb()
  {
    // Gets the ORB from the no-argument init; here it is used only as a factory for TypeCodes.
    return org.omg.CORBA.ORB.init();
  }


  public static com.valrovio.VISTransactionsSupport.completion.HeuristicInfo read(org.omg.CORBA.portable.InputStream istream)
  {
    com.valrovio.VISTransactionsSupport.completion.HeuristicInfo value = new com.valrovio.VISTransactionsSupport.completion.HeuristicInfo();
    // Fields are read in the same order write emits them; reading in any other order would
    // misparse the rest of the stream.
    value.transactionId = org.omg.CosTransactions.otid_tHelper.read(istream);
    value.transactionName = istream.read_string();
    value.creator = com.valrovio.VISTransactionsSupport.completion.OriginatorHelper.read(istream);
    value.logTime = com.valrovio.VISAdmin.TimeHelper.read(istream);
    value.participants = com.valrovio.VISTransactionsSupport.completion.ParticipantsHelper.read(istream);
    return value;
  }


  public static void write(org.omg.CORBA.portable.OutputStream ostream, com.valrovio.VISTransactionsSupport.completion.HeuristicInfo value)
  {
    // A null transactionId, creator or logTime is rejected with BAD_PARAM before that field is
    // written, but after any earlier fields are already on the stream.
    if (value.transactionId == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    org.omg.CosTransactions.otid_tHelper.write(ostream, value.transactionId);
    ostream.write_string(value.transactionName);
    if (value.creator == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    com.valrovio.VISTransactionsSupport.completion.OriginatorHelper.write(ostream, value.creator);
    if (value.logTime == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    com.valrovio.VISAdmin.TimeHelper.write(ostream, value.logTime);
    com.valrovio.VISTransactionsSupport.completion.ParticipantsHelper.write(ostream, value.participants);
  }


  public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.completion.HeuristicInfo value)
  {
    // Wraps the value in a holder so the Any carries it as a Streamable rather than as encoded
    // bytes.
    any.insert_Streamable(new com.valrovio.VISTransactionsSupport.completion.HeuristicInfoHolder(value));
  }


  public static com.valrovio.VISTransactionsSupport.completion.HeuristicInfo extract(org.omg.CORBA.Any any)
  {
    com.valrovio.VISTransactionsSupport.completion.HeuristicInfo value;
    // The broker's own Any can hand back the stored holder directly; any other Any is decoded by
    // running read over its input stream.
    if( any instanceof com.mivotro.vbroker.CORBA.Any )
    {
      com.valrovio.VISTransactionsSupport.completion.HeuristicInfoHolder holder = new com.valrovio.VISTransactionsSupport.completion.HeuristicInfoHolder();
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
    // Double-checked lazy initialisation: once _type is set, the outer test skips the lock. The
    // lock object is the TypeCode Class, loaded through classForName and itself cached in
    // typeCodeClass.
    if (_type == null) synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
    {
      if (_type == null)
      {
        // Monitor locks are reentrant. If building a member TypeCode calls back into type() on the
        // same thread, this flag makes it return a recursive TypeCode for id() instead of looping.
        if (_initializing) return _orb().create_recursive_tc(id());
        _initializing = true;
        org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[5];
        // Member names and order here describe the struct layout that read and write follow.
        members[0] = new org.omg.CORBA.StructMember("transactionId", com.valrovio.VISTransactionsSupport.completion.TransactionIdHelper.type(), null);
        members[1] = new org.omg.CORBA.StructMember("transactionName", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
        members[2] = new org.omg.CORBA.StructMember("creator", com.valrovio.VISTransactionsSupport.completion.OriginatorHelper.type(), null);
        members[3] = new org.omg.CORBA.StructMember("logTime", com.valrovio.VISAdmin.TimeHelper.type(), null);
        members[4] = new org.omg.CORBA.StructMember("participants", com.valrovio.VISTransactionsSupport.completion.ParticipantsHelper.type(), null);
        _type = _orb().create_struct_tc(id(), "HeuristicInfo", members);
        _initializing = false;
      }
    }
    return _type;
  }


  public static java.lang.String id()
  {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/HeuristicInfo:1.0";
  }


  static Class classForName(String className) {
      // Turns a missing class into NoClassDefFoundError, an unchecked error, so type() needs no
      // throws clause.
      try { return Class.forName(className); }
      catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }


}
