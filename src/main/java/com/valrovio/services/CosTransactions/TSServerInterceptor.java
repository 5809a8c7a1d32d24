/*
 * Reads the transaction propagation context that TSClientInterceptor puts on requests and installs
 * it on the calling thread's CurrentImpl before the servant runs. preinvoke first passes a null
 * context to useContext, then scans the service contexts for id 0. It decodes each match as a
 * byte-order flag followed by a PropagationContext and passes the result to useContext. In
 * nonInteropMode some contexts are not applied and instead set a Boolean through
 * Utils.setEjbThreadLocal, and the other callbacks only log or repeat the current lookup.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.j2ee.utils.Utils;
import com.mivotro.vbroker.CORBA.portable.InputStream;
import com.mivotro.vbroker.CORBA.portable.OutputStream;
import com.mivotro.vbroker.IOP.ServiceContext;
import com.mivotro.vbroker.IOP.ServiceContextListHolder;
import com.mivotro.vbroker.interceptor.Closure;
import com.mivotro.vbroker.interceptor.ServerRequestInterceptor;
import com.mivotro.vbroker.orb.ORB;
import com.mivotro.vbroker.orb.ORBSingleton;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.Environment;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.PropagationContextHelper;

public class TSServerInterceptor implements ServerRequestInterceptor {
  private ORB _orb;
  public TSServerInterceptor(ORB orb) {
    _orb = orb;
  }

  public static boolean isATransactionalObject(org.omg.CORBA.Object target) {
    boolean is_a_transactional = false;
    if (target != null && target._is_a("IDL:omg.org/CosTransactions/TransactionalObject:1.0")) {
      is_a_transactional = true;
    }
    return is_a_transactional;
  }

  /**
   * Compared with otid.formatID in nonInteropMode; a formatID of 0 or of this value lets the
   * context be applied.
   */
  private static int VISI_MAGIC = 0x56495349;

  public void preinvoke(org.omg.CORBA.Object target,
			String operation, 
			ServiceContext[] ctx,
			InputStream transportStream,
			Closure c) {
    if (Global.otsDebug)
      System.out.println("TSServerInterceptor ============> preinvoke => " + operation);
    
    // _is_a requests return before the thread current is touched, so they leave whatever context
    // is already on the thread.
    if (operation.equals("_is_a"))
    {
      return;
    }
    
    CurrentImpl cur = null;
    
    try
      {
	// If this lookup throws BAD_PARAM, the request runs without any change to the thread's
	// context.
	cur =((TSCurrentManager)TxUtils.getVisTransactionCurrent()).getThreadCurrent();
      }
    catch(BAD_PARAM bp)
      {
        if (Global.otsDebug)
          System.err.println("TSServerInterceptor.preinvoke: could not get current");
		
	return;
      }

	// Every request past the checks above starts with this call; each id-0 entry found below calls
	// useContext again, so with several matches the last one decoded is applied last.
	cur.useContext(null, false);
    
    
	if (ctx != null) {
	  for (int i =0; i<ctx.length; i++) {
	    if (ctx[i].context_id == 0 /* TAG_OTS.value */) {
	      byte[] buf = ctx[i].context_data;
	      InputStream context_stream = ((ORBSingleton)_orb).create_input_stream(buf);
	      
	      // The first boolean written by the client is its byte order; setting it on the stream
	      // before reading makes the PropagationContext decode in that order.
	      context_stream.byteOrder(((org.omg.CORBA.portable.InputStream)context_stream).read_boolean());
	      PropagationContext pc = new PropagationContext();
	      
	      if (Global.otsDebug)
		System.out.println("TSServerInterceptor ============> preinvoke reading PropagationContext");
	      
	      pc = PropagationContextHelper.read(context_stream);
	      
	      // The thread-local is reset to null before each nonInteropMode check. A context with
	      // both references null, as the client sends in that mode, sets it to false and is
	      // skipped.
	      if (Global.nonInteropMode && pc != null) {
		  Utils.setEjbThreadLocal(null);
	          if (pc.current.coordinator == null && pc.current.terminator == null) {	      
		      if (Global.otsDebug)
			  System.out.println("TSSI: got null-context");
		      Utils.setEjbThreadLocal(new Boolean(false));
		      context_stream.destroy();
		      continue;
		  }
		  else {
		      // neither a plain nor a VisiBroker-tagged transaction id
		      if  (pc.current.otid.formatID != 0 && pc.current.otid.formatID != VISI_MAGIC) {
            		  if (Global.otsDebug)
	      	    		System.out.println("TSSI-:got non-null-context from possibly 3rd party TM");
	      		  // A formatID that is neither 0 nor VISI_MAGIC sets the thread-local to true and
	      		  // the context is skipped rather than applied; any other context falls through to
	      		  // useContext.
	      		  Utils.setEjbThreadLocal(new Boolean(true));
	      		  context_stream.destroy();
			  continue;	  
		      }
		  }
	      }
	      
	      
	      if (Global.otsDebug)
		System.out.println("TSServerInterceptor ============> preinvoke Context is ==> " + pc);
			  // Each decoded stream is destroyed before the loop moves on, on both the skip and
			  // the apply paths.
			  context_stream.destroy();
			  cur.useContext(pc, false);
			}
		  }
		}	
    if (Global.otsDebug)
      System.out.println("TSServerInterceptor ============> preinvoke done => " + operation);
		
  }
  
	  public void postinvoke_postmarshal(org.omg.CORBA.Object target,
				       OutputStream transportStream,
				       Closure c) {
	if (Global.otsDebug)
	  System.out.println("TSServerInterceptor ============> postinvoke_postmarshal");
	
      }

 
	public void postinvoke_premarshal(org.omg.CORBA.Object target,
				    ServiceContextListHolder headers,
				    Environment env,
				    Closure c) {

      if (Global.otsDebug)
	System.out.println("TSServerInterceptor ============> postinvoke_premarshal => starting...");
      
      // With otsCheck set, the current is looked up only to see whether it throws BAD_PARAM; the
      // result is not kept.
      if (Global.otsCheck)
	{
      try
	{
          ((TSCurrentManager)TxUtils.getVisTransactionCurrent()).getThreadCurrent();
	}
      catch(BAD_PARAM bp)
	{
          if (Global.otsDebug) { 
	    System.err.println("TSServerInterceptor.postinvoke_premarshal: could not get current. Done.");
          }
	  return;
	}
	}

      if (Global.otsDebug)
	System.out.println("TSServerInterceptor ============> postinvoke_premarshal => done...");
    }

  public void exception_occurred(org.omg.CORBA.Object target,Environment env, Closure c) {
    if (Global.otsDebug) {
      System.out.println("============> TSServerInterceptor exception_occurred");
      env.exception().printStackTrace();
    }
  }

}
