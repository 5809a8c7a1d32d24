/*
 * Carries one EJBMetaData through the CORBA Streamable interface so an Any can marshal it. _read,
 * _write and _type all delegate to EJBMetaDataHelper. value must be set before _write, because the
 * helper dereferences it.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBMetaDataHolder
        implements org.omg.CORBA.portable.Streamable
{
	public EJBMetaData value;

	public EJBMetaDataHolder()
	{
	}

	public EJBMetaDataHolder(EJBMetaData initialValue)
	{
		value=initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream is)
	{
		value=com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper.read(is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream os)
	{
		com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper.write(os,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper.type();
	}
}
