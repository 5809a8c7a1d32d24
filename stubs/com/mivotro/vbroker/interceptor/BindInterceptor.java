// Stand-in for the vendor ORB's interceptor.BindInterceptor: called when the ORB binds an
// object reference; bind_succeeded gets the control of that reference's request interceptors.
package com.mivotro.vbroker.interceptor;

import com.mivotro.vbroker.IOP.IORValue;

public interface BindInterceptor {
    IORValue bind(IORValue ior, org.omg.CORBA.Object target, boolean rebind, Closure closure);
    IORValue bind_failed(IORValue ior, org.omg.CORBA.Object target, Closure closure);
    void bind_succeeded(IORValue ior, org.omg.CORBA.Object target, int profile_index,
                        InterceptorManagerControl control, Closure closure);
    void exception_occurred(IORValue ior, org.omg.CORBA.Object target,
                            org.omg.CORBA.Environment env, Closure closure);
}
