package com.valrovio.VISAdmin;

/**
 * Operations of the IDL interface Monitor, shared by its stub, skeleton and tie.
 */
public interface MonitorOperations
{
}
