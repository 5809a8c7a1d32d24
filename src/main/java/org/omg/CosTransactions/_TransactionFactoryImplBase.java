/*
 * Abstract server-side base for TransactionFactory implementations, where subclasses provide
 * create, taking a time_out, and recreate, taking a PropagationContext; both return a Control.
 * Each constructor installs a TransactionFactoryPOATie wrapping this object as the inherited _tie.
 * The String form first passes the POA name to the Skeleton superclass. _this is the object
 * itself, and both id methods return the single TransactionFactory repository id.
 */
package org.omg.CosTransactions;

public abstract class 
_TransactionFactoryImplBase
    extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements org.omg.CosTransactions.TransactionFactory
{
    public org.omg.CosTransactions.TransactionFactory _this() 
    {
        return this;
    }
    
    // type-specific information provider for TransactionFactory.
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
        "IDL:omg.org/CosTransactions/TransactionFactory:1.0" };
    
    protected 
    _TransactionFactoryImplBase(String poaName)
    {
        super(poaName);
        super._tie = new org.omg.CosTransactions.TransactionFactoryPOATie(this);
    }
    
    public 
    _TransactionFactoryImplBase()
    {
        super._tie = new org.omg.CosTransactions.TransactionFactoryPOATie(this);
    }

    // operations
    public abstract org.omg.CosTransactions.Control 
    recreate( org.omg.CosTransactions.PropagationContext prop_ctx);
    public abstract org.omg.CosTransactions.Control 
    create( int time_out);
}
