/*
 * Bind interceptor whose only action is in bind_succeeded: it creates a TSClientInterceptor for
 * the stored ORB and adds it to that binding's client request interceptor manager. The other
 * callbacks only print when debugging, and bind and bind_failed return null.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.vbroker.IOP.IORValue;
import com.mivotro.vbroker.interceptor.BindInterceptor;
import com.mivotro.vbroker.interceptor.ClientRequestInterceptorManager;
import com.mivotro.vbroker.interceptor.Closure;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.orb.ORB;

import org.omg.CORBA.Environment;

public class TSBindInterceptor implements BindInterceptor {
  private ORB _orb;

  public
  TSBindInterceptor(ORB orb){
    _orb = orb;
  }

  public IORValue
  bind(IORValue ref, org.omg.CORBA.Object key, boolean forward, Closure closure){
    if (Global.otsDebug) System.out.println("============> TSBindInterceptor bind");
    return null;
  }

  public IORValue
  bind_failed(IORValue ref, org.omg.CORBA.Object key, Closure closure){
    if (Global.otsDebug) System.out.println("============> TSBindInterceptor bind_failed");
    return null;
  }

  public void
  bind_succeeded( IORValue ref, org.omg.CORBA.Object key, int requestID, InterceptorManagerControl manCtl, Closure closure ){
    if (Global.otsDebug) System.out.println("============> TSBindInterceptor bind_succeeded ");
    // A new interceptor is made on each successful bind, so every binding gets its own instance.
    TSClientInterceptor cinterceptor = new TSClientInterceptor( _orb );
    // The manager is looked up under the name "ClientRequest"; the cast requires it to be a
    // ClientRequestInterceptorManager.
    ClientRequestInterceptorManager crqManager = (ClientRequestInterceptorManager)manCtl.get_manager("ClientRequest"); 
    crqManager.add(cinterceptor);
  }

  public void
  exception_occurred(IORValue ref, org.omg.CORBA.Object key, Environment env, Closure closure) {
    if (Global.otsDebug) System.out.println("============> TSBindInterceptor exception_occured");
  }
}
