/*
 * Converts Security object references to and from their CORBA wire and Any forms and turns generic
 * object references into Security stubs. Every read path (extract, read, bind and the narrow
 * overloads) ends in the private narrow. That method returns the argument as is when it already
 * implements Security. Otherwise it wraps the argument's delegate in a new _SecurityStub, first
 * asking the remote object _is_a only in the checked form. type() builds the interface TypeCode
 * from id() once and caches it. The instance methods forward to the static ones for callers that
 * work through a helper object.
 */
package com.valrovio.VISAdmin;

import com.mivotro.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

final public class SecurityHelper
{
	/**
	 * Cached interface TypeCode, null until the first type() call completes.
	 */
	private static TypeCode _type;
	private static boolean _initializing = false;
	public SecurityHelper()
	{
	}
	/**
	 * Class objects looked up by name on first use through classForName and then reused.
	 */
	static Class         securityStubClass;
	static Class         typeCodeClass;

	public static void insert(Any a, Security that)
	{
		a.insert_Object(that, type());

	}
	public static Security extract(Any a)
	{
		return narrow(a.extract_Object());

	}
	public static TypeCode type()
	{
		// The outer null test avoids locking once the TypeCode exists. The lock is the TypeCode
		// Class object, and the inner test stops a thread that waited on the lock from building
		// the TypeCode a second time.
		if (_type == null)
		{
			synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
			{
				if (_type == null)
				try
				{
					_type = _orb().create_interface_tc(SecurityHelper.id(), "Security");
				}
				finally
				{
				}
			}
		}
		return _type;
	}
	public static String id()
	{
		return "IDL:valrovio.com/VISAdmin/Security:1.0";
	}
	private static ORB _orb()
	{
		return ORB.init();
	}
	public static Security read(InputStream istream)
	{
		Security result;

		// The stub class tells the stream which Java type to build. The is_a flag is true, so
		// narrow makes no remote _is_a call here.
		result = narrow(istream.read_Object(
				securityStubClass == null ? (securityStubClass = classForName("com.valrovio.VISAdmin._SecurityStub")) : securityStubClass), true);
		return result;
	}
	public static void write(OutputStream ostream, Security value)
	{
		// Only null or ObjectImpl-based references can be marshalled; any other Security
		// implementation is rejected with BAD_PARAM before anything is written.
		if ((value != null) && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
		{
			throw new BAD_PARAM();
		}
		ostream.write_Object(value);
	}
	public Object read_Object(InputStream istream)
	{
		Object result;

		result = SecurityHelper.read(istream);
		return result;
	}
	public void write_Object(OutputStream ostream, Object value)
	{
		if (value instanceof Security)
		{
			SecurityHelper.write(ostream, (Security)value);
		}
		else
		{
			throw new BAD_PARAM();
		}
	}
	public String get_id()
	{
		String result;

		result = SecurityHelper.id();
		return result;
	}
	public TypeCode get_type()
	{
		TypeCode result;

		result = SecurityHelper.type();
		return result;
	}
	public static Security narrow(org.omg.CORBA.Object obj)
	{
		return narrow(obj, false);
	}
	public static Security unchecked_narrow(org.omg.CORBA.Object obj)
	{
		return narrow(obj, true);
	}
	/**
	 * With is_a false, a reference whose remote _is_a denies the Security id causes BAD_PARAM. The
	 * new stub shares obj's delegate, so calls through it reach the same remote object.
	 */
	private static Security narrow(org.omg.CORBA.Object obj, boolean is_a)
	{
		Security result;

		if (obj == null)
		return null;
		if (obj instanceof Security)
		return (Security)obj;
		if (!is_a && !obj._is_a(SecurityHelper.id()))
		{
			throw new BAD_PARAM();
		}
		ObjectImpl objImpl;
		_SecurityStub stub;
		objImpl = (ObjectImpl)obj;
		stub = new _SecurityStub();
		stub._set_delegate(objImpl._get_delegate());
		result = stub;
		return result;
	}
	public static Security bind(ORB orb)
	{
		return bind(orb, null, null, null);
	}
	public static Security bind(ORB orb, String name)
	{
		return bind(orb, name, null, null);
	}
	public static Security bind(ORB orb, String name, String server, BindOptions options)
	{
		// bind exists only on the com.mivotro.vbroker.CORBA.ORB subclass; any other ORB gets
		// BAD_PARAM.
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
		{
			throw new BAD_PARAM();
		}
		return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(SecurityHelper.id(), name, server, options), true);
	}
	public static Security bind(ORB orb, String name, byte[] poaName)
	{
		return bind(orb, name, poaName, null, null);
	}
	/**
	 * Unlike the four-argument bind, this form hands the ORB the name and POA name instead of the
	 * repository id, then narrows without a remote check.
	 */
	public static Security bind(ORB orb, String name, byte[] poaName, String server, BindOptions options)
	{
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
		{
			throw new BAD_PARAM();
		}
		return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(name, poaName, server, options), true);
	}
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException ex)
		{
			// A missing class becomes an unchecked NoClassDefFoundError, so static initializers
			// that call this need no try block.
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
}
