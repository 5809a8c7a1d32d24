/*
 * In-process servant of CalcLocal. _CalcLocal_Stub calls repeat on it directly after
 * _servant_preinvoke. repeat forwards to the target through the reflected REPEAT method, and any
 * exception the bean throws comes back as CORBA UNKNOWN.
 */
package com.mivotro.ejb.testbeans;

import com.mivotro.ejb.javax.ejb.EJBLocalObjectPOAInvokeHandler;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.UNKNOWN;
import org.omg.PortableServer.POA;

/** Generated-style local servant of CalcLocal, called in process by _CalcLocal_Stub. */
public class CalcLocalPOAInvokeHandler extends EJBLocalObjectPOAInvokeHandler {
  private static final String[] ids = {CalcLocalHelper.id(), "RMI:javax.ejb.EJBLocalObject:0000000000000000"};
  private static final Method REPEAT;
  static {
    try {
      // Resolved by name and parameter types (String, int) so that it matches the bean's repeat
      // signature exactly.
      REPEAT = CalcLocal.class.getMethod("repeat", String.class, int.class);
    } catch (NoSuchMethodException e) {
      throw new Error(e.getMessage());
    }
  }

  public CalcLocalPOAInvokeHandler(InvocationTarget target) {
    super(target);
  }

  public InvocationTarget target() {
    return super.target();
  }

  public String[] _all_interfaces(POA poa, byte[] oid) {
    return ids;
  }

  /**
   * times is boxed to Integer for the reflective call. CalcLocal declares no checked exception, so
   * every target exception is reported as UNKNOWN carrying only its message.
   */
  public String repeat(String text, int times) {
    try {
      return (String) target().invoke(REPEAT, new Object[] {text, times});
    } catch (InvocationTargetException e) {
      throw new UNKNOWN(e.getTargetException().getMessage());
    }
  }
}
