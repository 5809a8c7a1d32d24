package com.valrovio.VISAdmin;

/**
 * Remote Control reference type. Its operations are declared in ControlOperations.
 */
public interface Control
   extends com.mivotro.vbroker.CORBA.Object, ControlOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Control
