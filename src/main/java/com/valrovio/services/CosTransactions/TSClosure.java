/*
 * Holds a single request id, boxed so that it may be null.
 */
package com.valrovio.services.CosTransactions;

public class TSClosure  {
  public Integer request_id;
}
