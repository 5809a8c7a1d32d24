/*
 * Unchecked EJB exception that state managers return for rejected transitions.
 */
package com.mivotro.visitransact.jms;

import javax.ejb.EJBException;

public class StateTransitionException extends EJBException {
	StateTransitionException(String s) {
		super(s);
	}
	StateTransitionException() {
		super();
	}

}
