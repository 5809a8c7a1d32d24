/*
 * Checked exception with an optional message; getConnection turns it into an SQLException when a
 * GenericPoolException wraps it.
 */
package com.mivotro.visitransact.jdbc2;

public class ObjectUnavailableException extends Exception {
	public ObjectUnavailableException() {
		super();
	}
	
	public ObjectUnavailableException(String err) {
		super(err);
	}
}
