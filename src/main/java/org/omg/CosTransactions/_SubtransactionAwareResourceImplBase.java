/*
 * Abstract base for a SubtransactionAwareResource servant: subclasses implement the two
 * subtransaction operations and the five Resource operations. Each constructor wraps the object in
 * a SubtransactionAwareResourcePOATie kept in the inherited _tie, and _ids and _all_interfaces
 * report the same two repository ids.
 */
package org.omg.CosTransactions;

public abstract class _SubtransactionAwareResourceImplBase extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements SubtransactionAwareResource
{
	/**
	 * The name goes to the Skeleton base; the no-argument constructor below leaves it out.
	 */
	protected _SubtransactionAwareResourceImplBase(String name) {
		super(name);
		_tie = new SubtransactionAwareResourcePOATie(this);
    }
    public _SubtransactionAwareResourceImplBase() {
		_tie = new SubtransactionAwareResourcePOATie(this);
    }
    public org.omg.CosTransactions.SubtransactionAwareResource _this()
    {
        return this;
    }
    public java.lang.String[] _ids()
    {
        return __ids;
    }
    /**
     * Ignores both arguments and returns the same two-entry array as _ids.
     */
    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return __ids;
    }
    /**
     * The subtransaction-aware id is listed first, then the Resource id it extends.
     */
    private static java.lang.String[] __ids = {
		"IDL:omg.org/CosTransactions/SubtransactionAwareResource:1.0",
		"IDL:omg.org/CosTransactions/Resource:1.0"
	};

  public abstract void rollback_subtransaction();
  public abstract void commit_subtransaction(org.omg.CosTransactions.Coordinator parent);
  public abstract void forget();
  public abstract void commit_one_phase() throws org.omg.CosTransactions.HeuristicHazard;
  public abstract void commit() throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  public abstract void rollback() throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  public abstract org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
} // class _SubtransactionAwareResourceImplBase
