/*
 * Client stub for the Counter home. create sends a request with no arguments, narrows the reply
 * through CounterHelper to a Counter, and sends again after a remarshal.
 */
package com.mivotro.ejb.testbeans.stateful;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;

/** Generated-style client stub of CounterHome; the EJBHome operations are the base stub's. */
public class _CounterHome_Stub extends org.omg.stub.javax.ejb._EJBHome_Stub implements CounterHome {
  private static final String[] ids = {CounterHomeHelper.id(), "RMI:javax.ejb.EJBHome:0000000000000000"};

  public String[] _ids() {
    return ids;
  }

  public Counter create() throws CreateException, RemoteException {
    while (true) {
      InputStream in = null;
      try {
        in = _invoke(_request("create", true));
        return CounterHelper.narrow(in.read_Object());
      } catch (ApplicationException e) {
        InputStream ex = e.getInputStream();
        String id = ex.read_string();
        // Only the CREATE_EX id written by CounterHomePOAInvokeHandler is read back as a
        // CreateException value. Any other id reaches the caller inside UnexpectedException.
        if (id.equals(CounterHomePOAInvokeHandler.CREATE_EX))
          throw (CreateException) ((org.omg.CORBA_2_3.portable.InputStream) ex).read_value(CreateException.class);
        throw new UnexpectedException(id);
      } catch (RemarshalException e) {
        // sent again
      } catch (SystemException e) {
        // System exceptions become the matching RemoteException subclass.
        throw Util.mapSystemException(e);
      } finally {
        // Releases the reply on every path; in is null if no reply arrived.
        _releaseReply(in);
      }
    }
  }
}
