// Stand-in for the vendor ORB's interceptor.InterceptorManagerControlHelper.
package com.mivotro.vbroker.interceptor;

/**
 * Narrows by plain cast: null passes through, any other type throws BAD_PARAM.
 */
public final class InterceptorManagerControlHelper {
    public static InterceptorManagerControl narrow(org.omg.CORBA.Object obj) {
        if (obj == null || obj instanceof InterceptorManagerControl)
            return (InterceptorManagerControl) obj;
        throw new org.omg.CORBA.BAD_PARAM();
    }
}
