/*
 * Hooks into POA creation so that each new POA gets its own ServerInterceptor, added to the
 * interceptor manager registered under "ServerRequest"; POA destruction does nothing.
 */
package com.mivotro.ejb;

import com.mivotro.vbroker.IOP.IORValueHolder;
import com.mivotro.vbroker.PortableServerExt.POALifeCycleInterceptor;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.interceptor.ServerRequestInterceptorManager;

import org.omg.CORBA.PolicyListHolder;
import org.omg.PortableServer.POA;

public class ServerInterceptorFactory implements POALifeCycleInterceptor
{
    
    public void create(POA poa, PolicyListHolder policies, IORValueHolder ior, InterceptorManagerControl manager)
    {
	ServerInterceptor interceptor = new ServerInterceptor();
	// The cast requires the manager returned under this name to be a
	// ServerRequestInterceptorManager, otherwise it throws ClassCastException.
	ServerRequestInterceptorManager requestInterceptorManager = (ServerRequestInterceptorManager)manager.get_manager("ServerRequest");
	requestInterceptorManager.add(interceptor);
    }

    public void destroy(POA poa)
    {
    }

    public ServerInterceptorFactory()
    {
    }

}
