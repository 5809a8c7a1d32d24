// Stand-in for the vendor ORB's PortableServerExt.POALifeCycleInterceptor: create gets the new
// POA and the control of its server request interceptors.
package com.mivotro.vbroker.PortableServerExt;

import com.mivotro.vbroker.IOP.IORValueHolder;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;

public interface POALifeCycleInterceptor {
    void create(org.omg.PortableServer.POA poa, org.omg.CORBA.PolicyListHolder policies,
                IORValueHolder ior_template, InterceptorManagerControl control);
    void destroy(org.omg.PortableServer.POA poa);
}
