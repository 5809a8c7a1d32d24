// Stand-in for the vendor ORB's interceptor.Closure: a slot an interceptor may use to carry an
// object from one interception point of a request to the next.
package com.mivotro.vbroker.interceptor;

public class Closure {
    public java.lang.Object object;
}
