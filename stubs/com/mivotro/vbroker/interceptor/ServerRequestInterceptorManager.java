// Stand-in for the vendor ORB's interceptor.ServerRequestInterceptorManager: holds the ServerRequestInterceptors
// that the ORB calls (see com.mivotro.vbroker.orb.Interceptors).
package com.mivotro.vbroker.interceptor;

public class ServerRequestInterceptorManager extends InterceptorList<ServerRequestInterceptor> {
}
