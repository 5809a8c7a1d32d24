package com.valrovio.VISAdmin;

/**
 * Remote Configure reference type. Its operations are declared in ConfigureOperations.
 */
public interface Configure
   extends com.mivotro.vbroker.CORBA.Object, ConfigureOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Configure
