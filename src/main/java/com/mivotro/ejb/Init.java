/*
 * Hooks container services into the ORB at startup. init registers this object as the resolver for
 * the NameService initial reference and installs client bind and POA life-cycle interceptor
 * factories. Later lookups of NameService reach resolve, which activates a naming-context wrapper
 * on the root POA the first time and returns the same reference afterwards.
 */
package com.mivotro.ejb;

import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.PortableServerExt.POALifeCycleInterceptorManager;
import com.mivotro.vbroker.interceptor.BindInterceptorManager;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.interceptor.InterceptorManagerControlHelper;
import com.mivotro.vbroker.interceptor.ServiceLoader;
import com.mivotro.vbroker.interceptor.ServiceResolverInterceptor;
import com.mivotro.vbroker.interceptor.ServiceResolverInterceptorManager;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExtHelper;

public class Init implements ServiceLoader,
                                  ServiceResolverInterceptor
{
    private ORB		    _orb;
    private NamingContext   _root_context;
    private String[]	    _services = { "NameService" };

    public Init()
    {
	super();
    }
    
    public void init (ORB orb)
    {
	_orb = orb;

	try
	{
	    // Interceptor managers are fetched by name from the control object; an unknown initial
	    // reference raises InvalidName, which is rethrown as Error so ORB setup fails.
	    InterceptorManagerControl control = InterceptorManagerControlHelper.narrow(orb.resolve_initial_references("VisiBrokerInterceptorControl"));

	    ((ServiceResolverInterceptorManager)control.get_manager("ServiceResolver")).add (_services[0], this);	    

	    ((BindInterceptorManager)control.get_manager("Bind")).add 
	      	(new ClientInterceptorFactory (_orb));

	   ((POALifeCycleInterceptorManager)control.get_manager("POALifeCycle")).add
        	(new ServerInterceptorFactory());

	}
	catch (InvalidName e)
	{
	    throw new Error ("Could not install container interceptors: " + e);	
	}
    }

    public void init_complete (ORB orb)
    {
    }

    public void shutdown (ORB orb)
    {
    }

    public java.lang.String[] list_services ()
    {
	return _services;
    }

    /**
     * Synchronized so concurrent first lookups create and activate only one wrapper; any id other
     * than NameService is rejected with BAD_PARAM.
     */
    public synchronized org.omg.CORBA.Object resolve (String id)
    {
	if (id.equals(_services[0]))
	{
	    if (_root_context == null) 
	    {
		NamingContextWrapper wrap = new com.mivotro.ejb.NamingContextWrapper (_orb);
		_root_context = NamingContextExtHelper.narrow (POAUtils.activate(POAUtils.getRootPoa(), wrap));
	    }
	    return _root_context;
	}
	else throw new BAD_PARAM ("Invalid service name: " + id);
    }
}
