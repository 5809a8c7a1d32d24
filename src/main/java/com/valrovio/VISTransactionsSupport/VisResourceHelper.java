/*
 * Converts between generic CORBA object references and the VisResource interface. narrow either
 * checks the type through the repository id or trusts the caller, and wraps the reference's
 * delegate in a new _VisResourceStub; bind, read and extract all return through narrow. The helper
 * also marshals references to and from streams and Any values. It builds the interface TypeCode
 * once, lazily, under a lock with a double check. The instance methods expose the same static
 * operations to code that holds a helper object.
 */
package com.valrovio.VISTransactionsSupport;

public final class VisResourceHelper
{
	private static org.omg.CORBA.TypeCode _type;

	private static boolean _initializing;

	public static VisResource narrow (org.omg.CORBA.Object in)
	{
		return narrow (in, false);
	}

	public static VisResource unchecked_narrow (org.omg.CORBA.Object in)
	{
		return narrow (in, true);
	}

	/**
	 * There are four outcomes. Null gives null, and an object already of type VisResource is
	 * returned as is. An unchecked request, or one whose _is_a check accepts the repository id,
	 * gets a new _VisResourceStub. Anything else raises BAD_PARAM. The _is_a check may contact the
	 * remote object, which the unchecked form avoids.
	 */
	private static VisResource narrow (org.omg.CORBA.Object in, boolean isUnchecked)
	{
		if (in == null)
		{
			return null;
		}
		else if (in instanceof VisResource)
		{
			return (VisResource)in;
		}
		else if (isUnchecked || in._is_a (VisResourceHelper.id ()))
		{
			org.omg.CORBA.portable.ObjectImpl stubIn =  (org.omg.CORBA.portable.ObjectImpl)in;
			// The new stub shares the original reference's delegate, so both address the same
			// target object.
			_VisResourceStub stub = new _VisResourceStub ();
			((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate (stubIn._get_delegate ());
			return stub;
		}

		throw new org.omg.CORBA.BAD_PARAM ();
	}

	public static VisResource bind (org.omg.CORBA.ORB arg0)
	{
		return bind (arg0, null, null, null);
	}

	public static VisResource bind (org.omg.CORBA.ORB arg0, java.lang.String arg1)
	{
		return bind (arg0, arg1, null, null);
	}

	/**
	 * Requires the ORB-specific subclass and rejects any other ORB with BAD_PARAM. The lookup asks
	 * for this interface's repository id, so the result is narrowed without a further type check.
	 */
	public static VisResource bind (org.omg.CORBA.ORB arg0, java.lang.String arg1, java.lang.String arg2, com.mivotro.vbroker.CORBA.BindOptions arg3)
	{
		if (!(arg0 instanceof com.mivotro.vbroker.CORBA.ORB))
		{
			throw new org.omg.CORBA.BAD_PARAM ();
		}

		org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB)arg0).bind (id (), arg1, arg2, arg3);
		return narrow (obj, true);
	}

	public static VisResource bind (org.omg.CORBA.ORB arg0, java.lang.String arg1, byte[] arg2)
	{
		return bind (arg0, arg1, arg2, null, null);
	}

	public static VisResource bind (org.omg.CORBA.ORB arg0, java.lang.String arg1, byte[] arg2, java.lang.String arg3, com.mivotro.vbroker.CORBA.BindOptions arg4)
	{
		if (!(arg0 instanceof com.mivotro.vbroker.CORBA.ORB))
		{
			throw new org.omg.CORBA.BAD_PARAM ();
		}

		// This overload passes the byte array in place of a repository id, and the result is still
		// narrowed unchecked.
		org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB)arg0).bind (arg1, arg2, arg3, arg4);
		return narrow (obj, true);
	}

	public java.lang.Object read_Object (org.omg.CORBA.portable.InputStream in)
	{
		return read (in);
	}

	public void write_Object (org.omg.CORBA.portable.OutputStream out, java.lang.Object obj)
	{
		VisResource objVisResource;

		if (!(obj instanceof VisResource))
		{
			throw new org.omg.CORBA.BAD_PARAM ();
		}
		else
		{
			objVisResource = (VisResource)obj;
		}

		write (out, objVisResource);
	}

	public java.lang.String get_id ()
	{
		return id ();
	}

	public org.omg.CORBA.TypeCode get_type ()
	{
		return type ();
	}

	private static org.omg.CORBA.ORB _orb ()
	{
		return org.omg.CORBA.ORB.init ();
	}

	public static VisResource read (org.omg.CORBA.portable.InputStream in)
	{
		// Hands read_Object the stub class, loaded once and cached in visResourceStubClass, so the
		// stream can build that stub type for the reference it reads; the result is then narrowed
		// unchecked.
		return narrow (in.read_Object (visResourceStubClass == null ? (visResourceStubClass = classForName("com.valrovio.VISTransactionsSupport._VisResourceStub")) : visResourceStubClass), true);
	}

	public static void write (org.omg.CORBA.portable.OutputStream out, VisResource val)
	{
		if (val != null && !(val instanceof org.omg.CORBA.portable.ObjectImpl))
		{
			throw new org.omg.CORBA.BAD_PARAM ();
		}
		out.write_Object (val);
	}

	public static void insert (org.omg.CORBA.Any any, VisResource val)
	{
		any.insert_Object (val, type ());
	}

	public static VisResource extract (org.omg.CORBA.Any any)
	{
		// Uses the checked narrow, so a reference that is not a VisResource raises BAD_PARAM.
		return narrow (any.extract_Object ());
	}

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			// Double-checked creation: the lock on the TypeCode Class object is taken only while
			// _type is still null. The second test stops two racing threads from both building the
			// TypeCode.
			synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
			{
				if (_type == null)
				{
					_type = _orb ().create_interface_tc (id (), "VisResource");
				}
			}
		}

		return _type;
	}

	public static java.lang.String id ()
	{
		return "IDL:valrovio.com/VISTransactionsSupport/VisResource:1.0";
	}

	static Class visResourceStubClass;

	static Class typeCodeClass;


    // Class.forName that reports a missing class as NoClassDefFoundError.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

}
