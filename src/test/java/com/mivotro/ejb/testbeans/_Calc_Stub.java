/*
 * Client proxy for Calc over CORBA. repeat marshals its arguments, sends the request and reads
 * back a String. The loop resends the request on RemarshalException. User exceptions surface as
 * UnexpectedException and system exceptions as mapped RemoteExceptions.
 */
package com.mivotro.ejb.testbeans;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;

/** Generated-style client stub of Calc; the EJBObject operations are the base stub's. */
public class _Calc_Stub extends org.omg.stub.javax.ejb._EJBObject_Stub implements Calc {
  private static final String[] ids = {CalcHelper.id(), "RMI:javax.ejb.EJBObject:0000000000000000"};

  public String[] _ids() {
    return ids;
  }

  public String repeat(String text, int times) throws RemoteException {
    while (true) {
      InputStream in = null;
      try {
        // The cast to the CORBA 2.3 stream is needed because write_value, used for the String
        // argument, exists only there.
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("repeat", true);
        // The text is written before times, which is the order CalcPOAInvokeHandler reads them.
        out.write_value(text, String.class);
        out.write_long(times);
        in = _invoke(out);
        return (String) ((org.omg.CORBA_2_3.portable.InputStream) in).read_value(String.class);
      } catch (ApplicationException e) {
        // Calc declares no user exception, so any application exception is reported only by its
        // id.
        throw new UnexpectedException(e.getId());
      } catch (RemarshalException e) {
        // sent again
      } catch (SystemException e) {
        throw Util.mapSystemException(e);
      } finally {
        // Releases the reply stream on every pass; in is null if the request failed before a reply
        // arrived.
        _releaseReply(in);
      }
    }
  }
}
