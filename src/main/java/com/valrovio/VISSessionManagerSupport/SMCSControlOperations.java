package com.valrovio.VISSessionManagerSupport;

/**
 * Defines operations that {@link SMCSControl} objects must support; adds
 * nothing to {@link com.valrovio.VISAdmin.ControlOperations}.
 * 
 * 
 * @see SMCSControl
 * @see com.valrovio.VISAdmin.ControlOperations
 */

public interface SMCSControlOperations extends com.valrovio.VISAdmin.ControlOperations
{
}
