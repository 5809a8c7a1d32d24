/*
 * Client-side stub for an account object. Each business method sends its arguments through one
 * shared loop in call that retries on remarshal. Only balance reads a reply value; the void
 * methods discard the 0 that call returns. None of these methods declares an application
 * exception, so any user exception reaches the caller as UnexpectedException.
 */
package com.mivotro.ejb.testbeans.entity;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/** Generated-style client stub of Acct; the EJBObject operations are the base stub's. */
public class _Acct_Stub extends org.omg.stub.javax.ejb._EJBObject_Stub implements Acct {
  private static final String[] ids = {AcctHelper.id(), "RMI:javax.ejb.EJBObject:0000000000000000"};

  public String[] _ids() {
    return ids;
  }

  /**
   * Integer arguments are written as CORBA longs and anything else as an object reference, so
   * transfer sends its target Acct this way. A non-Integer argument that is not a CORBA object
   * fails the cast.
   */
  private int call(String method, Object... args) throws RemoteException {
    while (true) {
      InputStream in = null;
      try {
        OutputStream out = _request(method, true);
        for (Object arg : args)
          if (arg instanceof Integer)
            out.write_long((Integer) arg);
          else
            out.write_Object((org.omg.CORBA.Object) arg);
        in = _invoke(out);
        // Only a "balance" reply has a body to read; the other operations return nothing, so
        // reading a long from their replies would fail.
        return method.equals("balance") ? in.read_long() : 0;
      } catch (ApplicationException e) {
        throw new UnexpectedException(e.getId());
      } catch (RemarshalException e) {
        // sent again
      } catch (SystemException e) {
        // CORBA system exceptions become the matching RemoteException subclass.
        throw Util.mapSystemException(e);
      } finally {
        _releaseReply(in);
      }
    }
  }

  public int balance() throws RemoteException {
    return call("balance");
  }

  public void update(int balance) throws RemoteException {
    call("update", balance);
  }

  public void fail(int balance) throws RemoteException {
    call("fail", balance);
  }

  public void veto(int balance) throws RemoteException {
    call("veto", balance);
  }

  public void transfer(Acct to, int amount) throws RemoteException {
    call("transfer", to, amount);
  }
}
