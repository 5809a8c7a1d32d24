package com.valrovio.VISAdmin;

/**
 * Operations of the IDL interface Audit, shared by its stub, skeleton and tie.
 */
public interface AuditOperations
{
}
