/*
 * Tracks the lifecycle state of one bean context and refuses calls that do not fit that state,
 * using separate transition tables for entity and non-entity beans. Callers check a transition
 * with prepareTransition, which validates without changing anything, and apply it with
 * commitTransition, which moves the state and updates the shared Statistics counts. A refused
 * transition is logged and thrown as a StateTransitionException.
 */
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
   * Every context starts in NOT_EXIST, and the constructor counts it there in Statistics so later
   * transitions can move that count.
   */
  private BeanState _beanState = BeanState.NOT_EXIST;
  private int _id;
  private boolean _isEntity;

  /**
   * prevState should be the same Statistics later passed to commitTransition; otherwise the
   * per-state counts no longer balance.
   */
  StateTransitionManager(int beanId, boolean beanIsEntity, Statistics prevState)
  {
    _id = beanId;
    _isEntity = beanIsEntity;

    prevState.begin(_beanState);
  }

  /**
   * Logs the exception and returns it rather than throwing it, so callers write "throw ex(...)".
   */
  private RemoteException ex(String s)
  {
    Throwable ex = new StateTransitionException(s);
    Global.log("Failure in StateTransitionManager", ex);
    return (RemoteException)ex;
  }


  void commitTransition(Method m, BeanTransition t, Statistics stats) throws RemoteException
  {
    transition(m, false, t, stats);
  }

  /**
   * Passes null statistics, which the inner transition never touches when prepareOnly is true.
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
                          boolean prepareOnly, 
                          BeanTransition trans, 
                          BeanState oldState, 
                          BeanState newState, 
                          Statistics stats)
    throws RemoteException
  {
    // Debug tracing skips moves into FINALIZED.
    if (Global.debug) {
      if (newState != BeanState.FINALIZED) {
        String commitOrPrepare = prepareOnly ? "prepare" : "commit";
        String methodName = (m == null) ? "" : (":" + m.getName());
        System.out.println("*st* "  + commitOrPrepare + " context<" + _id + "> " + oldState + 
                           " --[" + trans + methodName + "]--> " + newState);
      }
    }

    // The current state is compared by value against the expected old state. For kill and finalize
    // the caller passes the current state as oldState, so this check itself always passes for
    // them.
    if (_beanState.value() == oldState.value()) {
      if (!prepareOnly) {              // only a commit changes the state
        _beanState = newState;   
        // For example, an entity commit of setContext moves one count from NOT_EXIST to POOLED.
        stats.transition(oldState, newState);
      }
    }
    else {
      throw ex("Cannot invoke \"" + trans + "\" on a bean in state: " + _beanState);
    }
  }


  /**
   * Synchronized, so the check and update in the inner transition happen as one step per context.
   * This method maps the transition to the required old state and the new state, according to the
   * bean kind.
   */
  private synchronized void transition(Method m, 
                                       boolean prepareOnly, 
                                       BeanTransition trans, 
                                       Statistics stats) 
    throws RemoteException
  {
    if (!_isEntity) {
      switch (trans.value()) {
      case BeanTransition._setContext:
        transition(m, prepareOnly, trans, BeanState.NOT_EXIST, BeanState.SET_CONTEXT, stats);
        break;
      case BeanTransition._create:
        transition(m, prepareOnly, trans, BeanState.SET_CONTEXT, BeanState.READY, stats);
        break;
      case BeanTransition._method:
        // A business method keeps the state unchanged. Outside a transaction it needs READY;
        // otherwise it requires TX_READY, so any other state is refused.
        if (_beanState == BeanState.READY) {
          transition(m, prepareOnly, trans, BeanState.READY, BeanState.READY, stats);
        }
        else {
          transition(m, prepareOnly, trans, BeanState.TX_READY, BeanState.TX_READY, stats);
        }
        break;
      case BeanTransition._afterBegin:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.TX_READY, stats);
        break;
      case BeanTransition._beforeCompletion:
        transition(m, prepareOnly, trans, BeanState.TX_READY, BeanState.HALF_COMPLETED, stats);
        break;
      case BeanTransition._afterCompletionCommit:
        transition(m, prepareOnly, trans, BeanState.HALF_COMPLETED, BeanState.READY, stats);
        break;
      case BeanTransition._afterCompletionRollback:
        // Rollback leaves from TX_READY, not HALF_COMPLETED, so a rollback that follows
        // beforeCompletion is refused.
        transition(m, prepareOnly, trans, BeanState.TX_READY, BeanState.READY, stats);
         break;
      case BeanTransition._passivate:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.PASSIVE, stats);
        break;
      case BeanTransition._activate:
        transition(m, prepareOnly, trans, BeanState.PASSIVE, BeanState.READY, stats);
        break;
      case BeanTransition._remove:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.UNREFERENCED, stats);
        break;
      case BeanTransition._kill:
        // Kill and finalize are accepted from any state for non-entity beans.
        transition(m, prepareOnly, trans, _beanState, BeanState.KILLED, stats);
        break;
      case BeanTransition._finalize:
        transition(m, prepareOnly, trans, _beanState, BeanState.FINALIZED, stats);
        break;
      default:
        throw ex("No transition defined for: " + trans);
        
      }
    }
    else {
      switch (trans.value()) {
      case BeanTransition._setContext:
        transition(m, prepareOnly, trans, BeanState.NOT_EXIST, BeanState.POOLED, stats);
        break;
      case BeanTransition._find:
        transition(m, prepareOnly, trans, BeanState.POOLED, BeanState.POOLED, stats);
        break;
      case BeanTransition._homeMethod:
        transition(m, prepareOnly, trans, BeanState.POOLED, BeanState.POOLED, stats);
        break;
      case BeanTransition._create:
        // An entity create is allowed from POOLED or READY and always ends in READY.
        if (_beanState != BeanState.POOLED && _beanState != BeanState.READY) {
          throw ex("Cannot invoke create on a bean in state: " + _beanState);
        }
        transition(m, prepareOnly, trans, _beanState, BeanState.READY, stats);
        break;
      case BeanTransition._method:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.READY, stats);
        break;
      case BeanTransition._load:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.READY, stats);
        break;
      case BeanTransition._store:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.READY, stats);
        break;
      case BeanTransition._activate:
        transition(m, prepareOnly, trans, BeanState.POOLED, BeanState.READY, stats);
        break;
      case BeanTransition._passivate:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.POOLED, stats);
        break;
      case BeanTransition._remove:
        transition(m, prepareOnly, trans, BeanState.READY, BeanState.POOLED, stats);
         break;
      case BeanTransition._unsetContext:
        transition(m, prepareOnly, trans, BeanState.POOLED, BeanState.UNREFERENCED, stats);
        break;
      case BeanTransition._kill:
        transition(m, prepareOnly, trans, _beanState, BeanState.KILLED, stats);
        break;
      case BeanTransition._finalize:
        // An entity finalize is limited to these four states; in any other state it is refused.
        if (_beanState == BeanState.UNREFERENCED || _beanState == BeanState.POOLED
            || _beanState == BeanState.READY || _beanState == BeanState.KILLED) {
          transition(m, prepareOnly, trans, _beanState, BeanState.FINALIZED, stats);
          break;
        }
        throw ex("Cannot invoke finalize on a bean in state: " + _beanState);
      default:
        throw ex("No transition defined for: " + trans);
      }
    }
  }

  /**
   * Synchronized so the read agrees with any transition running on another thread.
   */
  synchronized BeanState getState()
  {
    return BeanState.from_int(_beanState.value());
  }
}
