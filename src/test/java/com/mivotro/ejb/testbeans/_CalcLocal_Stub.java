/*
 * In-process stub for CalcLocal. repeat obtains the local CalcLocalPOAInvokeHandler servant, calls
 * its repeat with the same arguments, and releases the servant in finally.
 */
package com.mivotro.ejb.testbeans;

import org.omg.CORBA.portable.ServantObject;

/** Generated-style local stub of CalcLocal: calls the servant in process. */
public class _CalcLocal_Stub extends org.omg.stub.javax.ejb._EJBLocalObject_Stub implements CalcLocal {
  private static final String[] ids = {CalcLocalHelper.id(), "RMI:javax.ejb.EJBLocalObject:0000000000000000"};

  public String[] _ids() {
    return ids;
  }

  public String repeat(String text, int times) {
    while (true) {
      // If no servant of the expected class is handed back, so comes back null and the loop
      // retries.
      ServantObject so = _servant_preinvoke("repeat", CalcLocalPOAInvokeHandler.class);
      if (so == null)
        continue;
      try {
        return ((CalcLocalPOAInvokeHandler) so.servant).repeat(text, times);
      } finally {
        // Runs after every call attempt that got a servant, whether repeat returned or threw.
        _servant_postinvoke(so);
      }
    }
  }
}
