/*
 * Server-side dispatcher for the Counter home. It answers "create" by calling the home's create
 * through the invocation target and writing back the returned reference, and passes every other
 * operation to the EJBHome base handler. A CreateException from the target goes back as an
 * exception reply tagged with CREATE_EX, which _CounterHome_Stub matches to rethrow it. Any other
 * exception becomes an UnknownException.
 */
package com.mivotro.ejb.testbeans.stateful;

import com.mivotro.ejb.javax.ejb.EJBHomePOAInvokeHandler;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.CreateException;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;

/** Generated-style servant of CounterHome: "create" goes to the target, the EJBHome operations to the base. */
public class CounterHomePOAInvokeHandler extends EJBHomePOAInvokeHandler {
  private static final String[] ids = {CounterHomeHelper.id(), "RMI:javax.ejb.EJBHome:0000000000000000"};
  /**
   * Shared with _CounterHome_Stub. Both sides must use the same string, or the client reports
   * UnexpectedException instead of CreateException.
   */
  static final String CREATE_EX = "IDL:javax/ejb/CreateEx:1.0";
  private static final Method CREATE;
  static {
    try {
      // Resolved once at class load; if the method is missing, the Error makes class
      // initialisation fail.
      CREATE = CounterHome.class.getMethod("create");
    } catch (NoSuchMethodException e) {
      throw new Error(e.getMessage());
    }
  }

  public CounterHomePOAInvokeHandler(InvocationTarget target) {
    super(target);
  }

  public InvocationTarget target() {
    return super.target();
  }

  public String[] _all_interfaces(POA poa, byte[] oid) {
    return ids;
  }

  public OutputStream _invoke(String method, InputStream in, ResponseHandler rh) {
    if (!method.equals("create"))
      return super._invoke(method, in, rh);
    OutputStream out;
    try {
      // The no-argument create reads nothing from in.
      Object result = target().invoke(CREATE, new Object[0]);
      out = rh.createReply();
      out.write_Object((org.omg.CORBA.Object) result);
    } catch (InvocationTargetException e) {
      if (!(e.getTargetException() instanceof CreateException))
        throw new UnknownException(e.getTargetException());
      // The id string must come before the value, matching the order in which the client stub
      // reads them.
      out = rh.createExceptionReply();
      out.write_string(CREATE_EX);
      ((org.omg.CORBA_2_3.portable.OutputStream) out).write_value((CreateException) e.getTargetException());
    }
    return out;
  }
}
