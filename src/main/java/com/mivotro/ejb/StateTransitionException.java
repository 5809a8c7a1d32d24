/*
 * RemoteException subtype that StateTransitionManager throws when it refuses a bean lifecycle
 * transition.
 */
package com.mivotro.ejb;

import java.rmi.RemoteException;

public class StateTransitionException extends RemoteException {
  StateTransitionException()
  {
    super();
  }

  StateTransitionException(String s)
  {
    super(s);
  }
}
