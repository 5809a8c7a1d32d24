package com.mivotro.ejb;

import com.mivotro.ejb.enums.BeanState;
import com.mivotro.ejb.enums.BeanTransition;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Enforces valid transitions between the EJB Container's internal
 * states.
 */
class StateTransitionManager implements Serializable {

  /**
   * Every bean starts in NOT_EXIST, and the constructor counts it there in Statistics.
   */
  private BeanState _beanState = BeanState.NOT_EXIST;
  private int _id;
  private boolean _isEntity;

  StateTransitionManager(int beanId, boolean beanIsEntity, Statistics prevState)
  {
    _id = beanId;
    _isEntity = beanIsEntity;

    prevState.begin(_beanState);
  }

  private RemoteException ex(String s)
  {
    Throwable ex = new StateTransitionException(s);
    Global.log("Failure in StateTransitionManager", ex);
    return (RemoteException)ex;
  }


  /**
   * Checks the state and then moves it. stats must not be null here.
   */
  void commitTransition(Method m, BeanTransition t, Statistics stats) throws RemoteException
  {
    transition(m, false, t, stats);
  }

  /**
   * Only checks that the transition is allowed now; nothing changes. The null stats is never
   * touched when preparing.
   */
  void prepareTransition(Method m, BeanTransition t) throws RemoteException
  {
    transition(m, true, t, null);
  }

  /**
   * Illegal transitions are reported via this method.
   * Fatal Internal Errors are thrown from here.
   *
   */
  private void transition(Method m, 
                          boolean what, 
                          BeanTransition trans, 
                          BeanState oldState, 
                          BeanState newState, 
                          Statistics stats)
    throws RemoteException
  {
    if (Global.debug) {
      // FINALIZED transitions are left out of the debug trace.
      if (newState != BeanState.FINALIZED) {
        String commitOrPrepare = what ? "prepare" : "commit";
        String methodName = (m == null) ? "" : (":" + m.getName());
        System.out.println("*st* "  + commitOrPrepare + " context<" + _id + "> " + oldState + 
                           " --[" + trans + methodName + "]--> " + newState);
      }
    }

    // A state mismatch throws and logs for prepare as well as for commit.
    if (_beanState.value() == oldState.value()) {
      if (!what) {              // only a commit changes the state
        _beanState = newState;   
        stats.transition(oldState, newState);
      }
    }
    else {
      throw ex("Cannot invoke \"" + trans + "\" on a bean in state: " + _beanState);
    }
  }


  /**
   * Synchronized so that the check and the state change are atomic. Session and entity beans use
   * separate tables keyed by the transition value, and any value missing from a table throws.
   */
  private synchronized void transition(Method m, 
                                       boolean what, 
                                       BeanTransition trans, 
                                       Statistics stats) 
    throws RemoteException
  {
    if (!_isEntity) {
      switch (trans.value()) {
      case 0:
        transition(m, what, trans, BeanState.NOT_EXIST, BeanState.SET_CONTEXT, stats);
        break;
      case 3:
        transition(m, what, trans, BeanState.SET_CONTEXT, BeanState.READY, stats);
        break;
      case 5:
        // Value 5 is a self-loop in READY or TX_READY. Any other state fails the TX_READY check.
        if (_beanState == BeanState.READY) {
          transition(m, what, trans, BeanState.READY, BeanState.READY, stats);
        }
        else {
          transition(m, what, trans, BeanState.TX_READY, BeanState.TX_READY, stats);
        }
        break;
      case 8:
        transition(m, what, trans, BeanState.READY, BeanState.TX_READY, stats);
        break;
      case 9:
        transition(m, what, trans, BeanState.TX_READY, BeanState.HALF_COMPLETED, stats);
        break;
      case 10:
        transition(m, what, trans, BeanState.HALF_COMPLETED, BeanState.READY, stats);
        break;
      case 11:
        transition(m, what, trans, BeanState.TX_READY, BeanState.READY, stats);
         break;
      case 12:
        transition(m, what, trans, BeanState.READY, BeanState.PASSIVE, stats);
        break;
      case 13:
        transition(m, what, trans, BeanState.PASSIVE, BeanState.READY, stats);
        break;
      case 14:
        transition(m, what, trans, BeanState.READY, BeanState.UNREFERENCED, stats);
        break;
      case 16:
        // Passing the current state as the old state lets KILLED and FINALIZED be reached from any
        // state.
        transition(m, what, trans, _beanState, BeanState.KILLED, stats);
        break;
      case 17:
        transition(m, what, trans, _beanState, BeanState.FINALIZED, stats);
        break;
      default:
        throw ex("No transition defined for: " + trans);
        
      }
    }
    else {
      switch (trans.value()) {
      case 0:
        transition(m, what, trans, BeanState.NOT_EXIST, BeanState.POOLED, stats);
        break;
      case 1:
        transition(m, what, trans, BeanState.POOLED, BeanState.POOLED, stats);
        break;
      case 2:
        transition(m, what, trans, BeanState.POOLED, BeanState.POOLED, stats);
        break;
      case 3:
        // Entity create is allowed only from POOLED or READY, and always ends in READY.
        if (_beanState != BeanState.POOLED && _beanState != BeanState.READY) {
          throw ex("Cannot invoke create on a bean in state: " + _beanState);
        }
        transition(m, what, trans, _beanState, BeanState.READY, stats);
        break;
      case 5:
        transition(m, what, trans, BeanState.READY, BeanState.READY, stats);
        break;
      case 6:
        transition(m, what, trans, BeanState.READY, BeanState.READY, stats);
        break;
      case 7:
        transition(m, what, trans, BeanState.READY, BeanState.READY, stats);
        break;
      case 13:
        transition(m, what, trans, BeanState.POOLED, BeanState.READY, stats);
        break;
      case 12:
        transition(m, what, trans, BeanState.READY, BeanState.POOLED, stats);
        break;
      case 14:
        transition(m, what, trans, BeanState.READY, BeanState.POOLED, stats);
         break;
      case 15:
        transition(m, what, trans, BeanState.POOLED, BeanState.UNREFERENCED, stats);
        break;
      case 16:
        transition(m, what, trans, _beanState, BeanState.KILLED, stats);
        break;
      case 17:
        // Entity finalize is allowed only from UNREFERENCED, POOLED, READY or KILLED.
        if (_beanState == BeanState.UNREFERENCED || _beanState == BeanState.POOLED
            || _beanState == BeanState.READY || _beanState == BeanState.KILLED) {
          transition(m, what, trans, _beanState, BeanState.FINALIZED, stats);
          break;
        }
        throw ex("Cannot invoke finalize on a bean in state: " + _beanState);
      default:
        throw ex("No transition defined for: " + trans);
      }
    }
  }

  synchronized BeanState getState()
  {
    return BeanState.from_int(_beanState.value());
  }
}
