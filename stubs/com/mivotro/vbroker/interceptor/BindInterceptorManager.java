// Stand-in for the vendor ORB's interceptor.BindInterceptorManager: holds the BindInterceptors
// that the ORB calls (see com.mivotro.vbroker.orb.Interceptors).
package com.mivotro.vbroker.interceptor;

public class BindInterceptorManager extends InterceptorList<BindInterceptor> {
}
