/*
 * Server-side dispatcher for Acct. It finds the operation by name among Acct's declared methods
 * and reads the arguments by parameter type. It then calls the target reflectively and writes back
 * an int result, if there is one. Unknown names go to EJBObjectPOAInvokeHandler.
 */
package com.mivotro.ejb.testbeans.entity;

import com.mivotro.ejb.javax.ejb.EJBObjectPOAInvokeHandler;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;

/** Generated-style servant of Acct: its operations go to the target, the EJBObject operations to the base. */
public class AcctPOAInvokeHandler extends EJBObjectPOAInvokeHandler {
  private static final String[] ids = {AcctHelper.id(), "RMI:javax.ejb.EJBObject:0000000000000000"};

  public AcctPOAInvokeHandler(InvocationTarget target) {
    super(target);
  }

  public InvocationTarget target() {
    return super.target();
  }

  public String[] _all_interfaces(POA poa, byte[] oid) {
    return ids;
  }

  public OutputStream _invoke(String method, InputStream in, ResponseHandler rh) {
    Method m = null;
    for (Method candidate : Acct.class.getDeclaredMethods())
      if (candidate.getName().equals(method))
        m = candidate;
    if (m == null)
      return super._invoke(method, in, rh);
    Class[] types = m.getParameterTypes();
    Object[] args = new Object[types.length];
    for (int i = 0; i < args.length; i++)
      args[i] = types[i] == int.class ? (Object) in.read_long() : AcctHelper.narrow(in.read_Object());
    Object result;
    try {
      result = target().invoke(m, args);
    } catch (InvocationTargetException e) {
      // Acct declares no user exception, so an EJBException from fail or transfer comes back as a
      // CORBA system exception.
      throw new UnknownException(e.getTargetException());
    }
    OutputStream out = rh.createReply();
    // Only an Integer result, from balance, is written; the void operations send an empty reply.
    if (result instanceof Integer)
      out.write_long((Integer) result);
    return out;
  }
}
