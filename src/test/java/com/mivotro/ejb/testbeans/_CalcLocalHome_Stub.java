/*
 * In-process stub for CalcLocalHome. create asks the ORB for a local CalcLocalHomePOAInvokeHandler
 * servant, calls its create directly, and then always releases the servant.
 */
package com.mivotro.ejb.testbeans;

import javax.ejb.CreateException;

import org.omg.CORBA.portable.ServantObject;

/** Generated-style local stub of CalcLocalHome: calls the servant in process. */
public class _CalcLocalHome_Stub extends org.omg.stub.javax.ejb._EJBLocalHome_Stub implements CalcLocalHome {
  private static final String[] ids = {CalcLocalHomeHelper.id(), "RMI:javax.ejb.EJBLocalHome:0000000000000000"};

  public String[] _ids() {
    return ids;
  }

  public CalcLocal create() throws CreateException {
    while (true) {
      // Passing the servant class lets the ORB hand back only a servant of that type; a null
      // ServantObject makes the loop ask again.
      ServantObject so = _servant_preinvoke("create", CalcLocalHomePOAInvokeHandler.class);
      if (so == null)
        continue;
      try {
        return ((CalcLocalHomePOAInvokeHandler) so.servant).create();
      } finally {
        // In finally, so the servant is released even when create throws CreateException.
        _servant_postinvoke(so);
      }
    }
  }
}
