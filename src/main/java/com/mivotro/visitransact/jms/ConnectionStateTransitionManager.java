/*
 * Tracks the lifecycle of one pooled JMS connection as a state machine that starts Free and
 * accepts only allowed transitions. Callers pass an integer transition code: prepareTransition
 * only checks that the move is legal, while commitTransition also changes the state and reports
 * the move to the statistics. Both go through one synchronized method, so checks and updates on
 * the same manager do not interleave. The inherited _noStateManagement flag turns all checking
 * off, and the JmsConnectionStateDebug property turns on logging of every move.
 */
package com.mivotro.visitransact.jms;

import com.mivotro.ejb.enums.JmsConnState;
import com.mivotro.ejb.enums.JmsConnTransition;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

class ConnectionStateTransitionManager extends StateTransitionManager
{
	/**
	 ** Load a class by name, rethrowing a missing class as
	 ** NoClassDefFoundError.
	 **/
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class managerClass;

	private static Logger _logger = Logger.getLogger(managerClass == null ? (managerClass = loadClass("com.mivotro.visitransact.jms.ConnectionStateTransitionManager")) : managerClass);

	/**
	 * The initial Free state is reported to the statistics before any transition. The debug flag
	 * is read for each new manager, not once per class.
	 */
	ConnectionStateTransitionManager(long id, boolean transacted, Statistics stats)
	{
		super(id, transacted, stats);
		_state = JmsConnState._Free;
		if (stats != null)
			stats.begin(_state);
		_debug = System.getProperty("JmsConnectionStateDebug") != null;
	}

	public void commitTransition(int transition, Statistics stats)
			throws EJBException
	{
		transition(false, JmsConnTransition.from_int(transition), stats);
	}

	/**
	 * No statistics are passed because a prepare never changes the state.
	 */
	public void prepareTransition(int transition)
			throws EJBException
	{
		transition(true, JmsConnTransition.from_int(transition), null);
	}

	/**
	 * Allowed moves: create or get from Free to Busy; expire from Free to IdleTimedOut; put from
	 * Busy, BusyStart or BusyStop to Free; start from Busy to BusyStart; stop from Busy or
	 * BusyStart to Busy; discard, closePooledElement and close from any state. For example, start
	 * on a Free connection throws an EJBException built by the inherited ex.
	 */
	private synchronized void transition(boolean prepare, JmsConnTransition transition, Statistics stats)
			throws EJBException
	{
		// With state management off, every transition is accepted and the state never changes.
		if (_noStateManagement) return;
		switch (transition.value())
		{
			case JmsConnTransition._createPoolElement:
			case JmsConnTransition._getElementFromPool:
				if (_state == JmsConnState._Free)
				{
					transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.Busy, stats);
				}
				else
					throw ex("Cannot invoke " + transition.toString() + " on a connection in state: " + JmsConnState.from_int(_state));
				break;
			case JmsConnTransition._expireFreeElements:
				if (_state == JmsConnState._Free)
				{
					transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.IdleTimedOut, stats);
				}
				else
					throw ex("Cannot invoke " + transition.toString() + " on a connection in state: " + JmsConnState.from_int(_state));
				break;
			case JmsConnTransition._putPooledElement:
				if (_state == JmsConnState._Busy || _state == JmsConnState._BusyStart || _state == JmsConnState._BusyStop)
				{
					transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.Free, stats);
				}
				else
					throw ex("Cannot invoke " + transition.toString() + " on a connection in state: " + JmsConnState.from_int(_state));
				break;
			case JmsConnTransition._discardPooledElement:
				transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.Discarded, stats);
				break;
			case JmsConnTransition._closePooledElement:
				transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.Closed, stats);
				break;
			case JmsConnTransition._start:
				if (_state == JmsConnState._Busy)
				{
					transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.BusyStart, stats);
				}
				else
					throw ex("Cannot invoke " + transition.toString() + " on a connection in state: " + JmsConnState.from_int(_state));
				break;
			case JmsConnTransition._stop:
				if (_state == JmsConnState._Busy || _state == JmsConnState._BusyStart)
				{
					transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.Busy, stats);
				}
				else
					throw ex("Cannot invoke " + transition.toString() + " on a connection in state: " + JmsConnState.from_int(_state));
				break;
			case JmsConnTransition._close:
				transition(prepare, transition, JmsConnState.from_int(_state), JmsConnState.Closed, stats);
				break;
			default:
				throw ex("No transition defined for: " + transition);
		}
	}

	/**
	 * Checks again that the current state matches the expected source before committing. On commit
	 * the state is updated first and the statistics then get the from/to pair; no debug line is
	 * logged for moves into JmsFinalized.
	 */
	private void transition(boolean prepare, JmsConnTransition transition, JmsConnState current, JmsConnState next, Statistics stats)
			throws EJBException
	{
		if (_noStateManagement) return;
		if (_debug && next != JmsConnState.JmsFinalized)
		{
			String method = prepare ? "prepare" : "commit";
			_logger.debug("*js* " + method + " <" + _id + "> " + current
					+ " --[" + transition + "]--> " + next);
		}
		if (_state != current.value())
			throw ex("Cannot invoke \"" + transition + "\" on a connection<id=" + _id + ">  in state: "
					+ JmsConnState.from_int(_state));
		if (!prepare)
		{ // a prepare only checks the current state
			_state = next.value();
			if (stats != null)
				stats.transition(current.value(), next.value());
		}
	}

}
