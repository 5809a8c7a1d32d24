package com.valrovio.VISAdmin;

/**
 * Operations of the IDL interface OTSControl, shared by its stub, skeleton and tie.
 */
public interface OTSControlOperations extends ControlOperations
{
}
