/*
 * Declares the remote RDControl type as the admin Control interface plus its own operations,
 * marked as an IDL type.
 */
package com.valrovio.VISSessionManagerSupport;

public interface RDControl
	extends com.valrovio.VISAdmin.Control,
		RDControlOperations,
		org.omg.CORBA.portable.IDLEntity
{
} // interface RDControl
