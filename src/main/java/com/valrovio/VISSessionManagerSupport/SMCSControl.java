package com.valrovio.VISSessionManagerSupport;

/**
 * CORBA interface combining {@link SMCSControlOperations} with
 * {@link com.valrovio.VISAdmin.Control}
 * 
 * @see SMCSControlOperations
 */

public interface SMCSControl extends com.valrovio.VISSessionManagerSupport.SMCSControlOperations, com.valrovio.VISAdmin.Control, org.omg.CORBA.portable.IDLEntity
{
} // interface SMCSControl
