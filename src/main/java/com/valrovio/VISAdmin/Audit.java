package com.valrovio.VISAdmin;

/**
 * Remote Audit reference type. Its operations are declared in AuditOperations.
 */
public interface Audit
   extends com.mivotro.vbroker.CORBA.Object, AuditOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Audit
