/*
 * Keeps the lifecycle state of one pooled JDBC connection and rejects any operation that the
 * current state does not allow. The synchronized dispatcher maps each named transition to a
 * required source state and a target state, sometimes after its own inline state check, and passes
 * them to the five-argument helper. That helper compares the current state with the source and,
 * when committing, stores the target and moves one count in the shared Statistics.
 * prepareTransition only validates, while commitTransition validates and applies. A rejected move
 * is logged through Global.log and thrown as a StateTransitionException, which is an EJBException.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.enums.Jdbc2ConnState;
import com.mivotro.ejb.enums.Jdbc2ConnTransition;

import javax.ejb.EJBException;

class StateTransitionManager {
    /**
     * Read per instance at construction; when set, each checked transition is printed, except
     * moves into JdbcFinalized.
     */
    private final boolean _cpDebug = (System.getProperty("ConnectionPoolStateDebug") != null);
    /**
     * Static, so it is read once when the class loads; when present, the helper returns before any
     * check and the state stays Free.
     */
    private static boolean _noStateManagement = System.getProperties().getProperty("ITSJDBC_noStateManager") != null;

    /**
     * Used only in debug and error messages.
     */
    private long                  _id;
    /**
     * Set for XA connections; only _noTxAssociate reads it, and it refuses that transition for
     * them.
     */
    private boolean               _isXA;
    private Jdbc2ConnState        _connectionState = Jdbc2ConnState.Free;

    /**
     * stat may be null; when given, begin adds one to the Free slot so the later transition calls
     * can decrement it.
     */
    StateTransitionManager(long id, boolean isXA, Statistics stat)  {
        _id = id;
        _isXA = isXA;
        //  initialized to Jdbc2ConnState.Free , so there is a undocumented transition from zero to 1
        if (stat != null)
		    stat.begin(_connectionState);
    }

    /**
     * Builds and logs the exception but does not throw it; each caller writes "throw ex(...)",
     * which lets the switch cases end without a break.
     */
    private EJBException ex(String msg) {
	    StateTransitionException ex = new StateTransitionException(msg);
	    Global.log("Failure in Jdbc 20 StateTransitionManager", ex);

	    return ex;
    }

    /**
     * Applies the move: on success the state is stored and stat, if not null, is told about it.
     */
    void commitTransition(Jdbc2ConnTransition trns, Statistics stat) throws javax.ejb.EJBException {
	    transition(false, trns, stat);
    }

    /**
     * Passes no Statistics because nothing moves; a later commit of the same transition checks the
     * state again.
     */
    void prepareTransition(Jdbc2ConnTransition trns) throws javax.ejb.EJBException {
	    transition(true, trns, null);
    }

    // Checks that the connection is in state s1; when not only preparing, moves it to s2.
    private void transition(boolean prep, Jdbc2ConnTransition trns, Jdbc2ConnState s1, Jdbc2ConnState s2, Statistics stat)  throws EJBException
			
    {
	    // Only checks made inside this helper are skipped; the inline state tests in the
	    // dispatcher run before it is called and still throw.
	    if (_noStateManagement) {
		    return;
		}

	    if (_cpDebug && s2 != Jdbc2ConnState.JdbcFinalized)
		System.out.println("*js* " + (prep ? "prepare" : "commit") + " <" + _id + "> " + s1 + " --[" + trns + "" + "]--> " + s2);
	    
	    // Compared by value() rather than by reference.
	    if (this._connectionState.value() != s1.value()) {
		    throw ex("Cannot invoke \"" + trns + "\" on a connection<id=" + _id + ">  " + "in state: " + _connectionState);
	    }

	    // A same-state move, such as Free to Free, still calls stat.transition, which decrements
	    // and increments the same slot and leaves the count unchanged.
	    if (!prep) {
		    this._connectionState = s2;
		    if (stat != null )
			    stat.transition(s1, s2);    
	    }
    }

    /**
     * Synchronized, so reading the state, checking it and storing the new one happen under this
     * object's lock, like getState.
     */
    private synchronized void transition(final boolean prep, 
					 final Jdbc2ConnTransition trns, 
					 final Statistics stat) throws EJBException {
	    switch (trns.value()) {
	    // These four work steps only assert that the connection is Free and leave it there.
	    case Jdbc2ConnTransition._doWorkforNewElement:
	    case Jdbc2ConnTransition._doWorkForFreedElement:
	    case Jdbc2ConnTransition._doExpireCheck:
	    case Jdbc2ConnTransition._doRefreshCheck:
		    transition(prep,trns, Jdbc2ConnState.Free, Jdbc2ConnState.Free, stat);
		    break;
	    case Jdbc2ConnTransition._doWorkForBusyListElement:
		    transition(prep,trns, Jdbc2ConnState.TxBusy, Jdbc2ConnState.TxBusy, stat);
		    break;

	    // Passing the current state as both source and target accepts any of the three busy states
	    // and leaves it as it is.
	    case Jdbc2ConnTransition._doCommonWorkBeforeReturning:
		    if (_connectionState == Jdbc2ConnState.NoTxBusy ||
			_connectionState == Jdbc2ConnState.TxBusyXaStart||
			_connectionState == Jdbc2ConnState.TxBusy)
			{
			    transition(prep,trns, this._connectionState, this._connectionState, stat);
			    break;
			}
		    throw ex("Cannot invoke " + trns.toString() + " on a connection in state: " + _connectionState);

	    // Same move as _idleTimeout: Free to IdleTimedOut.
	    case Jdbc2ConnTransition._doExpireElement:
		    transition(prep,trns, Jdbc2ConnState.Free, Jdbc2ConnState.IdleTimedOut, stat);
		    break;
	    // Free to JdbcHalfCompleted; _addToFree later accepts JdbcHalfCompleted and returns it to
	    // Free.
	    case Jdbc2ConnTransition._doRefreshElement:
		    transition(prep,trns, Jdbc2ConnState.Free, Jdbc2ConnState.JdbcHalfCompleted, stat);
		    break;		
	    case Jdbc2ConnTransition._getApplicationLevelObject:
		    if (_connectionState == Jdbc2ConnState.TxBusyXaStart || 
			_connectionState == Jdbc2ConnState.TxBusy ||
			_connectionState == Jdbc2ConnState.NoTxBusy)
    			{
			    transition(prep,trns, _connectionState, _connectionState, stat);
			    break;
			}

		    throw ex("Cannot invoke " + trns.toString() + " on a connection in state: " + _connectionState);
		case Jdbc2ConnTransition._busyTimeout:
		    transition(prep,trns, Jdbc2ConnState.TxBusy,  Jdbc2ConnState.BusyTimedOut, stat);
		    break;
		case Jdbc2ConnTransition._idleTimeout:
		    transition(prep,trns, Jdbc2ConnState.Free, Jdbc2ConnState.IdleTimedOut, stat);
		    break;
		case Jdbc2ConnTransition._discard:       
		    // Using the current state as the source makes the check always pass, so any state
		    // moves to Discarded; _xastart and _close work the same way.
		    transition(prep,trns, _connectionState,  Jdbc2ConnState.Discarded, stat);
		    break;
		case Jdbc2ConnTransition._noTxAssociate:
		    // Refused for XA connections whatever their state, and in prepare mode as well.
		    if (_isXA)
			throw ex("For XA cannot invoke " + trns.toString() + " on a connection in state: " + _connectionState);
		    
		    transition(prep,trns, Jdbc2ConnState.Free, 
			       Jdbc2ConnState.NoTxBusy, stat);
		    break;

		case Jdbc2ConnTransition._noTxDisassociate:
		    transition(prep,trns, Jdbc2ConnState.NoTxBusy, 
			       Jdbc2ConnState.Free, stat);
		    break;

		    
		case Jdbc2ConnTransition._xastart:
		    transition(prep,trns, _connectionState,  
			       Jdbc2ConnState.TxBusyXaStart, stat);
		    break;
			
		// Requires TxBusyXaStart; the connection then becomes TxBusy, from which _prepare,
		// _commit, _rollback or _forget can follow.
		case Jdbc2ConnTransition._xaend:
		    transition(prep,trns, Jdbc2ConnState.TxBusyXaStart,  
			       Jdbc2ConnState.TxBusy, stat);
		    break;

		case Jdbc2ConnTransition._close:
		    transition(prep,trns, _connectionState,  
			       Jdbc2ConnState.Closed, stat);
		    break;

		case Jdbc2ConnTransition._addToFree:
		    if (_connectionState == Jdbc2ConnState.Free
			|| _connectionState == Jdbc2ConnState.JdbcHalfCompleted
			|| _connectionState == Jdbc2ConnState.Closed)
			{
			    transition(prep,trns, _connectionState,  
				       Jdbc2ConnState.Free, stat);
			    break;
			}

		    throw ex("Cannot invoke " + trns.toString() 
			       + " on a connection in state: " + _connectionState);
		    
		case Jdbc2ConnTransition._removeFromBusy:
		    
		    // Three outcomes: BusyTimedOut becomes Discarded; a finished transaction (Committed,
		    // Prepared, Forgot, RolledBack, SyncAfterCompleted) returns to Free; Discarded stays
		    // Discarded. For example, Free --_addToBusy--> TxBusy --_commit--> Committed
		    // --_removeFromBusy--> Free, while TxBusy --_busyTimeout--> BusyTimedOut
		    // --_removeFromBusy--> Discarded.
		    if (_connectionState == Jdbc2ConnState.BusyTimedOut)
			transition(prep,trns, _connectionState,  
				   Jdbc2ConnState.Discarded, stat);

		    else if (_connectionState == Jdbc2ConnState.Committed ||
			     _connectionState == Jdbc2ConnState.Prepared ||
			     _connectionState == Jdbc2ConnState.Forgot ||
			     _connectionState == Jdbc2ConnState.RolledBack ||
			     _connectionState == Jdbc2ConnState.SyncAfterCompleted)
			{		    
			    transition(prep,trns, _connectionState, Jdbc2ConnState.Free, stat);

			    
			}
		    else  if (_connectionState == Jdbc2ConnState.Discarded)
			{			    
			    transition(prep,trns, _connectionState,  
				       _connectionState, stat);
			} else 
			    throw ex("Cannot invoke " + trns.toString() 
				       + " on a connection in state: " + _connectionState);
		    break;
		    
		case Jdbc2ConnTransition._addToBusy:
		    
		    transition(prep,trns, Jdbc2ConnState.Free, 
			       Jdbc2ConnState.TxBusy, stat);
		    break;

		case Jdbc2ConnTransition._prepare:

		    transition(prep,trns, Jdbc2ConnState.TxBusy,
			       Jdbc2ConnState.Prepared, stat);
		    break;
		    
		case Jdbc2ConnTransition._rollback:
		    
		    // _rollback, _commit and _forget each accept TxBusy or Prepared, so a transaction may
		    // end with or without a prior _prepare.
		    if (_connectionState == Jdbc2ConnState.TxBusy ||
			_connectionState == Jdbc2ConnState.Prepared) 
			{
			    transition(prep,trns, this._connectionState,  
				       Jdbc2ConnState.RolledBack, stat);
			    break;
			}	   

		    throw ex("Cannot invoke rollback()  on a connection in state: " 
				+ _connectionState);
		    
		case Jdbc2ConnTransition._commit:
		    
		    if (_connectionState == Jdbc2ConnState.TxBusy ||
			_connectionState == Jdbc2ConnState.Prepared) 
			{
			    transition(prep,trns, this._connectionState,  
				       Jdbc2ConnState.Committed, stat);
			    break;
			}	   

		    throw ex("Cannot invoke commit()  on a connection in state: " 
				+ _connectionState);
		    
		case Jdbc2ConnTransition._forget:
		    
		    if (_connectionState == Jdbc2ConnState.TxBusy ||
			_connectionState == Jdbc2ConnState.Prepared) 
			{
			    transition(prep,trns, this._connectionState,  
				       Jdbc2ConnState.Forgot, stat);
			    break;
			}
		    
		    throw ex("Cannot invoke forget()  on a connection in state: " 
				+ _connectionState);
		    
		case Jdbc2ConnTransition._syncAfterCompletion:
		    
		    // Only TxBusy is accepted here, unlike the other transaction-ending transitions.
		    if (_connectionState == Jdbc2ConnState.TxBusy) 
			{
			    transition(prep,trns, _connectionState,  
				       Jdbc2ConnState.SyncAfterCompleted, stat);
			    break;
			}
		    
		    throw ex("Cannot invoke Transaction " + 
				"AfterCompletion callback on a connection in state: " +  _connectionState);
		    
		case Jdbc2ConnTransition._JdbcFinalize:
		    
		    // Only Discarded, NoTxBusy or Closed may be finalized.
		    if (_connectionState == Jdbc2ConnState.Discarded ||
			_connectionState == Jdbc2ConnState.NoTxBusy ||
			_connectionState == Jdbc2ConnState.Closed)
			{
			    transition(prep,trns, _connectionState,  
				       Jdbc2ConnState.JdbcFinalized, stat);
			    break;
			}

		    throw ex("Cannot invoke finalize on a connection in state: " 
				+ _connectionState);
		    
	    default:
		    // Any transition value without a case ends here.
		    throw ex("No transition defined for: " + trns);
	    }
	
	    
    }

    synchronized Jdbc2ConnState getState() {
	    // Looks the state up again by its int value instead of returning the field itself.
	    return Jdbc2ConnState.from_int(this._connectionState.value());
    }
}
