/*
 * Hooks transaction handling into every POA the ORB creates. On each creation it registers a new
 * TSServerInterceptor with that POA's server request interceptor manager, so incoming requests for
 * that POA reach TSServerInterceptor.preinvoke. Destruction is only logged.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.vbroker.IOP.IORValueHolder;
import com.mivotro.vbroker.PortableServerExt.POALifeCycleInterceptor;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.interceptor.ServerRequestInterceptorManager;
import com.mivotro.vbroker.orb.ORB;

import org.omg.CORBA.PolicyListHolder;
import org.omg.PortableServer.POA;

public class TSPOALifeCycleInterceptor
  implements
    POALifeCycleInterceptor {
  private ORB _orb;
  public TSPOALifeCycleInterceptor(ORB orb) {
    _orb = orb;
  }
  public void create(POA poa,
		     PolicyListHolder plh,
		     IORValueHolder ih,
		     InterceptorManagerControl control) {
    if (Global.otsDebug)
      System.out.println("============> TSPOALifeCycleInterceptor create " + poa.the_name());
    // One interceptor instance per POA, each given the ORB passed to this constructor.
    TSServerInterceptor s = new TSServerInterceptor(_orb);
    ServerRequestInterceptorManager im = 
      (ServerRequestInterceptorManager)control.get_manager("ServerRequest");
    im.add(s);

  }
  public void destroy(POA poa) {
    if (Global.otsDebug)
      System.out.println("============> TSPOALifeCycleInterceptor destroy");
  }
}
