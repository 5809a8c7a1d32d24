package com.valrovio.VISAdmin;

/**
 * Operations of the IDL interface Accessor, shared by its stub, skeleton and tie.
 */
public interface AccessorOperations extends SecurityOperations
{
}
