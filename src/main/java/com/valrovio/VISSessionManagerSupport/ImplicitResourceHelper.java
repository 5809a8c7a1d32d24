/*
 * Converts generic CORBA references to and from ImplicitResource. narrow can first confirm the
 * repository id with the remote object, then wraps the reference's delegate in a new stub. bind
 * has the ORB locate an object and narrows it without that check. read, write, insert and extract
 * carry references through streams and Any values. One id string drives narrowing, binding and the
 * TypeCode, which is built lazily and cached.
 */
package com.valrovio.VISSessionManagerSupport;

public final class ImplicitResourceHelper {

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;

    public static ImplicitResource narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static ImplicitResource unchecked_narrow(org.omg.CORBA.Object obj) {

	return narrow(obj, true);
    }

    /**
     * Null maps to null, and an object that already implements the interface is returned as is.
     * Otherwise a new stub shares the reference's delegate. With unchecked set, the remote _is_a
     * call is skipped, so a wrong type shows up only when a later operation is called.
     */
    private static ImplicitResource narrow(org.omg.CORBA.Object obj, boolean unchecked) {

        if (obj == null) {
	
	    return null;
        }

        if (obj instanceof ImplicitResource) {
	
	    return (ImplicitResource) obj;
        }

        if (!unchecked) {

            if (!obj._is_a(id())) {
		
		throw new org.omg.CORBA.BAD_PARAM();
            }
        }
        // Every reference that reaches this point must extend ObjectImpl, because the stub borrows
        // its delegate; any other class raises ClassCastException.
        org.omg.CORBA.portable.ObjectImpl the_impl = (org.omg.CORBA.portable.ObjectImpl)obj;
        _ImplicitResourceStub the_stub = new _ImplicitResourceStub();

        the_stub._set_delegate(the_impl._get_delegate());

        return (ImplicitResource)the_stub;
    }

    public static ImplicitResource bind(org.omg.CORBA.ORB orb) {

        return bind(orb, null, null, null);
    }

    public static ImplicitResource bind(org.omg.CORBA.ORB orb, String name) {
	
	return bind(orb, name, null, null);
    }

    /**
     * The shorter overloads pass null name, host and options. The ORB is asked for an object by
     * repository id, and the result is narrowed without the _is_a check.
     */
    public static ImplicitResource bind(org.omg.CORBA.ORB orb, String name, String host, com.mivotro.vbroker.CORBA.BindOptions options) {
	
	org.omg.CORBA.Object obj = null;
	String the_id;

        // bind exists only on the com.mivotro.vbroker ORB; any other ORB gets BAD_PARAM.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
	the_id = id ();
        obj = ((com.mivotro.vbroker.CORBA.ORB)orb).bind(the_id, name, host, options);

        return narrow(obj, true);
    }

    public static ImplicitResource bind(org.omg.CORBA.ORB orb, String name, byte[] addr) {

	return bind(orb, name, addr, null, null);
    }

    /**
     * Looks the object up by name and address bytes instead of by repository id.
     */
    public static ImplicitResource bind(org.omg.CORBA.ORB orb, String name, byte[] addr, String host, com.mivotro.vbroker.CORBA.BindOptions options) {

	org.omg.CORBA.Object obj;

	if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
	    throw new org.omg.CORBA.BAD_PARAM();
        obj = ((com.mivotro.vbroker.CORBA.ORB)orb).bind(name, addr, host, options);

        return narrow(obj, true);
    }

    public Object read_Object(org.omg.CORBA.portable.InputStream istream) {
	
	return read(istream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream ostream, Object value) {

	if (!(value instanceof ImplicitResource))
	    throw new org.omg.CORBA.BAD_PARAM();
        write(ostream, (ImplicitResource)value);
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

    public static ImplicitResource read(org.omg.CORBA.portable.InputStream in) {

	java.lang.Class the_clazz;
	// The stub class is resolved by name once and cached, so later reads hand read_Object the
	// class without another lookup.
	if ( implicitResourceStubClass == null ) {
	    implicitResourceStubClass = loadClass( "com.valrovio.VISSessionManagerSupport._ImplicitResourceStub" );
	}
	the_clazz = implicitResourceStubClass;
	return narrow(in.read_Object((java.lang.Class)the_clazz), true);
    }

    /*
     * The helper writes only interface type ImplicitResource
     */

    public static void write(org.omg.CORBA.portable.OutputStream _out, ImplicitResource value) {

	// Null passes straight to the stream; a non-null value that is not an ObjectImpl is rejected
	// with BAD_PARAM.
	if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {

		throw new org.omg.CORBA.BAD_PARAM();
	}
	_out.write_Object(value);
    }

    /*
     * The helper inserts only interface type ImplicitResource
     */

    public static void insert(org.omg.CORBA.Any any, ImplicitResource value) {
	    any.insert_Object(value, type());
    }

    public static ImplicitResource extract(org.omg.CORBA.Any any) {

	return narrow(any.extract_Object());
    }

    /**
     * On first use the TypeCode is created inside a lock on the TypeCode Class object. The second
     * null check stops a thread that was waiting on the lock from creating another one.
     */
    public static org.omg.CORBA.TypeCode type() {

	if (_type == null) {

	    synchronized (typeCodeClass == null ?
		    typeCodeClass = loadClass("org.omg.CORBA.TypeCode"): typeCodeClass) {

		if (_type == null) {

                    _type = _orb().create_interface_tc(id(), "ImplicitResource");
		}
	    }
        }
	return _type;
    }

    public static String id() {

	return "IDL:valrovio.com/VISSessionManagerSupport/ImplicitResource:1.0";
    }

	    static Class implicitResourceStubClass;
    static Class typeCodeClass;

	     static java.lang.Class loadClass( String className ) {
        try {
            return java.lang.Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError ( e.getMessage() );
	}
    }

 
}
