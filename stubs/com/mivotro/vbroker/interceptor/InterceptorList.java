// Part of the stand-in for the vendor ORB's interceptor managers: the ordered, thread-safe list of
// interceptors that one manager holds.
package com.mivotro.vbroker.interceptor;

public class InterceptorList<T> implements InterceptorManager {
    private final java.util.List<T> list = new java.util.concurrent.CopyOnWriteArrayList<T>();

    public void add(T interceptor) {
        list.add(interceptor);
    }

    public java.util.List<T> list() {
        return list;
    }
}
