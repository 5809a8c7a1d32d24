/*
 * A client-side Control proxy that caches the Coordinator and Terminator references after the
 * first remote lookup, so later calls return them without another round trip. The ORB is fetched
 * from TSCurrentManager at construction; a null ORB is only reported on stderr.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.vbroker.orb.ORB;

import org.omg.CosTransactions._ControlStub;

public class CosTxnSmartControl
    extends _ControlStub
{
    private org.omg.CosTransactions.Coordinator _coord = null;
    private org.omg.CosTransactions.Terminator _term = null;
    private ORB _orb = null;

    public CosTxnSmartControl() 
    { 
        _orb = TSCurrentManager.getTheOrb();
        if(_orb == null) {
            System.err.println("********* ORB is null ************");
	}
    }

    public org.omg.CosTransactions.Coordinator get_coordinator()
        throws org.omg.CosTransactions.Unavailable
    {
        if (_coord == null)
        {
          if (Global.otsDebug)
            System.err.println("Making a remote call to get_coordinator");

          // If the remote call throws Unavailable, _coord stays null and the next call tries
          // again.
          _coord = super.get_coordinator();
        }
        return _coord;
    }

    public org.omg.CosTransactions.Terminator get_terminator()
        throws org.omg.CosTransactions.Unavailable
    {
        if (_term == null)
        {
          if (Global.otsDebug)
            System.err.println("Making a remote call to get_terminator");

          _term = super.get_terminator();
        }
        return _term;
    }
}
