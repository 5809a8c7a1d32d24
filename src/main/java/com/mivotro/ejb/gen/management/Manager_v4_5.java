/*
 * Remote reference type that extends Manager with the ear operations of Manager_v4_5Operations.
 */
package com.mivotro.ejb.gen.management;

public interface Manager_v4_5
   extends Manager_v4_5Operations, Manager, org.omg.CORBA.portable.IDLEntity
{

} // interface Manager_v4_5
