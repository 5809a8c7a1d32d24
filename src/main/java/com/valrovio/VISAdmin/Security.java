package com.valrovio.VISAdmin;

/**
 * Remote Security reference type. Its operations are declared in SecurityOperations.
 */
public interface Security
   extends com.mivotro.vbroker.CORBA.Object, SecurityOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Security
