package com.valrovio.VISTransactionsSupport.completion;

/**
 * Remote Control reference type. Its operations are declared in ControlOperations.
 */
public interface Control
   extends com.mivotro.vbroker.CORBA.Object, ControlOperations, org.omg.CORBA.portable.IDLEntity, com.valrovio.VISAdmin.OTSControl, Monitor
{

} // interface Control
