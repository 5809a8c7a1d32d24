/*
 * Adds no operations beyond those of the admin ControlOperations interface.
 */
package com.valrovio.VISSessionManagerSupport;

public interface RDControlOperations
	extends com.valrovio.VISAdmin.ControlOperations
{
} // interface RDControlOperations
