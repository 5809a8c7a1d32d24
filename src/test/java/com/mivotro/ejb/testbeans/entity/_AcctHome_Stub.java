/*
 * Client-side stub for the account home. Each of its three operations marshals its arguments into
 * a request, sends it and narrows the returned reference to Acct, all through one retry loop in
 * call. A remarshal request makes the loop build and send the request again. A declared
 * application exception is rethrown as itself, and any other remote failure reaches the caller as
 * a RemoteException.
 */
package com.mivotro.ejb.testbeans.entity;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;

/** Generated-style client stub of AcctHome; the EJBHome operations are the base stub's. */
public class _AcctHome_Stub extends org.omg.stub.javax.ejb._EJBHome_Stub implements AcctHome {
  /**
   * The first id is this interface's repository id and the second is EJBHome's; _ids returns them
   * as the interfaces this reference stands for.
   */
  private static final String[] ids = {AcctHomeHelper.id(), "RMI:javax.ejb.EJBHome:0000000000000000"};

  public String[] _ids() {
    return ids;
  }

  /**
   * E lets each caller name the one checked exception its interface declares. Arguments go out in
   * call order: Integers as CORBA longs, anything else as a String value, so create("a", "b", 5)
   * writes two string values and then one long.
   */
  private <E extends Exception> Acct call(Class<E> declared, String method, Object... args) throws E, RemoteException {
    // The loop ends only by return or throw; a RemarshalException falls through so the request is
    // built and sent again.
    while (true) {
      InputStream in = null;
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request(method, true);
        for (Object arg : args)
          if (arg instanceof Integer)
            out.write_long((Integer) arg);
          else
            out.write_value((String) arg, String.class);
        in = _invoke(out);
        return AcctHelper.narrow(in.read_Object());
      } catch (ApplicationException e) {
        // The exception reply carries the repository id first and then the exception as a value,
        // so they must be read in this order; the CORBA_2_3 cast is needed for read_value.
        org.omg.CORBA_2_3.portable.InputStream ex = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        String id = ex.read_string();
        Object thrown = ex.read_value();
        // A value of any other class is not rethrown; only its id reaches the caller, inside
        // UnexpectedException.
        if (declared.isInstance(thrown))
          throw declared.cast(thrown);
        throw new UnexpectedException(id);
      } catch (RemarshalException e) {
        // sent again
      } catch (SystemException e) {
        // Util maps the CORBA system exception to the matching RemoteException subclass.
        throw Util.mapSystemException(e);
      } finally {
        // Runs on every path, including before a remarshal retry; in is still null when the
        // failure came before a reply.
        _releaseReply(in);
      }
    }
  }

  public Acct create(String name, String owner, int balance) throws CreateException, RemoteException {
    return call(CreateException.class, "create", name, owner, balance);
  }

  public Acct findByPrimaryKey(String name) throws FinderException, RemoteException {
    return call(FinderException.class, "findByPrimaryKey", name);
  }

  public Acct findByOwner(String owner) throws FinderException, RemoteException {
    return call(FinderException.class, "findByOwner", owner);
  }
}
