/*
 * Object-reference type combining the extended operations with Monitor as an IDL entity.
 */
package com.mivotro.ejb.gen.management;

public interface Monitor_v4_5
	extends Monitor_v4_5Operations, Monitor, org.omg.CORBA.portable.IDLEntity
{
} // interface Monitor_v4_5
