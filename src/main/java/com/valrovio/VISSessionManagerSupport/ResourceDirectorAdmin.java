/*
 * Declares the admin type that extends RDControl with the operations of
 * ResourceDirectorAdminOperations, marked as an IDL type.
 */
package com.valrovio.VISSessionManagerSupport;

public interface ResourceDirectorAdmin
	extends RDControl,
		ResourceDirectorAdminOperations,
		org.omg.CORBA.portable.IDLEntity
{
} // interface ResourceDirectorAdmin
