/*
 * Turns generic CORBA object references into Transaction references and moves them through streams
 * and Any values. narrow returns a Transaction as is; for any other reference it builds a
 * _TransactionStub that shares that reference's delegate, after an _is_a type check unless the
 * unchecked form is used. The bind overloads ask the broker's ORB for an object by repository id
 * or object id, and read takes references from a stream; both paths skip the type check. The
 * instance methods wrap the static ones so the helper can also be used as an object.
 */
package com.valrovio.VISTransactionsSupport;

import org.omg.CORBA.BAD_PARAM;

public final class TransactionHelper {
    

    public static com.valrovio.VISTransactionsSupport.Transaction narrow(org.omg.CORBA.Object _obj) {
        return narrow(_obj, false);
    }

    public static com.valrovio.VISTransactionsSupport.Transaction unchecked_narrow(org.omg.CORBA.Object _obj) {
        return narrow(_obj, true);
    }

    /**
     * Precondition: a non-null object that is not already a Transaction must be an ObjectImpl,
     * because its delegate is copied onto the new stub. The new stub then routes calls through
     * that same delegate. _is_a is a CORBA operation, so the checked path may involve a request to
     * the object.
     */
    private static com.valrovio.VISTransactionsSupport.Transaction narrow(org.omg.CORBA.Object _obj, boolean unsafe_cast ) {
        if (_obj == null)
            return null;
        // A local object or existing stub that already implements Transaction is returned
        // unchanged, with no type check and no new stub.
        if (_obj instanceof com.valrovio.VISTransactionsSupport.Transaction)
            return (com.valrovio.VISTransactionsSupport.Transaction)_obj;
        if (!unsafe_cast && !_obj._is_a(id())) 
            throw new BAD_PARAM();
        com.valrovio.VISTransactionsSupport._TransactionStub _stub = new com.valrovio.VISTransactionsSupport._TransactionStub();
        org.omg.CORBA.portable.ObjectImpl _src = (org.omg.CORBA.portable.ObjectImpl)_obj;
        _stub._set_delegate(_src._get_delegate());
        return _stub;
    }

    public static com.valrovio.VISTransactionsSupport.Transaction bind(org.omg.CORBA.ORB _orb) {
        return bind(_orb, null, null, null);
    }

    public static com.valrovio.VISTransactionsSupport.Transaction bind(org.omg.CORBA.ORB _orb, String _host) {
        return bind(_orb, _host, null, null);
    }

    public static com.valrovio.VISTransactionsSupport.Transaction bind(org.omg.CORBA.ORB _orb, String _host, String _adapters, com.mivotro.vbroker.CORBA.BindOptions opt) {
        // Binding needs the broker's own ORB; any other ORB raises BAD_PARAM.
        if (!(_orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        // The ORB bound by this interface's repository id, so the result is narrowed unchecked and
        // without a second type check.
        return narrow(((com.mivotro.vbroker.CORBA.ORB)_orb).bind(id(), _host, _adapters, opt), true);        
    }

    public static com.valrovio.VISTransactionsSupport.Transaction bind(org.omg.CORBA.ORB _orb, String _host, byte[] _oid) {
        return bind(_orb, _host, _oid, null, null);
    }

    public static com.valrovio.VISTransactionsSupport.Transaction bind(org.omg.CORBA.ORB _orb, String _host, byte[] _oid, String _adapters, com.mivotro.vbroker.CORBA.BindOptions opt) {
        if (!(_orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        // Binds by host and object id, so the requested type is not in the call; the result is
        // still narrowed unchecked.
        return narrow(((com.mivotro.vbroker.CORBA.ORB)_orb).bind(_host, _oid, _adapters, opt), true);        
    }

    public Object read_Object(org.omg.CORBA.portable.InputStream _is) {
        return read(_is); 
    }

    /**
     * Rejects anything that is not a Transaction before delegating, so write never sees a wrong
     * type from this path.
     */
    public void write_Object(org.omg.CORBA.portable.OutputStream _os, Object _objIface) {
        if (!(_objIface instanceof com.valrovio.VISTransactionsSupport.Transaction))
            throw new BAD_PARAM();
        write(_os, (com.valrovio.VISTransactionsSupport.Transaction)_objIface);
    }

    public String get_id() { 
        return id(); 
    }

    public org.omg.CORBA.TypeCode get_type() { 
        return type(); 
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static com.valrovio.VISTransactionsSupport.Transaction read(org.omg.CORBA.portable.InputStream _is) {
        // Passes the stub class to read_Object so the stream can build a reference of that type.
        // The class is looked up once and cached in transactionStubClass.
        return narrow(_is.read_Object(transactionStubClass == null ? (transactionStubClass = classForName(
        "com.valrovio.VISTransactionsSupport._TransactionStub")) : transactionStubClass), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream _os, com.valrovio.VISTransactionsSupport.Transaction _v) {
        // Null is allowed and is written as a null reference; a non-null value must be an
        // ObjectImpl, or BAD_PARAM is raised.
        if (_v != null && !(_v instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new BAD_PARAM();
        _os.write_Object(_v);
    }

    public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.Transaction _v) {
        any.insert_Object(_v, type());
    }

    public static com.valrovio.VISTransactionsSupport.Transaction extract(org.omg.CORBA.Any any) {
        // Uses the checked narrow, so a reference of another interface type raises BAD_PARAM here.
        return narrow(any.extract_Object());
    }

    private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Shares its lock with every other helper here. The interface TypeCode repeats the
            // same literal id() returns, so the two must be changed together.
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null)
                    _type = _orb().create_interface_tc("IDL:valrovio.com/VISTransactionsSupport/Transaction:1.0", "Transaction");
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/Transaction:1.0";
    }

    static Class transactionStubClass; 

    static Class typeCodeClass; 

    static Class classForName(String cname) {
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
