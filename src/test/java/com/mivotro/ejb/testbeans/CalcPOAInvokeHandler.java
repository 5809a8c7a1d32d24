/*
 * Server-side dispatcher for Calc calls arriving over CORBA. _invoke handles only "repeat": it
 * reads the arguments in the order _Calc_Stub writes them, calls the target through the reflected
 * REPEAT method, and writes back the String result. Every other operation goes to
 * EJBObjectPOAInvokeHandler.
 */
package com.mivotro.ejb.testbeans;

import com.mivotro.ejb.javax.ejb.EJBObjectPOAInvokeHandler;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;

/** Generated-style servant of Calc: "repeat" goes to the target, the EJBObject operations to the base. */
public class CalcPOAInvokeHandler extends EJBObjectPOAInvokeHandler {
  /**
   * Returned by _all_interfaces: Calc's own id first, then the EJBObject base id.
   */
  private static final String[] ids = {CalcHelper.id(), "RMI:javax.ejb.EJBObject:0000000000000000"};
  /**
   * Not private, so other classes in the package can use the same reflected method.
   */
  static final Method REPEAT;
  static {
    try {
      REPEAT = Calc.class.getMethod("repeat", String.class, int.class);
    } catch (NoSuchMethodException e) {
      throw new Error(e.getMessage());
    }
  }

  public CalcPOAInvokeHandler(InvocationTarget target) {
    super(target);
  }

  public InvocationTarget target() {
    return super.target();
  }

  public String[] _all_interfaces(POA poa, byte[] oid) {
    return ids;
  }

  public OutputStream _invoke(String method, InputStream in, ResponseHandler rh) {
    if (!method.equals("repeat"))
      return super._invoke(method, in, rh);
    // Argument order must match _Calc_Stub: the text as a String value first, then times as a
    // long. Swapping the reads would misparse the request.
    Object[] args = {((org.omg.CORBA_2_3.portable.InputStream) in).read_value(String.class), in.read_long()};
    Object result;
    try {
      result = target().invoke(REPEAT, args);
    } catch (InvocationTargetException e) {
      // Calc declares no user exception, so any exception from the bean is sent as a CORBA system
      // exception.
      throw new UnknownException(e.getTargetException());
    }
    OutputStream out = rh.createReply();
    ((org.omg.CORBA_2_3.portable.OutputStream) out).write_value((String) result, String.class);
    return out;
  }
}
