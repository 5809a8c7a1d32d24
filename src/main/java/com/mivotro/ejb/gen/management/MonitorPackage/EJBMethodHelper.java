/*
 * Converts EJBMethod structs to and from CORBA streams and Any values, and builds their struct
 * TypeCode. read and write move the four strings and then the transaction attribute, which goes
 * through TransactionAttributeHelper. insert and extract pass through EJBMethodHolder, whose
 * stream methods call back into read and write here. type() builds the TypeCode once under a lock
 * and caches it. If type() is re-entered during the build, it hands out a recursive placeholder.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBMethodHelper {
	private static boolean _inited = false;
	private static boolean _initing = false;
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	private static org.omg.CORBA.TypeCode _type= null;
	public EJBMethodHelper()
	{
	}

	/**
	 * Reads name, description, terseSignature and signature, then the attribute. The order must
	 * match write field for field, because the stream holds only values.
	 */
	static public EJBMethod read(org.omg.CORBA.portable.InputStream _is)
	{
		EJBMethod _v= new EJBMethod();
		_v.name=_is.read_string();
		_v.description=_is.read_string();
		_v.terseSignature=_is.read_string();
		_v.signature=_is.read_string();
		_v.transactionAttribute=com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttributeHelper.read(_is);
		return _v;
	}

	/**
	 * Nothing is checked for null here; a null _v fails with NullPointerException at its first
	 * field.
	 */
	static public void write(org.omg.CORBA.portable.OutputStream _os, EJBMethod _v)
	{
		_os.write_string(_v.name);
		_os.write_string(_v.description);
		_os.write_string(_v.terseSignature);
		_os.write_string(_v.signature);
		com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttributeHelper.write(_os,_v.transactionAttribute);
	}

	/**
	 * The Any receives only the holder, and the holder's _type() supplies the struct TypeCode.
	 */
	static public void insert(org.omg.CORBA.Any _a, EJBMethod _v)
	{
		_a.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodHolder(_v));
	}

	/**
	 * Anys from com.mivotro.vbroker extract through a holder. Any other Any is decoded by reading
	 * its stream.
	 */
	static public EJBMethod extract(org.omg.CORBA.Any _a)
	{
		if (_a instanceof com.mivotro.vbroker.CORBA.Any) 
		{
			EJBMethodHolder _h= new EJBMethodHolder();
			((com.mivotro.vbroker.CORBA.Any)_a).extract_Streamable(_h);
			return _h.value;
		}
		else
			return read(_a.create_input_stream());
	}

	static Class typeCodeClass;
	private static boolean _initializing = false;

	/**
	 * Same double-checked build as the other helpers. The outer test avoids locking once _type is
	 * set, and the inner test stops a thread that waited on the lock from building a second time.
	 */
	static public org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized(typeCodeClass==null?typeCodeClass=loadClass("org.omg.CORBA.TypeCode"):typeCodeClass)
			{
				if (_type == null)
				{
					// True only when this same thread calls type() again before the build below
					// finishes. The placeholder refers back to this struct through id().
					if( _initializing )
					{
						// do not store this _type, since it is a temporary one
						return _orb().create_recursive_tc( id() );
					}
					_initializing = true;
					// Five slots, one per struct field, in the order read and write use.
					org.omg.CORBA.StructMember[] _members= new org.omg.CORBA.StructMember[5];
					org.omg.CORBA.TypeCode _tcOf_members0=null;
					_tcOf_members0=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[0]= new org.omg.CORBA.StructMember("name",_tcOf_members0,null);
					org.omg.CORBA.TypeCode _tcOf_members1=null;
					_tcOf_members1=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[1]= new org.omg.CORBA.StructMember("description",_tcOf_members1,null);
					org.omg.CORBA.TypeCode _tcOf_members2=null;
					_tcOf_members2=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[2]= new org.omg.CORBA.StructMember("terseSignature",_tcOf_members2,null);
					org.omg.CORBA.TypeCode _tcOf_members3=null;
					_tcOf_members3=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[3]= new org.omg.CORBA.StructMember("signature",_tcOf_members3,null);
					org.omg.CORBA.TypeCode _tcOf_members4=null;
					_tcOf_members4=com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttributeHelper.type();
					_members[4]= new org.omg.CORBA.StructMember("transactionAttribute",_tcOf_members4,null);
					_type= _orb().create_struct_tc(id(),"EJBMethod",_members);
					_initializing = false;
				}
			}
		}
		return _type;
	}

	/**
	 * Returns the constant repository id used both for the struct TypeCode and for the recursive
	 * placeholder.
	 */
	public static String id()
	{
		return _id;
	}

	private final static String _id="IDL:mivotro.com/ejbutil/management/Monitor/EJBMethod:1.0";

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so type() needs no throws clause.
	 */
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
