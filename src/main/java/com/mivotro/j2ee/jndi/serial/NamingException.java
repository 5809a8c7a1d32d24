/*
 * Serializable NamingException used by ContextWrapper in place of exceptions it cannot send as
 * they are.
 */
package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;

public class NamingException extends javax.naming.NamingException implements Serializable {
    NamingException() {
	super();
    }
    NamingException(String s) {
	super(s);
    }
};
