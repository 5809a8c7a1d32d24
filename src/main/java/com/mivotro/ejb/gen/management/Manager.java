/*
 * Client-side remote reference type joining the management operations with CORBA object behaviour.
 */
package com.mivotro.ejb.gen.management;

public interface Manager
   extends com.mivotro.vbroker.CORBA.Object, ManagerOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Manager
