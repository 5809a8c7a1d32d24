/*
 * Carries an EJBMethod[] through the CORBA Streamable interface, delegating _read, _write and
 * _type to EJBMethodsHelper. value stays null until it is assigned or read.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBMethodsHolder
        implements org.omg.CORBA.portable.Streamable
{
	public EJBMethod[] value;

	public EJBMethodsHolder()
	{
	}

	public EJBMethodsHolder(EJBMethod[] initialValue)
	{
		value=initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream is)
	{
		value=com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.read(is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream os)
	{
		com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.write(os,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodsHelper.type();
	}
}
