/*
 * Gives a bean instance its container context for session, entity and message-driven use,
 * answering most calls through the owning Dispatcher or the transaction utilities. invoke runs a
 * bean method: it records the current Method and the call rule for the bean's lifecycle state,
 * runs the method, then restores the previous values. While a rule is set, each guarded accessor
 * checks it first and throws IllegalStateException if the running method may not make that call.
 */
package com.mivotro.ejb;

import com.borland.ejb.pm.spi.EntityManager;
import com.borland.ejb.pm.spi.PmEntityContext;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.enums.BeanTransition;
import com.mivotro.ejb.enums.EJBContextMethod;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.j2ee.utils.TxUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.security.Identity;
import java.security.Principal;
import java.util.BitSet;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.EntityContext;
import javax.ejb.MessageDrivenContext;
import javax.ejb.SessionContext;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Implements all EJBContext interfaces:
 * 1. SessionContext
 * 2. EntityContext
 * 3. MessageDrivenContext
 */
final class EJBContext implements SessionContext, EntityContext, PmEntityContext, MessageDrivenContext, Serializable {
    private Dispatcher _dispatcher;
    private EnterpriseBean _bean;
    /**
     * _method and _methodRule describe the bean method now running through invoke. Both are null
     * between calls and are transient, so they are not serialized.
     */
    private transient Method _method;
    private transient BitSet _methodRule;

    EJBContext(Dispatcher dispatcher, EnterpriseBean bean) {
        _dispatcher = dispatcher;
        _bean = bean;
    }

    /**
     * EJBContexts instance can be trimmed if they have no
     * "_method" saved.
     */
    protected boolean canTrim() {
        return _method == null;
    }

    private void check(EJBContextMethod method) {
        // A null rule allows every call. Otherwise the bit for this accessor's value must be set.
        if (_methodRule != null && !_methodRule.get(method.value()))
            throw new IllegalStateException("Cannot call EJBContext method " + method + " from method " + _method);
    }

    //--EJBcontext---
    public javax.ejb.EJBHome getEJBHome() {
        check(EJBContextMethod.getEJBHome);
        return _dispatcher.getEJBHome();
    }

    public EJBLocalHome getEJBLocalHome() {
        check(EJBContextMethod.getEJBLocalHome);
        return _dispatcher.getEJBLocalHome();
    }

    public java.util.Properties getEnvironment() {
        return _dispatcher.getEnvironment();
    }

    public Identity getCallerIdentity() {
        throw new UnsupportedOperationException("getCallerIdentity has been replaced by getCallerPrincipal()");
    }

    public Principal getCallerPrincipal() {
        check(EJBContextMethod.getCallerPrincipal);
        return _dispatcher.getCallerPrincipal();
    }

    public boolean isCallerInRole(Identity id) {
        throw new UnsupportedOperationException("getCallerIdentity has been replaced by isCallerInRole(String role)");
    }

    public boolean isCallerInRole(String role) {
        check(EJBContextMethod.isCallerInRole);
        return _dispatcher.isCallerInRole(role);
    }

    public UserTransaction getUserTransaction() throws IllegalStateException {
        check(EJBContextMethod.getUserTransaction);
        return TxUtils.getUserTransaction();
    }

    public void setRollbackOnly() throws IllegalStateException {
        check(EJBContextMethod.setRollbackOnly);
        try {
            // Outside a transaction the bean gets IllegalStateException here, before
            // setRollbackOnly is called on the UserTransaction.
            if (TxUtils.getUserTransaction().getStatus() == javax.transaction.Status.STATUS_NO_TRANSACTION)
                throw new IllegalStateException("Attempting to call EJBContext method setRollbackOnly without a transaction context");
            TxUtils.getUserTransaction().setRollbackOnly();
        } catch (SystemException e) {
            // A SystemException is rethrown unchecked because these EJBContext methods declare no
            // checked exceptions.
            throw new RuntimeException("Transaction Service Error:" + e.toString());
        }
    }

    /** EJB 2.1: this container offers beans no timer service. */
    public javax.ejb.TimerService getTimerService() {
        throw new IllegalStateException("No timer service");
    }

