// Stand-in for the vendor ORB's interceptor.InterceptorManager: common type of the managers that
// InterceptorManagerControl.get_manager returns.
package com.mivotro.vbroker.interceptor;

public interface InterceptorManager {
}
