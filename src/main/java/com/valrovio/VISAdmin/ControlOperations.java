package com.valrovio.VISAdmin;

import com.valrovio.VISAdmin.ControlPackage.ShutdownMode;

/**
 * Operations of the VISAdmin Control interface.
 */
public interface ControlOperations
    {
    /**
     * Both operations are dispatched by name from ControlPOA and OTSControlPOA.
     */
    void disable (ShutdownMode shutdown);

    void enable ();
}
