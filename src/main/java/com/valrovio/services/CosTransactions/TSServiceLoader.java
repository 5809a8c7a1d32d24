/*
 * Installs transaction support into an ORB when the ORB loads this service. init looks up the
 * vendor interceptor control and registers a resolver that answers "TransactionCurrent" with a
 * shared TSCurrentManager. It then adds a bind interceptor and a POA life-cycle interceptor, and
 * finally creates and initializes the current manager. The resolver and init share the
 * _currentManager field. init_complete and shutdown do no work.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.vbroker.PortableServerExt.POALifeCycleInterceptorManager;
import com.mivotro.vbroker.interceptor.BindInterceptorManager;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.interceptor.InterceptorManagerControlHelper;
import com.mivotro.vbroker.interceptor.ServiceLoader;
import com.mivotro.vbroker.interceptor.ServiceResolverInterceptor;
import com.mivotro.vbroker.interceptor.ServiceResolverInterceptorManager;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;

public class TSServiceLoader implements ServiceLoader {

  private TSCurrentManager _currentManager;

  /**
   * The resolver ignores the requested name and always returns the loader's current manager. If
   * init has not yet set one, the resolver creates it on first use.
   */
  class TSCurrentManagerResolver implements ServiceResolverInterceptor {
    public org.omg.CORBA.Object resolve(String service_name) {
      if (_currentManager == null)
        _currentManager = new TSCurrentManager();
      return _currentManager;
    }

  } // end of class TSCurrentManagerResolver

  
  ORB orb() {
    return _orb;
  }
  
  private ORB _orb;

  public void init(ORB orb) {
    _orb = orb;

    TSNotifier.getInstance((com.mivotro.vbroker.orb.ORB)orb);
    
    InterceptorManagerControl icm;

    // If the control reference is missing (InvalidName) or of the wrong type (BAD_PARAM from
    // narrow), init returns quietly. In that case no interceptors and no current manager are
    // installed.
    try {
      icm = InterceptorManagerControlHelper
        .narrow(orb.resolve_initial_references("VisiBrokerInterceptorControl"));
    }
    catch (InvalidName ignore) {
      if (Global.otsDebug) {
        System.err.println("TSServiceLoader.init: could not get control");
      }
      return;
    }
    catch (BAD_PARAM ignore) {
      if (Global.otsDebug) {
        System.err.println("TSServiceLoader.init: could not get control");
      }
      return;
    }

    try {
      // register the current manager
      ServiceResolverInterceptorManager sm =
        (ServiceResolverInterceptorManager) icm.get_manager("ServiceResolver");
      sm.add("TransactionCurrent", new TSCurrentManagerResolver());

      BindInterceptorManager bim = (BindInterceptorManager)icm.get_manager("Bind");
      bim.add(new TSBindInterceptor(((com.mivotro.vbroker.orb.ORB)orb)));

      POALifeCycleInterceptorManager plcim = (POALifeCycleInterceptorManager)icm.get_manager("POALifeCycle");
      plcim.add(new TSPOALifeCycleInterceptor((com.mivotro.vbroker.orb.ORB)_orb));

      _currentManager = new TSCurrentManager();
      //
      //  Initialize _currentManager
      //
      _currentManager.initialize(orb);
    } 
    catch (Exception e) {
      // Any failure while registering or initializing is reported to ORB start-up as a CORBA
      // INITIALIZE. This includes a ClassCastException from the vendor ORB casts.
      e.printStackTrace();

      throw new INITIALIZE(e.toString());  
    }  
  }  

  public void init_complete(ORB orb) {
  }  

  public void shutdown(ORB orb) {
  }  

} // end of class TSServiceLoader
