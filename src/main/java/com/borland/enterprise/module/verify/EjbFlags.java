package com.borland.enterprise.module.verify;

/**
 * The options of a verifier run.
 */
public class EjbFlags {
  /** Do not require the classes that the IIOP compiler generates. */
  public boolean _noGeneratedCode;
  /** Do not check the transaction attributes. */
  public boolean _noTransactions;
  /** Report also what the specifications only advise. */
  public boolean _pedantic;
  public boolean _printFileNames;
  public boolean _printStackTraces;
  public boolean _verbose;
}
