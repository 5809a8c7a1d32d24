/*
 * Server-side dispatcher for Counter objects. For "add" it reads one long, calls add through the
 * invocation target and writes the int result back; other operations go to the EJBObject base
 * handler. Any exception thrown by add is wrapped in UnknownException, because add declares no
 * application exceptions.
 */
package com.mivotro.ejb.testbeans.stateful;

import com.mivotro.ejb.javax.ejb.EJBObjectPOAInvokeHandler;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;

/** Generated-style servant of Counter: "add" goes to the target, the EJBObject operations to the base. */
public class CounterPOAInvokeHandler extends EJBObjectPOAInvokeHandler {
  private static final String[] ids = {CounterHelper.id(), "RMI:javax.ejb.EJBObject:0000000000000000"};
  /**
   * Resolved once at class load; a missing method throws Error and the class fails to initialise.
   */
  static final Method ADD;
  static {
    try {
      ADD = Counter.class.getMethod("add", int.class);
    } catch (NoSuchMethodException e) {
      throw new Error(e.getMessage());
    }
  }

  public CounterPOAInvokeHandler(InvocationTarget target) {
    super(target);
  }

  public InvocationTarget target() {
    return super.target();
  }

  public String[] _all_interfaces(POA poa, byte[] oid) {
    return ids;
  }

  public OutputStream _invoke(String method, InputStream in, ResponseHandler rh) {
    if (!method.equals("add"))
      return super._invoke(method, in, rh);
    Object result;
    try {
      // The long is boxed to Integer, which the reflective call unboxes for add(int).
      result = target().invoke(ADD, new Object[] {in.read_long()});
    } catch (InvocationTargetException e) {
      throw new UnknownException(e.getTargetException());
    }
    OutputStream out = rh.createReply();
    // The cast holds because add returns int, boxed by the reflective call.
    out.write_long((Integer) result);
    return out;
  }
}
