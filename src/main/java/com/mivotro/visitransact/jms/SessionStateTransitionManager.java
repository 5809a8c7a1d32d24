/*
 * Tracks the lifecycle state of one pooled JMS session as a small state machine and rejects
 * operations the current state does not allow. Each public entry point maps an integer opcode to a
 * transition. The synchronized dispatcher checks the allowed source states for that transition
 * kind and picks the target state. The inner helper then logs, checks again and, only in the
 * commit phase, stores the new state and moves one statistics count. prepareTransition therefore
 * validates without changing anything, commitTransition applies the change, and the
 * ITSJMS_noStateManager system property turns both into no-ops.
 */
package com.mivotro.visitransact.jms;

import com.mivotro.ejb.enums.JmsSessionState;
import com.mivotro.ejb.enums.JmsSessionTransition;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

class SessionStateTransitionManager extends StateTransitionManager {
	private static Logger _logger = Logger.getLogger(StateTransitionManager.class);
	
	SessionStateTransitionManager(long id, boolean involvesXA, Statistics statistics) { 
		super(id, involvesXA, statistics);
		// Every session starts Free, and the Free count is raised once here so that later
		// transitions have a count to move away from.
		_state = JmsSessionState._Free; 
		if (statistics != null) statistics.begin(_state); 
		
		// _debug is a static field of the base class, so this assignment replaces the flag for
		// every manager, not just this one.
		_debug = System.getProperty("JmsSessionStateDebug") != null;
	}
	
	public void commitTransition(int opcode, Statistics statistics) throws EJBException {
		// No null check is needed here; the helper skips recording when statistics is null.
		transition(/* prepare: */false, JmsSessionTransition.from_int(opcode), statistics);
	}
	public void prepareTransition(int opcode) throws EJBException {
		if (_noStateManagement) return;
		// Statistics is passed as null because the prepare phase never reaches the recording step
		// anyway.
		transition(/* prepare: */true, JmsSessionTransition.from_int(opcode), null);
	}
	
	
	/**
	 * This method is not synchronized itself; its only callers are in the synchronized dispatcher,
	 * which already holds this manager's lock.
	 */
	private void transition(boolean prepare, JmsSessionTransition t, 
			                JmsSessionState Src, JmsSessionState Dest, 
			                Statistics statistics) throws EJBException
		{
			if (_noStateManagement) return;
			
			// Moves into JmsFinalized are never logged, even with debugging on.
			if (_debug && Dest != JmsSessionState.JmsFinalized){
				String phase = (prepare ? "prepare" : "commit");
				_logger.debug(new StringBuffer().append("*js* ")
						.append(phase).append(" <")
						.append(_id).append("> ")
				    .append(Src).append(" --["
				    		).append(t).append(""
				    		).append("]--> ").append(Dest).toString());
			} 
			
			if (_state != Src.value()) {
				throw ex(new StringBuffer("Cannot invoke \"").append(t).append("\" on a connection<id=").append(_id)
						.append(">  in state: ").append(JmsSessionState.from_int(_state))
						.toString());
			}
			// Example: for a Free session, prepare(getTxElementFromPool) leaves _state at Free,
			// and the matching commit sets TxBusy and moves one count from Free to TxBusy.
			if (!prepare) {
				_state = Dest.value();
				if (statistics != null) statistics.transition(Src.value(), Dest.value());
			}
		}
	