    /** EJB 2.1: no bean here is a web service endpoint. */
    public javax.xml.rpc.handler.MessageContext getMessageContext() {
        throw new IllegalStateException("Not a web service endpoint");
    }

    public boolean getRollbackOnly() throws IllegalStateException {
        check(EJBContextMethod.getRollbackOnly);
        try {
            int status = TxUtils.getUserTransaction().getStatus();
            if (status == javax.transaction.Status.STATUS_NO_TRANSACTION)
                throw new IllegalStateException("Attempting to call EJBContext method getRollbackOnly without a transaction context");
            // Only the marked-rollback status gives true. Active, committing or any other status
            // gives false.
            return status == javax.transaction.Status.STATUS_MARKED_ROLLBACK;
        } catch (SystemException e) {
            throw new RuntimeException("Transaction Service Error:" + e.toString());
        }
    }

    //--EntityContext & SessionContext---
    public EJBObject getEJBObject() {
        check(EJBContextMethod.getEJBObject);
        return _dispatcher.getEJBObject();
    }

    public EJBLocalObject getEJBLocalObject() {
        check(EJBContextMethod.getEJBLocalObject);
        return _dispatcher.getEJBLocalObject();
    }

    //---EntityContext---
    public Object getPrimaryKey() {
        check(EJBContextMethod.getPrimaryKey);
        try {
            return _dispatcher.getPrimaryKey();
        } catch (RemoteException e) {
            // A RemoteException from the dispatcher becomes an Error, since getPrimaryKey declares
            // no checked exceptions.
            throw new Error(e.toString());
        }
    }

    public EntityManager getEntityManager() {
        // Unlike getPrimaryKey and getEJBLocalObject, these three accessors skip check and work
        // under any method rule.
        return _dispatcher.getEntityManager();
    }

    public Object getTrustedPrimaryKey() {
        return _dispatcher.getTrustedPrimaryKey();
    }

    public EJBLocalObject getEJBLocalObjectUnchecked() {
        return _dispatcher.getEJBLocalObject();
    }

    //---
    EnterpriseBean getBean() {
        return _bean;
    }

    /**
     * Returns whatever the bean method returns. An exception thrown by the bean arrives wrapped in
     * InvocationTargetException and passes out unchanged.
     */
    Object invoke(Method ejbMethod, Object params[],  BeanTransition state, EjbDescriptor ejb) throws InvocationTargetException, RemoteException {
        Method saveMethod;
        BitSet saveRule;
        synchronized (this) {
            // A second call on this instance is refused unless the descriptor marks the bean
            // reentrant. For a reentrant bean, the outer method and rule are saved so the inner
            // call can replace them.
            if (_method != null && !ejb.isReentrant())
                throw new AccessException("Attempting to call non-reentrant bean multiple times: " + ejbMethod);
            saveMethod = _method;
            saveRule = _methodRule;
            _method = ejbMethod;
            // Example: if the rule for this state lacks the getCallerPrincipal bit, a bean that
            // calls getCallerPrincipal during the method gets IllegalStateException from check.
            _methodRule = EJBContextRules.getRule(ejb, state);
        }
        try {
            try {
                // Timing covers only the reflective call. The end call is in finally, so the timer
                // closes even when the bean throws.
                Global.begin(Timer.Dispatch_Bean);
                return ejbMethod.invoke(_bean, params);
            } catch (IllegalAccessException e) {
                // IllegalAccessException becomes an Error, so callers see only
                // InvocationTargetException and RemoteException.
                throw new Error(e.toString());
            } finally {
                Global.end(Timer.Dispatch_Bean, ejbMethod, _bean);
            }
        } finally {
            // Restoring in finally puts the outer method and rule back after both return and
            // exception. Without it, a failed call would leave _method set, and later calls on a
            // non-reentrant bean would be refused.
            synchronized (this) {
                _method = saveMethod;
                _methodRule = saveRule;
            }
        }
    }

    public String toString() {
        // _dispatcher maybe null
        return (_dispatcher != null ? _dispatcher.toString() : super.toString());
    }
}
