/*
 * Joins the factory operations with the standard CORBA TransactionFactory and IDLEntity types.
 */
package com.valrovio.VISTransactions;

public interface TransactionFactory
    extends
        com.valrovio.VISTransactions.TransactionFactoryOperations,
        org.omg.CosTransactions.TransactionFactory, org.omg.CORBA.portable.IDLEntity
{
}