		synchronized private void transition(boolean prepare, JmsSessionTransition trans, Statistics statistics) throws EJBException { 
			if (_noStateManagement) return;
	
			// cases are JmsSessionTransition codes, states are JmsSessionState codes
			switch (trans.value()) {
			// All four Tx and XA acquisition paths need a Free session and mark it TxBusy, the
			// only state that commit and rollback accept.
			case JmsSessionTransition._createXaPoolElement:
			case JmsSessionTransition._createTxPoolElement:
			case JmsSessionTransition._getXaElementFromPool:
			case JmsSessionTransition._getTxElementFromPool:
				if (_state != JmsSessionState._Free) {			  
					throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
							" on a connection in state: ").append(
							JmsSessionState.from_int(_state)).toString());
				}
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.TxBusy, statistics);
				return; 
			case JmsSessionTransition._createNoTxPoolElement:
			case JmsSessionTransition._getNoTxElementFromPool:
				if (_state != JmsSessionState._Free) {			  
					throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
							" on a connection in state: ").append(
							JmsSessionState.from_int(_state)).toString());
				}
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.NoTxBusy, statistics);
				return; 
			// A plain get marks the session Busy, which xastart and putPooledElement also accept.
			case JmsSessionTransition._getElementFromPool:
				if (_state != JmsSessionState._Free) {			  
					throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
							" on a connection in state: ").append(
							JmsSessionState.from_int(_state)).toString());
				} 
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.Busy, statistics);
				return; 
			case JmsSessionTransition._expireFreeElements:
				if (_state != JmsSessionState._Free) {			  
					throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
							" on a connection in state: ").append(
							JmsSessionState.from_int(_state)).toString());
				}
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.IdleTimedOut, statistics);
				return;
			// Returning to the pool needs one of the three busy states, so a session inside an
			// open XA branch (TxBusyXaStart) must be ended with xaend first.
			case JmsSessionTransition._putPooledElement:
				if (_state != JmsSessionState._Busy 
						&& _state != JmsSessionState._TxBusy
						&& _state != JmsSessionState._NoTxBusy) {
					throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
							" on a connection in state: ").append(
							JmsSessionState.from_int(_state)).toString());
				}
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.Free, statistics);
				return; 
			// Discard and close have no source check and are accepted from any state, including
			// Discarded and Closed themselves.
			case JmsSessionTransition._discardPooledElement:
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.Discarded, statistics);
				return; 
			case JmsSessionTransition._closePooledElement:
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.Closed, statistics);
				return; 
			case JmsSessionTransition._xastart:
				if (_state        != JmsSessionState._TxBusy 
						&& _state != JmsSessionState._Busy) {
					throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
							" on a connection in state: ").append(
							JmsSessionState.from_int(_state)).toString());
				}
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.TxBusyXaStart, statistics);
				return; 
			// xaend is valid only after xastart and always goes back to TxBusy, even when xastart
			// began from Busy.
			case JmsSessionTransition._xaend:
				if (_state != JmsSessionState._TxBusyXaStart){  
					throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
							" on a connection in state: ").append(
							JmsSessionState.from_int(_state)).toString());
				}
				transition(prepare, trans, JmsSessionState.from_int (_state), 
						JmsSessionState.TxBusy, statistics);
				return; 


			// Source and destination are the same, so a commit-phase call lowers and then raises
			// the TxBusy count, leaving the counts unchanged.
			case JmsSessionTransition._rollback:
				// leaves the state unchanged
				if (_state == JmsSessionState._TxBusy) {
					transition(prepare, trans, JmsSessionState.from_int (_state),
							JmsSessionState.from_int(_state), statistics);
					return; 
				} 
				throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
						" on a connection in state: ").append(
						JmsSessionState.from_int(_state)).toString());
			case JmsSessionTransition._commit:
				// leaves the state unchanged
				if (_state == JmsSessionState._TxBusy) {
					transition(prepare, trans, JmsSessionState.from_int (_state),
							JmsSessionState.from_int(_state), statistics);
					return; 
				} 
				throw ex(new StringBuffer("Cannot invoke ").append(trans.toString()).append(
						" on a connection in state: ").append(
						JmsSessionState.from_int(_state)).toString());



			// Any transition code not listed above is rejected in both phases.
			default:
				throw ex(new StringBuffer("No transition defined for: ")
						.append(trans).toString());
			}
		}

		 
}
