/*
 * Client stub for Counter. add writes n as a CORBA long and reads the new total back as a long,
 * retrying the whole request after a remarshal.
 */
package com.mivotro.ejb.testbeans.stateful;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/** Generated-style client stub of Counter; the EJBObject operations are the base stub's. */
public class _Counter_Stub extends org.omg.stub.javax.ejb._EJBObject_Stub implements Counter {
  private static final String[] ids = {CounterHelper.id(), "RMI:javax.ejb.EJBObject:0000000000000000"};

  public String[] _ids() {
    return ids;
  }

  public int add(int n) throws RemoteException {
    while (true) {
      InputStream in = null;
      try {
        OutputStream out = _request("add", true);
        out.write_long(n);
        in = _invoke(out);
        return in.read_long();
      } catch (ApplicationException e) {
        // add declares no application exceptions, so any user exception is reported by its id
        // inside UnexpectedException.
        throw new UnexpectedException(e.getId());
      } catch (RemarshalException e) {
        // sent again
      } catch (SystemException e) {
        throw Util.mapSystemException(e);
      } finally {
        // Runs before each retry as well as on exit; in is null when the failure came before a
        // reply.
        _releaseReply(in);
      }
    }
  }
}
