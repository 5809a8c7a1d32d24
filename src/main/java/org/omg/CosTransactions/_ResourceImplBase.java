/*
 * Abstract base for a Resource servant: subclasses supply the five two-phase-commit operations,
 * and each constructor wraps the new object in a ResourcePOATie stored in the inherited _tie.
 */
package org.omg.CosTransactions;

public abstract class _ResourceImplBase extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements Resource
{
	/**
	 * The name is handed to the Skeleton base; the no-argument constructor below leaves it out.
	 */
	protected _ResourceImplBase(String name) {
		super(name);
		_tie = new ResourcePOATie(this);
    }
    public _ResourceImplBase() {
		_tie = new ResourcePOATie(this);
    }
    public org.omg.CosTransactions.Resource _this()
    {
        return this;
    }
    public java.lang.String[] _ids()
    {
        return __ids;
    }
    /**
     * Ignores both arguments and returns the same single repository id that _ids gives.
     */
    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return __ids;
    }
    private static java.lang.String[] __ids = {"IDL:omg.org/CosTransactions/Resource:1.0"};
  public abstract void forget();
  public abstract void commit_one_phase() throws org.omg.CosTransactions.HeuristicHazard;
  public abstract void commit() throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  public abstract void rollback() throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  public abstract org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
} // class _ResourceImplBase
