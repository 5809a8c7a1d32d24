package com.valrovio.VISAdmin;

/**
 * Remote Accessor reference type. Its operations are declared in AccessorOperations.
 */
public interface Accessor
   extends com.mivotro.vbroker.CORBA.Object, AccessorOperations, org.omg.CORBA.portable.IDLEntity, Security
{

} // interface Accessor
