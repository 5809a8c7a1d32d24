/*
 * Abstract base for a Synchronization servant: subclasses implement before_completion and
 * after_completion, and each constructor wraps the object in a SynchronizationPOATie held in the
 * inherited _tie.
 */
package org.omg.CosTransactions;

public abstract class _SynchronizationImplBase extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements Synchronization
{
	protected _SynchronizationImplBase(String name) {
		super(name);
		_tie = new SynchronizationPOATie(this);
    }
    public _SynchronizationImplBase() {
		_tie = new SynchronizationPOATie(this);
    }
    public org.omg.CosTransactions.Synchronization _this()
    {
        return this;
    }
    public java.lang.String[] _ids()
    {
        return __ids;
    }
    /**
     * Returns both ids whatever the POA or object id: Synchronization first, then
     * TransactionalObject.
     */
    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return __ids;
    }
    private static java.lang.String[] __ids = {
		"IDL:omg.org/CosTransactions/Synchronization:1.0",
		"IDL:omg.org/CosTransactions/TransactionalObject:1.0"
	};

  public abstract void before_completion();
  public abstract void after_completion(org.omg.CosTransactions.Status completion_status);
} // class _SynchronizationImplBase
