/*
 * Marshals the TransactionPrepared exception through CORBA streams and Any values and builds its
 * TypeCode lazily. Because the exception has no members, its wire form is only the repository id:
 * write emits it, and read checks it before returning a fresh instance. extract prefers the
 * broker's own Any subclass and otherwise reads the Any's input stream.
 */
package com.valrovio.VISTransactionsSupport.completion.ControlPackage;

public final class TransactionPreparedHelper
{
    private static org.omg.CORBA.ORB _orb() {
        // The no-argument ORB.init() yields the process-wide singleton ORB, which serves here only
        // as a TypeCode factory.
        return org.omg.CORBA.ORB.init();
    }

    private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing = false;

    static Class typeCodeClass;

    public static com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared read(org.omg.CORBA.portable.InputStream _stream) {
        // Any other id on the stream means a different type was sent, so it is rejected with
        // MARSHAL instead of being read as this exception.
        if ( !_stream.read_string().equals(id()) )
        {
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        }
        com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared _result = new com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared();
        return _result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _stream, com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared _value) {
        // _value contributes nothing beyond the id, since the exception defines no fields.
        _stream.write_string(id());
    }
    public static void insert(org.omg.CORBA.Any _a, TransactionPrepared _s) {
        _a.insert_Streamable(new TransactionPreparedHolder(_s));
    }

    public static com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared extract(org.omg.CORBA.Any _a) {
        if (_a instanceof com.mivotro.vbroker.CORBA.Any) {
           com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPreparedHolder  _v =
	new com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPreparedHolder ();
          ((com.mivotro.vbroker.CORBA.Any)_a).extract_Streamable(_v);
          return _v.value;
        }
        org.omg.CORBA.portable.InputStream _in = _a.create_input_stream();

        return read(_in);
    } 

    public static org.omg.CORBA.TypeCode type() {
		if (_type == null)
                {
                  // Double-checked locking: the lock is the Class object for TypeCode, resolved on
                  // first use and cached in typeCodeClass. _type is tested again inside the lock,
                  // so only one thread creates it.
                  synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
                  {
                    if (_type == null)	
                    {
			org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];

			_type = _orb().create_exception_tc(
                                id(), 
                                "TransactionPrepared", 
				_members);
                    }
                  }
		}
		return _type;
    }
    public static String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/Control/TransactionPrepared:1.0";
    }

    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
        // A missing TypeCode class surfaces as an Error, so callers of type() need no
        // checked-exception handling.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }

}
