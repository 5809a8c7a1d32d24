package org.omg.CosTransactions;

/**
 * Operations of the IDL interface Control, shared by its stub, skeleton and tie.
 */
public interface ControlOperations
{
  org.omg.CosTransactions.Terminator get_terminator() throws org.omg.CosTransactions.Unavailable;
  org.omg.CosTransactions.Coordinator get_coordinator() throws org.omg.CosTransactions.Unavailable;
}
