package com.valrovio.VISTransactionsSupport;

/**
 * Operations of the IDL interface VisResource, shared by its stub, skeleton and tie.
 */
public interface VisResourceOperations extends org.omg.CosTransactions.ResourceOperations
{
  String getResourceName();
}
