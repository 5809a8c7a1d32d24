// Stand-in for the vendor ORB's interceptor.ServerRequestInterceptor: sees each incoming request
// of the POAs it is registered for, with the service contexts the client sent.
package com.mivotro.vbroker.interceptor;

import com.mivotro.vbroker.CORBA.portable.InputStream;
import com.mivotro.vbroker.CORBA.portable.OutputStream;
import com.mivotro.vbroker.IOP.ServiceContext;
import com.mivotro.vbroker.IOP.ServiceContextListHolder;

public interface ServerRequestInterceptor {
    void preinvoke(org.omg.CORBA.Object target, String operation, ServiceContext[] service_contexts,
                   InputStream payload, Closure closure);
    void postinvoke_premarshal(org.omg.CORBA.Object target, ServiceContextListHolder service_contexts,
                               org.omg.CORBA.Environment env, Closure closure);
    void postinvoke_postmarshal(org.omg.CORBA.Object target, OutputStream payload, Closure closure);
    void exception_occurred(org.omg.CORBA.Object target, org.omg.CORBA.Environment env, Closure closure);
}
