/*
 * Carries one EJBMethod through the CORBA Streamable interface. _read, _write and _type delegate
 * to EJBMethodHelper. The default constructor leaves value null, so value must be set before
 * _write.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBMethodHolder
        implements org.omg.CORBA.portable.Streamable
{
	public EJBMethod value;

	public EJBMethodHolder()
	{
	}

	public EJBMethodHolder(EJBMethod initialValue)
	{
		value=initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream is)
	{
		value=com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodHelper.read(is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream os)
	{
		com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodHelper.write(os,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return com.mivotro.ejb.gen.management.MonitorPackage.EJBMethodHelper.type();
	}
}
