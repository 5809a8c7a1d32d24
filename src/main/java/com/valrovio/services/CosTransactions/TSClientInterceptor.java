/*
 * Adds the current thread's transaction propagation context to each outgoing CORBA request as
 * service context id 0, before the request is marshalled. preinvoke_premarshal looks up the
 * per-thread CurrentImpl through the TSCurrentManager and asks it for a context. It encodes that
 * context as a byte-order flag followed by the PropagationContext and puts the bytes at the front
 * of the request's service context list. TSServerInterceptor reads the same id and layout on the
 * receiving side, while the other callbacks here only print debug output or repeat the current
 * lookup.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.vbroker.CORBA.portable.InputStream;
import com.mivotro.vbroker.CORBA.portable.OutputStream;
import com.mivotro.vbroker.IOP.ServiceContext;
import com.mivotro.vbroker.IOP.ServiceContextListHolder;
import com.mivotro.vbroker.interceptor.ClientRequestInterceptor;
import com.mivotro.vbroker.interceptor.Closure;
import com.mivotro.vbroker.orb.ORB;
import com.mivotro.vbroker.orb.ORBSingleton;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.Environment;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.PropagationContextHelper;
import org.omg.CosTransactions.Unavailable;

public class TSClientInterceptor implements  ClientRequestInterceptor  {

  private ORB _orb;
  public TSClientInterceptor(ORB orb) {
    _orb = orb;
  }

  /**
   * Returns false for a null target without calling _is_a; otherwise the answer comes from the
   * target's own _is_a check against the TransactionalObject repository id.
   */
  public static boolean isATransactionalObject(org.omg.CORBA.Object target) {
    boolean is_a_transactional = false;
    if (target != null && target._is_a("IDL:omg.org/CosTransactions/TransactionalObject:1.0"))
      is_a_transactional = true;
    return is_a_transactional;
  }

  /**
   * Does nothing, so the bytes written for the request are left exactly as marshalled.
   */
  public void preinvoke_postmarshal(org.omg.CORBA.Object target,
                                    OutputStream transportStream, Closure object) {

  }

  public void preinvoke_premarshal(org.omg.CORBA.Object target,
                                   String operation_name,
                                   ServiceContextListHolder headers,
                                   Closure object) {


    if (Global.otsDebug)
      System.out.println("TSClientInterceptor->preinvoke_premarshal:=========== start..." + operation_name);

    // we always allow _is_a()
    if (operation_name.equals("_is_a") ||
        operation_name.equals("get_coordinator") ||
        operation_name.equals("get_txcontext")) {
      // Returning here leaves headers untouched, so these three operations go out with no id-0
      // entry.
      return;
    }

    PropagationContext    pcontext=null;
    CurrentImpl cur = null;
    try
    {
      // A BAD_PARAM from this lookup is taken to mean there is no transaction current, and the
      // request goes out without a context.
      cur =((TSCurrentManager)TxUtils.getVisTransactionCurrent()).getThreadCurrent();
    }
    catch(BAD_PARAM bp)
    {
      return;
    }

    try
    {
      // The false argument is passed straight to createContext; an Unavailable or NoTransaction
      // from it is turned into the INVALID_TRANSACTION system exception, which propagates out of
      // this method.
      pcontext = cur.createContext(false);
    }
    catch (Unavailable u)
    {
      throw new INVALID_TRANSACTION();
    }
    catch (NoTransaction nx)
    {
      throw new INVALID_TRANSACTION();
    }

    // A null context means nothing is added to the service context list.
    if (pcontext == null) {
        if (Global.otsDebug)
            System.out.println("TSClientInterceptor->preinvoke_premarshal: CONTEXT IS NULL!! NOT SENDING PROP CONTEXT");
        return;
    }

    // In nonInteropMode the coordinator and terminator are cleared before encoding;
    // TSServerInterceptor in the same mode treats a context with both null as a marker and does
    // not apply it.
    if (Global.nonInteropMode) {
        if (Global.otsDebug)
            System.out.println("TSCI: Sending  null-context as per 19.6.2.2.2");
        pcontext.current.coordinator =  null;
        pcontext.current.terminator =  null;
    }

    // Encodes as an encapsulation: the stream's byte order goes first as a boolean so the server
    // can call byteOrder with it before reading the PropagationContext, and the reader in
    // TSServerInterceptor expects exactly this order.
    OutputStream out = (OutputStream) ((ORBSingleton)_orb).create_output_stream();
    ((org.omg.CORBA.portable.OutputStream)out).write_boolean(out.byteOrder());
    PropagationContextHelper.write (out, pcontext);

    // The bytes are taken out before destroy is called on the stream.
    byte[] buffer = out.toByteArray();
    out.destroy();

    // adding one element to the front of the context list
    int len = headers.value.length;
    // Builds a list one entry longer and shifts the existing entries up by one; for example two
    // existing entries end at indexes 1 and 2, and the transaction entry takes index 0. An empty
    // list becomes a single-element array.
    if (len > 0) {
      ServiceContext[] tmp = headers.value;
      headers.value = new ServiceContext[len + 1];
      System.arraycopy(tmp, 0, headers.value, 1, len);
    } else {
      headers.value = new ServiceContext [ 1 ];
    }

    headers.value[0] = new ServiceContext();
    // Id 0 is the value TSServerInterceptor.preinvoke matches when it looks for the propagation
    // context.
    headers.value[0].context_id = 0;
    headers.value[0].context_data = buffer;

    if (Global.otsDebug)
      System.out.println("TSClientInterceptor->preinvoke_premarshal:===========  DONE");
  }
  
  public void  preinvoke_postmarshal(org.omg.CORBA.Object target,
                                     InputStream transportStream, Closure object) {
    if (Global.otsDebug)
      System.out.println("TSClientInterceptor->preinvoke_postmarshal:=========== No work...");
  }
  
  /**
   * Only with otsDebug set is the exception's stack trace printed, and env.exception() must then
   * return an exception.
   */
  public void  exception_occurred(org.omg.CORBA.Object target,Environment env, Closure object) {
    if (Global.otsDebug) {
      System.out.println("TSClientInterceptor->exception_occurred:=========== Start...");
      env.exception().printStackTrace();
    }
  }
  
  public void  postinvoke(org.omg.CORBA.Object target,
                          ServiceContext[] ctx, InputStream transportStream,
                          Environment env,Closure object) {
    if (Global.otsDebug)
      System.out.println("TSClientInterceptor->postinvoke :=========== Starting work...");
    
    // With otsCheck set, the thread current is looked up again and the result is not kept; a
    // BAD_PARAM ends the method early after an optional debug line.
    if (Global.otsCheck) {
      try
      {
        ((TSCurrentManager)TxUtils.getVisTransactionCurrent()).getThreadCurrent();
      }
      catch(BAD_PARAM bp)
      {
        if (Global.otsDebug)
          System.out.println("TSClientInterceptor.postinvoke, could not get current. Done");

        return;
      }
    }

    if (Global.otsDebug)
      System.out.println("TSClientInterceptor->postinvoke :=========== done work...");
  }
}
