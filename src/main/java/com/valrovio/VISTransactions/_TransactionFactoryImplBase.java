/*
 * Gives a TransactionFactory implementation the ORB's Skeleton base class. Each constructor wraps
 * the new object in a TransactionFactoryPOATie that forwards create, recreate, create_with_name
 * and up_since back to this object's abstract implementations. _this returns the object itself,
 * and both ID methods report the two repository IDs.
 */
package com.valrovio.VISTransactions;

public abstract class _TransactionFactoryImplBase
    extends com.mivotro.vbroker.CORBA.portable.Skeleton
    implements com.valrovio.VISTransactions.TransactionFactory
{
    public _TransactionFactoryImplBase()
    {
        super();
        // Created with this object as delegate, before any subclass constructor body runs.
        _tie = new com.valrovio.VISTransactions.TransactionFactoryPOATie(this);
    }
    protected _TransactionFactoryImplBase(String name)
    {
        super(name);
        _tie = new com.valrovio.VISTransactions.TransactionFactoryPOATie(this);
    }
    public com.valrovio.VISTransactions.TransactionFactory
    _this()
    {
        return this;
    }
    public String[]
    _ids()
    {
        return __ids;
    }

    public String[]
    _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        // Independent of poa and objectId.
        return __ids;
    }
    private static String[] __ids = {
            "IDL:valrovio.com/VISTransactions/TransactionFactory:1.0", 
            "IDL:omg.org/CosTransactions/TransactionFactory:1.0"
    };

    //
    // IDL:omg.org/CosTransactions/TransactionFactory/create:1.0
    //
    public abstract org.omg.CosTransactions.Control
    create(int time_out);

    //
    // IDL:omg.org/CosTransactions/TransactionFactory/recreate:1.0
    //
    public abstract org.omg.CosTransactions.Control
    recreate(org.omg.CosTransactions.PropagationContext ctx);

    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/create_with_name:1.0
    //
    public abstract org.omg.CosTransactions.Control
    create_with_name(int timeout, String name);

    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/up_since:1.0
    //
    public abstract int
    up_since();

}
