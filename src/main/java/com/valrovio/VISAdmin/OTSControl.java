package com.valrovio.VISAdmin;

/**
 * Remote OTSControl reference type. Its operations are declared in OTSControlOperations.
 */
public interface OTSControl
   extends com.mivotro.vbroker.CORBA.Object, OTSControlOperations, org.omg.CORBA.portable.IDLEntity, Control
{

} // interface OTSControl
