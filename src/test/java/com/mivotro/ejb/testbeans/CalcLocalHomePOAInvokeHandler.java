/*
 * In-process servant of CalcLocalHome. _CalcLocalHome_Stub obtains it through _servant_preinvoke
 * and calls create directly, with no marshalling. create forwards to the target reflectively and
 * unwraps the InvocationTargetException, so callers see the bean's own CreateException.
 */
package com.mivotro.ejb.testbeans;

import com.mivotro.ejb.javax.ejb.EJBLocalHomePOAInvokeHandler;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.CreateException;

import org.omg.CORBA.UNKNOWN;
import org.omg.PortableServer.POA;

/** Generated-style local servant of CalcLocalHome, called in process by _CalcLocalHome_Stub. */
public class CalcLocalHomePOAInvokeHandler extends EJBLocalHomePOAInvokeHandler {
  /**
   * Returned by _all_interfaces: the local home id first, then the EJBLocalHome base id.
   */
  private static final String[] ids = {CalcLocalHomeHelper.id(), "RMI:javax.ejb.EJBLocalHome:0000000000000000"};
  private static final Method CREATE;
  static {
    try {
      CREATE = CalcLocalHome.class.getMethod("create");
    } catch (NoSuchMethodException e) {
      throw new Error(e.getMessage());
    }
  }

  public CalcLocalHomePOAInvokeHandler(InvocationTarget target) {
    super(target);
  }

  public InvocationTarget target() {
    return super.target();
  }

  public String[] _all_interfaces(POA poa, byte[] oid) {
    return ids;
  }

  /**
   * A CreateException from the target is rethrown unchanged, as CalcLocalHome declares it. Any
   * other exception becomes CORBA UNKNOWN, which keeps only the cause's message and not the cause
   * itself.
   */
  public CalcLocal create() throws CreateException {
    try {
      return (CalcLocal) target().invoke(CREATE, new Object[0]);
    } catch (InvocationTargetException e) {
      if (e.getTargetException() instanceof CreateException)
        throw (CreateException) e.getTargetException();
      throw new UNKNOWN(e.getTargetException().getMessage());
    }
  }
}
