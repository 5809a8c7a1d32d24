/*
 * Abstract server-side base for TransactionalObject, which declares no operations here. It only
 * reports its repository id, and each constructor installs a TransactionalObjectPOATie wrapping
 * this object as the inherited _tie. _this returns the object itself, and the id queries ignore
 * their POA and object id arguments.
 */
package org.omg.CosTransactions;

public abstract class 
_TransactionalObjectImplBase
    extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements org.omg.CosTransactions.TransactionalObject
{
    public org.omg.CosTransactions.TransactionalObject _this() 
    {
        return this;
    }
    
    // type-specific information provider for TransactionalObject.
    public String[] _ids()
    {
        return __ids;
    }
    
    // type-specific information provider
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, 
                                 byte [] object_id)
    {
        return __ids;
    }
    
    private static String[] __ids = {
        "IDL:omg.org/CosTransactions/TransactionalObject:1.0" };
    
    protected 
    _TransactionalObjectImplBase(String poaName)
    {
        super(poaName);
        super._tie = new org.omg.CosTransactions.TransactionalObjectPOATie(this);
    }
    
    public 
    _TransactionalObjectImplBase()
    {
        super._tie = new org.omg.CosTransactions.TransactionalObjectPOATie(this);
    }
}
