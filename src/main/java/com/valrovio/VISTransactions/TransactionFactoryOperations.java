/*
 * Declares the two operations this factory adds to the standard transaction factory:
 * create_with_name and up_since.
 */
package com.valrovio.VISTransactions;

public interface TransactionFactoryOperations
    extends
        org.omg.CosTransactions.TransactionFactoryOperations
{
    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/create_with_name:1.0
    //
    org.omg.CosTransactions.Control
    create_with_name(int timeout, String name);

    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/up_since:1.0
    //
    int
    up_since();

}
