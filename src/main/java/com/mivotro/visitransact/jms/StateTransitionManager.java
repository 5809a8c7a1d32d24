/*
 * Base class for per-session state machines. It holds the id, the current state code and the XA
 * flag, reads two system properties once when the class loads, and builds exceptions for rejected
 * transitions, which are logged when debugging is on. Subclasses check an opcode in
 * prepareTransition and apply it in commitTransition.
 */
package com.mivotro.visitransact.jms;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

abstract class StateTransitionManager {
    private static Logger _logger = Logger.getLogger(StateTransitionManager.class);
 
	
	
	protected static boolean _debug = System.getProperty("JmsStateDebug") != null;
	/**
	 * When this property is set, subclass transitions skip every check and state change.
	 */
	protected static boolean _noStateManagement = System.getProperties().getProperty("ITSJMS_noStateManager") != null;
	
	protected long _id;
	protected int _state;
	protected boolean _involvesXA;
	
	StateTransitionManager(long id, boolean involvesXA, Statistics statistics) { 
		_id = id;
		_involvesXA = involvesXA;
	}
	
	protected EJBException ex(String message) { 
		StateTransitionException Ex = new StateTransitionException(message);
		if (_debug) { 
		    _logger.debug("Failure in JMS StateTransitionManager", Ex);
		}
		return Ex;
	}
	
	public abstract void commitTransition(int opcode, Statistics statistics) throws EJBException;
	public abstract void prepareTransition(int opcode) throws EJBException;
		
}
