/*
 * Marshals EJBMethod[] as a CORBA sequence: a 32-bit count, then each element through
 * EJBMethodHelper. The TypeCode is an alias named EJBMethods over an unbounded sequence of the
 * EJBMethod struct. It is built once and cached. insert and extract go through EJBMethodsHolder.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBMethodsHelper {
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	private static org.omg.CORBA.TypeCode _type= null;
	public EJBMethodsHelper()
	{
	}

	/**
	 * Trace: a stream holding 2 followed by two structs gives an array of length 2, and a count of
	 * 0 gives an empty array. A negative count makes the array creation throw
	 * NegativeArraySizeException.
	 */
	static public EJBMethod[] read(org.omg.CORBA.portable.InputStream _is)
	{
		EJBMethod[] _v;
		int _l0=_is.read_long();
		_v=new EJBMethod[_l0];
		for (int _i0=0;_i0<_l0;_i0++)
			_v[_i0]=com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodHelper.read(_is);
		return _v;
	}

	/**
	 * The count is written before the elements are checked. A null element therefore raises
	 * BAD_PARAM after the count and all earlier elements are already in the stream.
	 */
	static public void write(org.omg.CORBA.portable.OutputStream _os, EJBMethod[] _v)
	{
		_os.write_long(_v.length);
		for (int _i0=0;_i0<_v.length;_i0++)
		{
			if (_v[_i0] == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
			com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodHelper.write(_os,_v[_i0]);
		}
	}

	/**
	 * Sets the Any's TypeCode to the alias before inserting the holder.
	 */
	static public void insert(org.omg.CORBA.Any _a, EJBMethod[] _v)
	{
		_a.type(type());
		_a.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHolder(_v));
	}

	static public EJBMethod[] extract(org.omg.CORBA.Any _a)
	{
		if (_a instanceof com.mivotro.vbroker.CORBA.Any) 
		{
			EJBMethodsHolder _h= new EJBMethodsHolder();
			((com.mivotro.vbroker.CORBA.Any)_a).extract_Streamable(_h);
			return _h.value;
		}
		else
			return read(_a.create_input_stream());
	}

	static Class typeCodeClass;

	static public org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized(typeCodeClass==null?typeCodeClass=loadClass("org.omg.CORBA.TypeCode"):typeCodeClass)
			{
				if (_type == null)
				{
					// Bound 0 makes the sequence unbounded. No reentry flag is kept here; the
					// element TypeCode comes from EJBMethodHelper.type().
					org.omg.CORBA.TypeCode _seq= _orb().create_sequence_tc(0,com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodHelper.type());
					_type= _orb().create_alias_tc(id(),"EJBMethods",_seq);
				}
			}
		}
		return _type;
	}

	public static String id()
	{
		return _id;
	}

	private final static String _id="IDL:mivotro.com/ejbutil/management/Monitor/EJBMethods:1.0";

	static Class loadClass(String cname)
	{
		try
		{
			return Class.forName(cname);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
