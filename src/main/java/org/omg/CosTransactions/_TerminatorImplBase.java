/*
 * Abstract server-side base for Terminator implementations, where a subclass supplies commit and
 * rollback. Each constructor wraps the new instance in a TerminatorPOATie and assigns it to the
 * inherited _tie field. _this returns the object itself, and both id queries report the single
 * Terminator repository id.
 */
package org.omg.CosTransactions;

public abstract class 
_TerminatorImplBase
    extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements org.omg.CosTransactions.Terminator
{
    public org.omg.CosTransactions.Terminator _this() 
    {
        return this;
    }
    
    // type-specific information provider for Terminator.
    public String[] _ids()
    {
        return __ids;
    }
    
    // type-specific information provider
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, 
                                 byte [] object_id)
    {
        // The POA and object id are ignored, so every object of this type reports the same single
        // id.
        return __ids;
    }
    
    private static String[] __ids = {
        "IDL:omg.org/CosTransactions/Terminator:1.0" };
    
    protected 
    _TerminatorImplBase(String poaName)
    {
        super(poaName);
        super._tie = new org.omg.CosTransactions.TerminatorPOATie(this);
    }
    
    public 
    _TerminatorImplBase()
    {
        super._tie = new org.omg.CosTransactions.TerminatorPOATie(this);
    }

    // operations
    public abstract void 
    rollback();
    public abstract void 
    commit( boolean report_heuristics)
        throws org.omg.CosTransactions.HeuristicMixed,
               org.omg.CosTransactions.HeuristicHazard;
}
