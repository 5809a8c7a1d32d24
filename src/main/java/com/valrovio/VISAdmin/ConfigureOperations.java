package com.valrovio.VISAdmin;

/**
 * Operations of the IDL interface Configure, shared by its stub, skeleton and tie.
 */
public interface ConfigureOperations
{
}
