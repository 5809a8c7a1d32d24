/*
 * Converts generic CORBA references to javax.ejb.EJBHome and moves such references through streams
 * and Any values. Narrowing either casts an object that already implements EJBHome or builds an
 * _EJBHome_Stub that shares the reference's delegate. The bind overloads obtain a reference from a
 * specialized ORB and narrow it without a type check. The static read, write, insert and extract
 * methods serve holders and marshalling code, the instance methods adapt them to a value-helper
 * style, and the interface TypeCode is built once and cached.
 */
package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.CORBA.BindOptions;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.stub.javax.ejb._EJBHome_Stub;

/**
* A helper class for the EJBHome interface. 
*/
public final class EJBHomeHelper
{
    /**
     * Cached TypeCode built on the first call to type() and shared by all later callers.
     */
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;

    public static javax.ejb.EJBHome narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    /** narrow without checking the repository id */
    public static javax.ejb.EJBHome unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }

    /** narrows, checking the repository id unless unchecked is set */
    private static javax.ejb.EJBHome narrow(org.omg.CORBA.Object obj, boolean unchecked)
    {
        // Resolution order: null stays null; an object that already implements EJBHome is cast;
        // otherwise, when unchecked or when the remote _is_a check against id() succeeds, a new
        // stub takes over the object's delegate; anything else raises BAD_PARAM.
        javax.ejb.EJBHome result;
        if (obj == null)
            result = null;
        else if (obj instanceof javax.ejb.EJBHome)
            result = (javax.ejb.EJBHome)obj;
        else if (unchecked || obj._is_a(id()))
        {
            // The cast assumes a portable ObjectImpl, whose delegate carries the connection, so
            // the new stub invokes the same remote object.
            ObjectImpl objimpl = (ObjectImpl)obj;
            _EJBHome_Stub stub = new _EJBHome_Stub();
            stub._set_delegate(objimpl._get_delegate());            
            result = (javax.ejb.EJBHome) stub;
        } else {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        return result;
    }

    /** 
     * bind with default server name and options
     */
    public static javax.ejb.EJBHome bind(org.omg.CORBA.ORB orb)
    {
	// Null server name, port string and options leave the choice of defaults to the ORB's bind.
	return
	    bind(orb, 
		 null,              // serverName
		 null,              // serverPortStr
		 (BindOptions) null // default options
		 );
    }

    /** 
     * bind to the named server with default options
     */
    public static javax.ejb.EJBHome bind(org.omg.CORBA.ORB orb, String serverName)
    {
	return
	    bind(orb, 
		 serverName,        // serverName
		 null,              // serverPortStr
		 (BindOptions) null // default options
		 );
    }

    /** 
     * bind by repository id to the named server
     */
    public static javax.ejb.EJBHome bind(org.omg.CORBA.ORB orb, String serverName, String serverPortStr, BindOptions bindOpts)
    {
        // Only the specialized CORBA.ORB subclass this code casts to provides bind; any other ORB
        // gets BAD_PARAM.
        if (!( orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        // Narrowed unchecked because the bind already asked for the EJBHome repository id, which
        // skips a remote _is_a round trip.
        return
            narrow(
                ((com.mivotro.vbroker.CORBA.ORB)orb).
                    bind(id(), serverName, serverPortStr, bindOpts),
                true
                );
    }

    /** 
     * bind by POA name and object key with default options
     */
    public static javax.ejb.EJBHome bind(org.omg.CORBA.ORB orb, String poaName, byte key[])
    {
	return
	    bind(orb, 
		 poaName,           // poaName
		 key,               // key
		 null,              // serverName
		 (BindOptions) null // default options
		 );
    }

    /** 
     * bind by POA name and object key
     */
    public static javax.ejb.EJBHome bind(org.omg.CORBA.ORB orb, String poaName, byte key[], String serverName, BindOptions bindOpts)
    {
        if (!( orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        return
            narrow(
                ((com.mivotro.vbroker.CORBA.ORB)orb).
                    bind(poaName, key, serverName, bindOpts),
                true
                );
    }

    public Object read_Object(InputStream input)
    {
        return read(input);
    }

    public void write_Object(OutputStream output, Object value)
    {
        // Rejects values that are not EJBHome with BAD_PARAM rather than letting a
        // ClassCastException escape.
        if ( value instanceof javax.ejb.EJBHome)
            write(output, (javax.ejb.EJBHome)value);
        else
            throw new org.omg.CORBA.BAD_PARAM();
    }

    public String get_id()
    {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }

    private static org.omg.CORBA.ORB _orb() {
	// ORB.init() with no arguments returns the process-wide singleton ORB, which is enough for
	// building TypeCodes.
	return org.omg.CORBA.ORB.init();
    }

    public static javax.ejb.EJBHome read(org.omg.CORBA.portable.InputStream istream)
    {	
        // Reads the reference with the EJBHome class as a hint, cached in ejbHomeClass, then
        // narrows it unchecked, with no remote type check.
        return narrow(
        	istream.read_Object(ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, javax.ejb.EJBHome value)
    {
        ostream.write_Object((org.omg.CORBA.Object)value);
    }

    public static void insert(org.omg.CORBA.Any any, javax.ejb.EJBHome s)
    {
        // Stores the reference together with the EJBHome TypeCode so that the Any can be extracted
        // on the other side.
        any.insert_Object((org.omg.CORBA.Object)s, type());
    }

    public static javax.ejb.EJBHome extract(org.omg.CORBA.Any any)
    {
        // Uses the checked narrow, so a reference that neither implements EJBHome nor passes _is_a
        // raises BAD_PARAM.
        return narrow(any.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type() 
    {
	// Double-checked creation: the outer test avoids locking once _type is set. The lock is the
	// TypeCode Class object, so it is shared with any other code that synchronizes on that class.
	if (_type == null) {
	    synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
		// Double check to prevent race
		if (_type == null) {
		    _type = _orb().create_interface_tc(id(), "EJBHome");
		}
	    }
	}
        return _type;
    }

    public static String id()
    {
        // RMI repository id for EJBHome; EJBHomePOA reports the same string in __ids, and the two
        // must stay equal for _is_a and bind to match.
        return "RMI:javax.ejb.EJBHome:0000000000000000";
    }

    static Class classForName(String className)
    {
        try
        {
            // Turns a missing class into NoClassDefFoundError, which is unchecked, so the lazy
            // class caches can be filled inline inside expressions.
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Filled on first use by the conditional expressions in read() and type(); two threads may
     * both look the class up and store the same Class.
     */
    static Class ejbHomeClass;
    static Class typeCodeClass;


}
