/*
 * Turns generic CORBA object references into LogFactory references and moves them through streams
 * and Any values. Every path ends in the private narrow: public narrow and extract check the
 * remote type with _is_a, while unchecked_narrow, the bind methods and read skip that check. A
 * reference that is not already a LogFactory is wrapped in a fresh _LogFactoryStub that shares its
 * delegate. type() builds the interface TypeCode once under a lock.
 */
package com.valrovio.VISMsglog;

public final class LogFactoryHelper
{
    public static LogFactory narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static LogFactory unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    private static LogFactory narrow(org.omg.CORBA.Object obj, boolean isUnchecked) {
        if (obj == null)
            return null;

        // An object already of the interface type is returned as is, with no remote check and no
        // new stub.
        if (obj instanceof LogFactory)
            return (LogFactory) obj;

        // Only the checked form asks the object whether it supports the LogFactory id, and a false
        // answer gives BAD_PARAM.
        if (!isUnchecked && !obj._is_a(LogFactoryHelper.id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // The cast needs obj to be an ObjectImpl, and the new stub then reaches the same object
        // through the shared delegate.
        org.omg.CORBA.portable.ObjectImpl delegate = (org.omg.CORBA.portable.ObjectImpl) obj;

        _LogFactoryStub stub = new  _LogFactoryStub();
        stub._set_delegate(delegate._get_delegate());

        return stub;
    }


    public static LogFactory bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null);
    }

    public static LogFactory bind(org.omg.CORBA.ORB orb, String server) {
        return bind(orb, server, null, null);
    }


    public static LogFactory bind(org.omg.CORBA.ORB orb, String server, String category,
                                        com.mivotro.vbroker.CORBA.BindOptions options) {
        // Binding needs the com.mivotro.vbroker ORB. Any other ORB gets BAD_PARAM.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        
        // The result is narrowed unchecked, so no _is_a call is made on the freshly bound
        // reference.
        return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), server, category, options), true);
    }

    public static LogFactory bind(org.omg.CORBA.ORB orb, String serverName, byte[] instanceName) {
        return bind(orb, serverName, instanceName, null, null);
    }

    public static LogFactory bind(org.omg.CORBA.ORB orb, String serverName, byte[] instanceName,
                                        String host, com.mivotro.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        // Binds by server name and instance bytes instead of by repository id. The shorter
        // overload passes null host and options.
        return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(serverName, instanceName, host, options), true);
    }

    public Object read_Object(org.omg.CORBA.portable.InputStream istr) {
        return read(istr);
    }

    /**
     * The instance form of write. Anything that is not a LogFactory, null included, gives
     * BAD_PARAM.
     */
    public void write_Object(org.omg.CORBA.portable.OutputStream ostr, Object obj) {
        if (!(obj instanceof LogFactory))
            throw new org.omg.CORBA.BAD_PARAM();

        write(ostr, (LogFactory)obj);
    }

    public String get_id() {
        return _id;
    }

    public org.omg.CORBA.TypeCode get_type() {
        return type();
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static LogFactory read(org.omg.CORBA.portable.InputStream istr) {
        // The stub class is looked up once, cached in logFactoryStubClass and handed to
        // read_Object, and the result is narrowed unchecked.
        return narrow(istr.read_Object(LogFactoryHelper.logFactoryStubClass==null?LogFactoryHelper.logFactoryStubClass=classForName("com.valrovio.VISMsglog._LogFactoryStub"):LogFactoryHelper.logFactoryStubClass), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostr, LogFactory obj) {
        // null passes through, but a non-null reference must be an ObjectImpl or BAD_PARAM is
        // thrown.
        if (obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();

        ostr.write_Object(obj);
    }

    public static void insert(org.omg.CORBA.Any any, LogFactory obj) {
        any.insert_Object(obj, type());
    }

    public static LogFactory extract(org.omg.CORBA.Any any) {
        // Uses the checked narrow, so a reference of another type gives BAD_PARAM.
        return narrow(any.extract_Object());
    }

    private static boolean _initializing;
    private static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized ((typeCodeClass==null)?typeCodeClass=classForName("org.omg.CORBA.TypeCode"):typeCodeClass) {
               if (_type == null)
                   _type = _orb().create_interface_tc(id(), "LogFactory");
              }
        }
        return _type;
    }

    public static String id() {
        return _id;
    }

    private final static String _id = "IDL:valrovio.com/VISMsglog/LogFactory:1.0";

    static Class classForName(String className) {
	   try {
            return Class.forName(className);
       } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
       }
    }

    static java.lang.Class typeCodeClass;
    static java.lang.Class logFactoryStubClass;
}
