/*
 * Hook that may replace a looked-up object; ResourceReference uses a non-null result in place of
 * the original.
 */
package com.mivotro.j2ee.jndi.java;

import java.io.Serializable;

public interface LookupInterceptor extends Serializable {
	public Object resolve( Object res, String nodeName );
}
