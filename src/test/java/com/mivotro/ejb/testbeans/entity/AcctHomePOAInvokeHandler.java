/*
 * Server-side dispatcher for AcctHome. It finds the invoked operation among AcctHome's declared
 * methods by name and reads each argument by its Java parameter type. It then calls the target
 * reflectively and writes back the resulting object reference. Names that AcctHome does not
 * declare, such as the EJBHome operations, go to the base handler.
 */
package com.mivotro.ejb.testbeans.entity;

import com.mivotro.ejb.javax.ejb.EJBHomePOAInvokeHandler;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;

/**
 * Generated-style servant of AcctHome: create and the finders go to the target, the EJBHome
 * operations to the base. A CreateException or FinderException (or a subclass) is sent back under the
 * IDL exception id of the declared class.
 */
public class AcctHomePOAInvokeHandler extends EJBHomePOAInvokeHandler {
  private static final String[] ids = {AcctHomeHelper.id(), "RMI:javax.ejb.EJBHome:0000000000000000"};

  public AcctHomePOAInvokeHandler(InvocationTarget target) {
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
    // Matched by name only; if two declared methods shared a name, the last one in
    // getDeclaredMethods order would be used.
    for (Method candidate : AcctHome.class.getDeclaredMethods())
      if (candidate.getName().equals(method))
        m = candidate;
    if (m == null)
      return super._invoke(method, in, rh);
    Class[] types = m.getParameterTypes();
    Object[] args = new Object[types.length];
    // An int parameter is read as a long, and any other parameter as a String value. Both cases
    // hold for every AcctHome method. Example: create reads a String, a String, then a long.
    for (int i = 0; i < args.length; i++)
      args[i] = types[i] == int.class ? (Object) in.read_long()
          : ((org.omg.CORBA_2_3.portable.InputStream) in).read_value(String.class);
    OutputStream out;
    try {
      Object result = target().invoke(m, args);
      out = rh.createReply();
      out.write_Object((org.omg.CORBA.Object) result);
    } catch (InvocationTargetException e) {
      Throwable t = e.getTargetException();
      // A CreateException (or subclass) is reported under CreateException and anything else is
      // tested against FinderException. A throwable that is neither becomes a CORBA system
      // exception.
      Class declared = t instanceof CreateException ? CreateException.class : FinderException.class;
      if (!declared.isInstance(t))
        throw new UnknownException(t);
      out = rh.createExceptionReply();
      String name = declared.getName();
      // Builds the IDL id from the declared class name. Example: javax.ejb.CreateException loses
      // its last seven characters ("ception") to become javax.ejb.CreateEx, then slashes replace
      // the dots, giving IDL:javax/ejb/CreateEx:1.0; FinderException gives
      // IDL:javax/ejb/FinderEx:1.0.
      out.write_string("IDL:" + name.substring(0, name.length() - "ception".length()).replace('.', '/') + ":1.0");
      ((org.omg.CORBA_2_3.portable.OutputStream) out).write_value(t, declared);
    }
    return out;
  }
}
