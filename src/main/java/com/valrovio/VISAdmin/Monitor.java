package com.valrovio.VISAdmin;

/**
 * Remote Monitor reference type. Its operations are declared in MonitorOperations.
 */
public interface Monitor
   extends com.mivotro.vbroker.CORBA.Object, MonitorOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Monitor
