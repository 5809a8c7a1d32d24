/*
 * Serves TransactionFactory through the POA by delegation: each of the four operations passes
 * unchanged to a replaceable TransactionFactoryOperations object, and an optional POA given at
 * construction overrides the superclass default.
 */
package com.valrovio.VISTransactions;

public class TransactionFactoryPOATie
    extends com.valrovio.VISTransactions.TransactionFactoryPOA
{
    //
    // Constructor that takes the delegate
    //
    public
    TransactionFactoryPOATie(com.valrovio.VISTransactions.TransactionFactoryOperations delegate)
    {
        _delegate = delegate;
    }
    //
    // Constructor that takes an additional POA
    //
    public
    TransactionFactoryPOATie(com.valrovio.VISTransactions.TransactionFactoryOperations delegate, org.omg.PortableServer.POA poa)
    {
        // A null poa behaves like the one-argument constructor.
        _delegate = delegate;
        _poa = poa;
    }
    //
    // Get the delegate
    //
    public com.valrovio.VISTransactions.TransactionFactoryOperations
    _delegate()
    {
        return _delegate;
    }
    //
    // Set the delegate
    //
    public void
    _delegate(com.valrovio.VISTransactions.TransactionFactoryOperations delegate)
    {
        // Later calls go to the new delegate; with null, each forwarded call throws
        // NullPointerException.
        _delegate = delegate;
    }
    //
    // Get the POA, falling back to the default one
    //
    public org.omg.PortableServer.POA
    _default_POA()
    {
        // Returns the POA given to the two-argument constructor when non-null, otherwise the
        // superclass default.
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }
    //
    // IDL:omg.org/CosTransactions/TransactionFactory/create:1.0
    //
    public org.omg.CosTransactions.Control
    create(int time_out)
    {
        return _delegate.create(time_out);
    }
    //
    // IDL:omg.org/CosTransactions/TransactionFactory/recreate:1.0
    //
    public org.omg.CosTransactions.Control
    recreate(org.omg.CosTransactions.PropagationContext ctx)
    {
        return _delegate.recreate(ctx);
    }
    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/create_with_name:1.0
    //
    public org.omg.CosTransactions.Control
    create_with_name(int timeout, String name)
    {
        // timeout and name pass through unchecked, so all validation belongs to the delegate.
        return _delegate.create_with_name(timeout, name);
    }
    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/up_since:1.0
    //
    public int
    up_since()
    {
        return _delegate.up_since();
    }
    private com.valrovio.VISTransactions.TransactionFactoryOperations _delegate;
    /**
     * Null unless supplied to the constructor.
     */
    private org.omg.PortableServer.POA _poa;
}
