/*
 * Converts between generic CORBA object references and Monitor_v4_5 references. narrow wraps a
 * reference's delegate in a _Monitor_v4_5Stub, and bind asks a vbroker ORB for a server object and
 * narrows it without a type check. read, write, insert and extract move references through CDR
 * streams and Any values. The interface TypeCode and the stub Class are created on first use and
 * cached in static fields shared by all callers, and id supplies the repository ID used for the
 * type check, the TypeCode and the first bind.
 */
package com.mivotro.ejb.gen.management;

public final class Monitor_v4_5Helper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static boolean _initializing = false;

    static java.lang.Class monitorStubClass;
    
    static java.lang.Class typeCodeClass;
    
    /**
     * Loads a class by name and turns a missing class into NoClassDefFoundError with the same
     * message, so callers need not handle a checked exception.
     */
    static java.lang.Class classForName( String name )
    {
	java.lang.Class clazz;
	try
	{
	    clazz = java.lang.Class.forName( name );
	}
	catch (java.lang.ClassNotFoundException cnfe)
	{
	    throw new java.lang.NoClassDefFoundError( cnfe.getMessage() );
	}
	return clazz;
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 narrow(final org.omg.CORBA.Object obj)
    {
	return narrow(obj, false);
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 unchecked_narrow(final org.omg.CORBA.Object obj)
    {
	return narrow(obj, true);
    }

    /**
     * Null gives null, and an object that already implements Monitor_v4_5 is returned as it is.
     * Otherwise, in checked mode, _is_a against id() must succeed or BAD_PARAM is thrown. The
     * reference is then cast to ObjectImpl and its delegate is shared with a new stub, so both
     * address the same remote object.
     */
    private static com.mivotro.ejb.gen.management.Monitor_v4_5 narrow(final org.omg.CORBA.Object obj, boolean unchecked)
    {
	if (obj == null)
	    return null;
        else if (obj instanceof com.mivotro.ejb.gen.management.Monitor_v4_5)
            return (com.mivotro.ejb.gen.management.Monitor_v4_5) obj;
	else if (!unchecked && !obj._is_a(id()))
	    throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.portable.ObjectImpl o1 = (org.omg.CORBA.portable.ObjectImpl) obj;

        com.mivotro.ejb.gen.management._Monitor_v4_5Stub stub =
            new com.mivotro.ejb.gen.management._Monitor_v4_5Stub();
        ((org.omg.CORBA.portable.ObjectImpl) stub)._set_delegate(o1._get_delegate());

        return stub;
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 bind(org.omg.CORBA.ORB orb)
    {
	return bind(orb, null, null, null);
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 bind(org.omg.CORBA.ORB orb, String serverName)
    {
	return bind(orb, serverName, null, null);
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 bind(final org.omg.CORBA.ORB _orb, String serverName, final String host, final com.mivotro.vbroker.CORBA.BindOptions opts)
    {
	if (!(_orb instanceof com.mivotro.vbroker.CORBA.ORB))
	    throw new org.omg.CORBA.BAD_PARAM();
	// The result is narrowed unchecked, so no _is_a call follows the bind.
	org.omg.CORBA.Object o = ((com.mivotro.vbroker.CORBA.ORB)_orb).bind(id(), serverName, host, opts);
	return narrow(o, true);
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 bind(org.omg.CORBA.ORB orb, String name, byte[] serverId)
    {
	return bind(orb, name, serverId, null, null);
    }

     public static com.mivotro.ejb.gen.management.Monitor_v4_5 bind(final org.omg.CORBA.ORB _orb, final String name, final byte[] serverId, final String host, final com.mivotro.vbroker.CORBA.BindOptions opts)
     {
	if (!(_orb instanceof com.mivotro.vbroker.CORBA.ORB))
	    throw new org.omg.CORBA.BAD_PARAM();
	org.omg.CORBA.Object o = ((com.mivotro.vbroker.CORBA.ORB)_orb).bind(name, serverId, host, opts);
	return narrow(o, true);
    }

    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is)
    {
        return com.mivotro.ejb.gen.management.Monitor_v4_5Helper.read(is);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream out, final java.lang.Object value)
    {
	// A null value also fails this instanceof test, so unlike the static write, this path never
	// writes a null reference.
	if (!(value instanceof com.mivotro.ejb.gen.management.Monitor_v4_5))
	    throw new org.omg.CORBA.BAD_PARAM();
        

	com.mivotro.ejb.gen.management.Monitor_v4_5Helper.write(out, (com.mivotro.ejb.gen.management.Monitor_v4_5)value);
    }

    public java.lang.String get_id()
    {
        return com.mivotro.ejb.gen.management.Monitor_v4_5Helper.id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
	return com.mivotro.ejb.gen.management.Monitor_v4_5Helper.type();
    }

    private static org.omg.CORBA.ORB _orb()
    {
	return org.omg.CORBA.ORB.init();
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 read(org.omg.CORBA.portable.InputStream in)
    {
        // Caches the stub class on first use and has the stream build a stub of that class; narrow
        // then returns it as it is, since the stub already implements Monitor_v4_5.
        return narrow( in.read_Object(monitorStubClass ==
                                      null ? 
                                      monitorStubClass = classForName("com.mivotro.ejb.gen.management._Monitor_v4_5Stub") :
                                      monitorStubClass), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, final com.mivotro.ejb.gen.management.Monitor_v4_5 value)
    {
	// Null is allowed and written as a nil reference; any other value must be an ObjectImpl or
	// BAD_PARAM is thrown.
	if( value != null && !( value instanceof org.omg.CORBA.portable.ObjectImpl ) )
	    throw new org.omg.CORBA.BAD_PARAM();
	out.write_Object( value );
    }
    
    public static void insert(org.omg.CORBA.Any a, com.mivotro.ejb.gen.management.Monitor_v4_5 that)
    {
	a.insert_Object( that, type() );
    }

    public static com.mivotro.ejb.gen.management.Monitor_v4_5 extract(final org.omg.CORBA.Any a)
    {
	return narrow(a.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type()
    {
	// The outer check avoids locking once the TypeCode exists. The second check inside the lock
	// stops a thread that waited from replacing a TypeCode that another thread just created.
	if( _type == null ) {
	    synchronized( typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass ) {
		if( _type == null )
		    _type = _orb().create_interface_tc( id(), "Monitor_v4_5" );
	    } // synchronized
	}
	return _type;
    }

    public static java.lang.String id()
    {
	return "IDL:mivotro.com/ejbutil/management/Monitor_v4_5:1.0";
    }

} // class Monitor_v4_5Helper
