// Stand-in for the vendor ORB's interceptor.ServiceResolverInterceptorManager: keeps the
// resolvers that the ORB asks for initial references it does not hold itself.
package com.mivotro.vbroker.interceptor;

public class ServiceResolverInterceptorManager implements InterceptorManager {
    private final java.util.Map<String, ServiceResolverInterceptor> resolvers =
        new java.util.concurrent.ConcurrentHashMap<String, ServiceResolverInterceptor>();

    public void add(String name, ServiceResolverInterceptor resolver) {
        resolvers.put(name, resolver);
    }

    public ServiceResolverInterceptor get(String name) {
        return resolvers.get(name);
    }

    public String[] names() {
        return resolvers.keySet().toArray(new String[0]);
    }
}
