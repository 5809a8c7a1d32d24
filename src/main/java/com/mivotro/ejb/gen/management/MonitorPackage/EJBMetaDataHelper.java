/*
 * Converts EJBMetaData values to and from CORBA streams and Any values, and builds the TypeCode
 * that describes them. read and write move twenty members in one fixed order. Nested members go
 * through the helper of each nested type, so the two methods must stay in step member by member.
 * insert wraps the value in an EJBMetaDataHolder, whose _read and _write call back into read and
 * write. type() builds the struct TypeCode once under a lock and caches it in _type.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBMetaDataHelper {
	private static boolean _inited = false;
	private static boolean _initing = false;
	/**
	 * Each call goes through the no-argument ORB.init(), which returns the process-wide singleton
	 * ORB. Here it serves only as a factory for TypeCodes.
	 */
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	/**
	 * Cached struct TypeCode. It is null until the first complete run of type(), and type() is the
	 * only place that assigns it.
	 */
	private static org.omg.CORBA.TypeCode _type= null;
	public EJBMetaDataHelper()
	{
	}

	/**
	 * Decodes the members in exactly the order write encodes them: six strings, then the bean
	 * type, properties, home and remote method lists, referenced EJBs and resources, and session
	 * type. After those come a 32-bit CORBA long, the transaction and persistence types, a string,
	 * a boolean and two string lists. The stream carries values only, with no member names, so a
	 * shift in this order misreads every later member. Exceptions from the stream or a nested
	 * helper propagate, and the partly filled value is dropped.
	 */
	static public EJBMetaData read(org.omg.CORBA.portable.InputStream _is)
	{
		EJBMetaData _v= new EJBMetaData();
		_v.ejbName=_is.read_string();
		_v.description=_is.read_string();
		_v.homeName=_is.read_string();
		_v.beanClassName=_is.read_string();
		_v.homeClassName=_is.read_string();
		_v.remoteClassName=_is.read_string();
		_v.beanType=com.mivotro.ejb.gen.management.MonitorPackage.BeanTypeHelper.read(_is);
		_v.environment=com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertiesHelper.read(_is);
		_v.homeMethods=com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.read(_is);
		_v.remoteMethods=com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.read(_is);
		_v.referencedEJBs=com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBsHelper.read(_is);
		_v.referencedResources=com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResourcesHelper.read(_is);
		_v.sessionType=com.mivotro.ejb.gen.management.MonitorPackage.SessionTypeHelper.read(_is);
		_v.life_timeout=_is.read_long();
		_v.transactionType=com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationTypeHelper.read(_is);
		_v.persistenceType=com.mivotro.ejb.gen.management.MonitorPackage.PersistenceTypeHelper.read(_is);
		_v.primaryKeyClassName=_is.read_string();
		_v.reentrant=_is.read_boolean();
		_v.persistentFields=com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.read(_is);
		_v.primaryFields=com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.read(_is);
		return _v;
	}

	/**
	 * Mirror of read: each member goes out in the position read takes it from. No member is
	 * checked for null here; a null _v fails with NullPointerException at the first field access.
	 */
	static public void write(org.omg.CORBA.portable.OutputStream _os, EJBMetaData _v)
	{
		_os.write_string(_v.ejbName);
		_os.write_string(_v.description);
		_os.write_string(_v.homeName);
		_os.write_string(_v.beanClassName);
		_os.write_string(_v.homeClassName);
		_os.write_string(_v.remoteClassName);
		com.mivotro.ejb.gen.management.MonitorPackage.BeanTypeHelper.write(_os,_v.beanType);
		com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertiesHelper.write(_os,_v.environment);
		com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.write(_os,_v.homeMethods);
		com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.write(_os,_v.remoteMethods);
		com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBsHelper.write(_os,_v.referencedEJBs);
		com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResourcesHelper.write(_os,_v.referencedResources);
		com.mivotro.ejb.gen.management.MonitorPackage.SessionTypeHelper.write(_os,_v.sessionType);
		// write_long emits a 32-bit CORBA long, which read_long in read expects at this same
		// position.
		_os.write_long(_v.life_timeout);
		com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationTypeHelper.write(_os,_v.transactionType);
		com.mivotro.ejb.gen.management.MonitorPackage.PersistenceTypeHelper.write(_os,_v.persistenceType);
		_os.write_string(_v.primaryKeyClassName);
		_os.write_boolean(_v.reentrant);
		com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.write(_os,_v.persistentFields);
		com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.write(_os,_v.primaryFields);
	}

	/**
	 * Only the holder is handed to the Any. Unlike the sequence helpers, this method does not set
	 * the Any's TypeCode first; the holder's _type() supplies it through type().
	 */
	static public void insert(org.omg.CORBA.Any _a, EJBMetaData _v)
	{
		_a.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHolder(_v));
	}

	/**
	 * Anys from the com.mivotro.vbroker implementation hand their content to a holder. Any other
	 * Any is decoded by reading its input stream with read.
	 */
	static public EJBMetaData extract(org.omg.CORBA.Any _a)
	{
		if (_a instanceof com.mivotro.vbroker.CORBA.Any) 
		{
			EJBMetaDataHolder _h= new EJBMetaDataHolder();
			((com.mivotro.vbroker.CORBA.Any)_a).extract_Streamable(_h);
			return _h.value;
		}
		else
			return read(_a.create_input_stream());
	}

	/**
	 * The Class object for org.omg.CORBA.TypeCode, loaded on first use and used only as the lock
	 * in type(). When the helpers share a class loader, they all lock this one object. A nested
	 * helper's type() called during a build then re-enters the monitor already held by the same
	 * thread.
	 */
	static Class typeCodeClass;
	/**
	 * Set while the members below are being built. A call back into type() on the same thread then
	 * gets a recursive placeholder instead of starting a second build.
	 */
	private static boolean _initializing = false;

	/**
	 * Double-checked build. The unlocked test skips the lock once _type is cached. The test inside
	 * the lock stops a thread that waited on the lock from building again.
	 */
	static public org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized(typeCodeClass==null?typeCodeClass=loadClass("org.omg.CORBA.TypeCode"):typeCodeClass)
			{
				if (_type == null)
				{
					// True only when the thread that holds the lock calls type() again before its
					// build finishes. Any other thread blocks at synchronized until _type is set.
					if( _initializing )
					{
						// do not store this _type, since it is a temporary one
						return _orb().create_recursive_tc( id() );
					}
					_initializing = true;
					// One StructMember per field, indexed in the same order as read and write. The
					// size 20 must equal the number of slots filled below, so that no null slot
					// reaches create_struct_tc.
					org.omg.CORBA.StructMember[] _members= new org.omg.CORBA.StructMember[20];
					org.omg.CORBA.TypeCode _tcOf_members0=null;
					_tcOf_members0=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[0]= new org.omg.CORBA.StructMember("ejbName",_tcOf_members0,null);
					org.omg.CORBA.TypeCode _tcOf_members1=null;
					_tcOf_members1=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[1]= new org.omg.CORBA.StructMember("description",_tcOf_members1,null);
					org.omg.CORBA.TypeCode _tcOf_members2=null;
					_tcOf_members2=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[2]= new org.omg.CORBA.StructMember("homeName",_tcOf_members2,null);
					org.omg.CORBA.TypeCode _tcOf_members3=null;
					_tcOf_members3=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[3]= new org.omg.CORBA.StructMember("beanClassName",_tcOf_members3,null);
					org.omg.CORBA.TypeCode _tcOf_members4=null;
					_tcOf_members4=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[4]= new org.omg.CORBA.StructMember("homeClassName",_tcOf_members4,null);
					org.omg.CORBA.TypeCode _tcOf_members5=null;
					_tcOf_members5=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[5]= new org.omg.CORBA.StructMember("remoteClassName",_tcOf_members5,null);
					org.omg.CORBA.TypeCode _tcOf_members6=null;
					// Nested members take their TypeCode from the nested helper's type(), which
					// may take the shared lock again on this thread.
					_tcOf_members6=com.mivotro.ejb.gen.management.MonitorPackage.BeanTypeHelper.type();
					_members[6]= new org.omg.CORBA.StructMember("beanType",_tcOf_members6,null);
					org.omg.CORBA.TypeCode _tcOf_members7=null;
					_tcOf_members7=com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertiesHelper.type();
					_members[7]= new org.omg.CORBA.StructMember("environment",_tcOf_members7,null);
					org.omg.CORBA.TypeCode _tcOf_members8=null;
					_tcOf_members8=com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.type();
					_members[8]= new org.omg.CORBA.StructMember("homeMethods",_tcOf_members8,null);
					org.omg.CORBA.TypeCode _tcOf_members9=null;
					_tcOf_members9=com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.type();
					_members[9]= new org.omg.CORBA.StructMember("remoteMethods",_tcOf_members9,null);
					org.omg.CORBA.TypeCode _tcOf_members10=null;
					_tcOf_members10=com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBsHelper.type();
					_members[10]= new org.omg.CORBA.StructMember("referencedEJBs",_tcOf_members10,null);
					org.omg.CORBA.TypeCode _tcOf_members11=null;
					_tcOf_members11=com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResourcesHelper.type();
					_members[11]= new org.omg.CORBA.StructMember("referencedResources",_tcOf_members11,null);
					org.omg.CORBA.TypeCode _tcOf_members12=null;
					_tcOf_members12=com.mivotro.ejb.gen.management.MonitorPackage.SessionTypeHelper.type();
					_members[12]= new org.omg.CORBA.StructMember("sessionType",_tcOf_members12,null);
					org.omg.CORBA.TypeCode _tcOf_members13=null;
					_tcOf_members13=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members[13]= new org.omg.CORBA.StructMember("life_timeout",_tcOf_members13,null);
					org.omg.CORBA.TypeCode _tcOf_members14=null;
					_tcOf_members14=com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationTypeHelper.type();
					_members[14]= new org.omg.CORBA.StructMember("transactionType",_tcOf_members14,null);
					org.omg.CORBA.TypeCode _tcOf_members15=null;
					_tcOf_members15=com.mivotro.ejb.gen.management.MonitorPackage.PersistenceTypeHelper.type();
					_members[15]= new org.omg.CORBA.StructMember("persistenceType",_tcOf_members15,null);
					org.omg.CORBA.TypeCode _tcOf_members16=null;
					_tcOf_members16=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
					_members[16]= new org.omg.CORBA.StructMember("primaryKeyClassName",_tcOf_members16,null);
					org.omg.CORBA.TypeCode _tcOf_members17=null;
					_tcOf_members17=_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[17]= new org.omg.CORBA.StructMember("reentrant",_tcOf_members17,null);
					org.omg.CORBA.TypeCode _tcOf_members18=null;
					_tcOf_members18=com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.type();
					_members[18]= new org.omg.CORBA.StructMember("persistentFields",_tcOf_members18,null);
					org.omg.CORBA.TypeCode _tcOf_members19=null;
					_tcOf_members19=com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.type();
					_members[19]= new org.omg.CORBA.StructMember("primaryFields",_tcOf_members19,null);
					// The struct is labelled with id() and the name EJBMetaData. _initializing is
					// cleared only after _type has been stored.
					_type= _orb().create_struct_tc(id(),"EJBMetaData",_members);
					_initializing = false;
				}
			}
		}
		return _type;
	}

	/**
	 * Returns the constant repository id that type() puts into both the struct TypeCode and any
	 * recursive placeholder.
	 */
	public static String id()
	{
		return _id;
	}

	private final static String _id="IDL:mivotro.com/ejbutil/management/Monitor/EJBMetaData:1.0";

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so type() and
	 * the lock expression need no throws clause.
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
