/*
 * Unchecked EJBException for a disallowed state change, constructible only within this package.
 */
package com.mivotro.visitransact.jdbc2;

import javax.ejb.EJBException;

public class StateTransitionException extends EJBException {

    StateTransitionException(String msg) {
        super(msg);
    }

    StateTransitionException() {}
}
