/*
 * Empty serializable type returned by RemoteProvider.createSubcontext.
 */
package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;

class Path implements Serializable {

}
