/*
 * Connects JMS message delivery to a message-driven bean instance. The bean lifecycle calls
 * (setting the context, create, remove, onMessage) all pass through invokeMDB, which calls the
 * inherited invoke. On failure it logs the unwrapped cause, discards the bean instance and
 * rethrows it as MDBException. The onMessage transaction attribute decides the transaction
 * handling: for Required, deliver begins a transaction, enlists the session's XA resource around
 * session.run() and then commits or rolls back. For bean-managed, onMessage rolls back any
 * transaction the bean leaves open. The session and TransactionManager given to the constructor
 * are used by all of these steps.
 */
package com.mivotro.ejb;

import com.borland.security.shared.AuthorizationDomain;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.enums.BeanTransition;
import com.mivotro.ejb.enums.TransactionAttribute;
import com.mivotro.ejb.mdb.MDBException;

import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.XASession;
import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public class MDBDispatcher extends Dispatcher implements MessageListener {
	private Session _session;
	private TransactionManager _tm;

	// Lazily resolved bean interface classes.
	static Class messageDrivenBeanClass;
	static Class messageDrivenContextClass;
	
	/**
	 * Resolved during class initialization. The null checks fill the shared static class fields,
	 * so the lookup for _removeMethod reuses the class found here, and a missing class surfaces as
	 * NoClassDefFoundError.
	 */
	private static final Method _setMessageDrivenContextMethod = getMethod(
	messageDrivenBeanClass == null ? (messageDrivenBeanClass = classForName("javax.ejb.MessageDrivenBean")) : messageDrivenBeanClass,
			"setMessageDrivenContext",
			new Class[] {
				 messageDrivenContextClass == null ? (messageDrivenContextClass = classForName("javax.ejb.MessageDrivenContext")) : messageDrivenContextClass });

	private static final Method _removeMethod = getMethod(messageDrivenBeanClass == null ? (messageDrivenBeanClass = classForName("javax.ejb.MessageDrivenBean")) : messageDrivenBeanClass, "ejbRemove", null);

	MDBDispatcher(MDBDescriptor d, MDBListener objectServerSpecific, Method methods[][][], Strategy strategies[], Session session, Statistics stats, TransactionManager tm, AuthorizationDomain domain) throws JMSException, RemoteException {
		super(d, null, methods, strategies, stats, domain);
		_tm = tm;
		_session = session;
	}

	/**
	 * Logs the RemoteException instead of throwing it, so this can be called from catch and
	 * finally blocks without extra handling.
	 */
	void discardInstance() {
		try {
			super.discardInstance();
		} catch (RemoteException e) {
			Global.log("Failed to discard instance", e);
		}
	}

	/**
	 * A close failure is only logged, so teardown can continue.
	 */
	void discardSession() {
		try {
			_session.close();   //close works on both QueueSession and TopicSession
		} catch (JMSException e) {
			Global.log("Failed to close JMS Session of MDBDispatcher", e);
		}
	}

	private void invokeMDB(Method method, Object params[], BeanTransition transition, boolean newTransaction) {
		try {
			invoke(
				2,
				method,
				params,
				transition,
				false,
				newTransaction,
				false,
				false,
				true,
				false
			);
		} catch (Exception e) {
			Throwable unwrapped = e;

			// if this is a remote exception, peel the enclosed
			// throwable
			if (e instanceof RemoteException) {
				Throwable detail = ((RemoteException)e).detail;

				if (detail != null)
					unwrapped = detail;
			} else if (e instanceof EJBObjectInvocationException) {
				// Reports the bean's own exception rather than the invocation wrapper.
				unwrapped = ((EJBObjectInvocationException)e).getTargetException();
			}

			Global.log("MDB method [" + method + "] resulted in exception", unwrapped);

			// The MDB instance is discarded upon any exception.
			discardInstance();

			// The instance is already discarded at this point, so callers that catch this
			// MDBException must not discard it again. The bean-managed branch of onMessage tracks
			// this with its abort flag.
			throw MDBException.createFromThrowable(unwrapped);
		}
	}

	protected void setContext(EJBContext ctx) {
		invokeMDB(_setMessageDrivenContextMethod, new Object[] {ctx}, BeanTransition.setContext, false);
	}

	Object create() {
		// ejbCreate is taken from the JMS interface slot of the method cache, and the method
		// always returns null.
		Method ejbCreate = _methods[EJBMethodsCache.INTERFACE_JMS][EJBMethodsCache.METHOD_CREATE][0];
		invokeMDB(ejbCreate, null, BeanTransition.create, false);
		return null;
	}

	public void remove() {
		invokeMDB(_removeMethod, null, BeanTransition.remove, false);
	}

	/**
	 * Delivers the message to the bean's onMessage method according to
	 * the method's transaction attribute.
	 */
	public void onMessage(Message msg) {
		Object params[] = new Object[]{msg};

		Method onMessage = _methods[EJBMethodsCache.INTERFACE_JMS][EJBMethodsCache.METHOD_BEAN][0];

		// The attribute is read from onMessage's control descriptor on every message.
		switch(onMessage.getControlDescriptor().getTransactionAttribute().value()) {
			case TransactionAttribute._NotSupported:
				invokeMDB(onMessage, params, BeanTransition.method, true);
			break;
			
			case TransactionAttribute._BeanManaged:
			{
				// bean-managed: roll back any transaction the bean left open
				boolean abort = false;
				try {
					invokeMDB(onMessage, params, BeanTransition.method, true);
				} catch (MDBException e) {
					abort = true;
				} finally {
					// Runs whether or not the bean threw, so any transaction the bean began and
					// did not finish is rolled back before the next message.
					if (getTxnStatus() != Status.STATUS_NO_TRANSACTION) {
						Global.log("*mdb* rollback open BMT");
						rollbackTxn();
						// abort is false only when invokeMDB succeeded and so did not discard the
						// instance, so the instance that left a transaction open is discarded here
						// exactly once.
						if (abort==false) {
						   discardInstance();
						}
					}
				}
			}
			break;

			case TransactionAttribute._Required:
				// container-managed: deliver has begun the transaction with the session enlisted
				try {
					invokeMDB(onMessage, params, BeanTransition.method, true);
				} catch (MDBException e) {
					try {
						// Marks the transaction begun by deliver. The exception is not rethrown,
						// so session.run() returns normally and deliver then sees
						// STATUS_MARKED_ROLLBACK and rolls back.
						_tm.setRollbackOnly();
					} catch (SystemException se) {
						throw new MDBException("Transaction Service exception while trying to mark transaction for rollback", se);
					}
				}
			break;

			default:
				// Only NotSupported, BeanManaged and Required are handled, so any other attribute
				// is treated as an internal error.
				throw new Error("Verify should have caught illegal TX attr value for MDB");
		}
	}

	/**
	 * Runs the session, which delivers its messages to onMessage. Under container-managed
	 * delivery this is done in a new transaction with the session enlisted before the session
	 * runs, so that the provider takes the messages in the transaction.
	 */
	void deliver(Session session) {
		// For non-Required attributes the session runs with no container transaction.
		if (_methods[EJBMethodsCache.INTERFACE_JMS][EJBMethodsCache.METHOD_BEAN][0].getControlDescriptor().getTransactionAttribute().value() != TransactionAttribute._Required) {
			session.run();
			return;
		}
		// Under Required the constructor's session must be an XASession, or this cast throws
		// before any transaction is begun.
		XAResource xar = ((XASession)_session).getXAResource();
		beginTxn();
		boolean abort = false;
		try {
			Transaction txn = _tm.getTransaction();
			txn.enlistResource(xar);
			try {
				session.run();
			} finally {
				// Delisting in finally with TMSUCCESS ends the resource's work even if run throws,
				// before the commit or rollback below.
				txn.delistResource(xar, XAResource.TMSUCCESS);
			}
		} catch (Exception e) {
			// Any failure in enlisting, running or delisting forces a rollback instead of being
			// rethrown.
			abort = true;
		}
		// For example, if the bean throws inside onMessage, setRollbackOnly makes the status
		// STATUS_MARKED_ROLLBACK, so the received messages are rolled back rather than committed.
		if (abort || (getTxnStatus() == Status.STATUS_MARKED_ROLLBACK)) {
			rollbackTxn();
		} else {
			commitTxn();
		}
	}

	private int getTxnStatus() {
		try {
			return _tm.getStatus();
		} catch (SystemException e) {
			throw new MDBException("Transaction Service exception while trying to get Status", e);
		}
	}

	private void beginTxn() {
		try {
			if(Global.debug) System.out.println("*mdb* MDBDispatcher.onMessage: beginTxn()");
			_tm.begin();
		} catch (NotSupportedException e) {
			// The TransactionManager throws NotSupportedException when the thread already has a
			// transaction.
			throw new Error("Internal Error: Container tried to start nested transaction");
		} catch (SystemException e) {
			throw new MDBException("Transaction Service exception while trying to start transaction", e);
		}
	}

	private void commitTxn() {
		try {
			if(Global.debug) System.out.println("*mdb* MDBDispatcher.onMessage: commitTxn()");
			_tm.commit();
		} catch (Exception e) {
			// Rollback and heuristic outcomes from commit are also wrapped here.
			throw new MDBException("Transaction Service exception while trying to commit transaction", e);
		}
	}

	private void rollbackTxn() {
		try {
			if(Global.debug) System.out.println("*mdb* MDBDispatcher.onMessage: rollbackTxn()");
			_tm.rollback();
		} catch (SystemException e) {
			throw new MDBException("Transaction Service exception while trying to rollback transaction", e);
		}
	}
	
       static Class classForName(String name) {
       try {
       return Class.forName(name);
        } catch (ClassNotFoundException e) {
             // Turns the checked exception into an Error so this can be used in the static field
             // initializers.
             throw new NoClassDefFoundError(e.getMessage());
         }
        }
	
} // MDBDispatcher
