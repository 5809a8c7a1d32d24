/*
 * Carries an EJBProperty[] through the CORBA Streamable interface, delegating _read, _write and
 * _type to EJBPropertiesHelper. value stays null until it is assigned or read.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBPropertiesHolder
        implements org.omg.CORBA.portable.Streamable
{
	public EJBProperty[] value;

	public EJBPropertiesHolder()
	{
	}

	public EJBPropertiesHolder(EJBProperty[] initialValue)
	{
		value=initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream is)
	{
		value=com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertiesHelper.read(is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream os)
	{
		com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertiesHelper.write(os,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertiesHelper.type();
	}
}
