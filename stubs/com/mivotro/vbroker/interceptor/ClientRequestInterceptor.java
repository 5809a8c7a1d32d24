// Stand-in for the vendor ORB's interceptor.ClientRequestInterceptor: sees each outgoing request
// of the references it is registered for, and may add service contexts to it.
package com.mivotro.vbroker.interceptor;

import com.mivotro.vbroker.CORBA.portable.InputStream;
import com.mivotro.vbroker.CORBA.portable.OutputStream;
import com.mivotro.vbroker.IOP.ServiceContext;
import com.mivotro.vbroker.IOP.ServiceContextListHolder;

public interface ClientRequestInterceptor {
    void preinvoke_premarshal(org.omg.CORBA.Object target, String operation,
                              ServiceContextListHolder service_contexts, Closure closure);
    void preinvoke_postmarshal(org.omg.CORBA.Object target, OutputStream payload, Closure closure);
    void postinvoke(org.omg.CORBA.Object target, ServiceContext[] service_contexts,
                    InputStream payload, org.omg.CORBA.Environment env, Closure closure);
    void exception_occurred(org.omg.CORBA.Object target, org.omg.CORBA.Environment env, Closure closure);
}
