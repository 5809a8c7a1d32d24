package com.mivotro.visitransact.jms;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Presents a non-XA session to a transaction manager as an XAResource. Only one-phase commit and
 * rollback do real work.
 */
public class LocalTxResource implements XAResource {
    private Session _session;
    private static String _errorMsg = "Most probably XA and non-XA connection factories have been mixed in the same transaction";

    /**
     * An implementation of XAResource that is used to coordinate with the
     * JMS session as a non-XA resource.
     *
     * @param session
     *             A non-XA session used to perform resource management to
     *             emulate the relationship between a non-XA transaction
     *             manager and a session.  The only valid functions are
     *             <code>commit()</code> and <code>rollback()</code>.
     */
    LocalTxResource(Session session) {
        _session = session;
    }

    /**
     * This operation is not a valid use between generic XAResource
     * implementations and a non-XA Session.
     *
     * @param other
     *             The other XAResource to be compared with.
     */
    public boolean isSameRM(XAResource other) throws XAException {
        // Throws the unchecked UnsupportedOperationException, not XAException, so callers catching
        // only XAException do not catch it.
        throw new UnsupportedOperationException(_errorMsg);
    }

    /**
     * This is a no-op for a non-XA Session.
     */
    public void start(Xid xid, int flags) throws XAException {
        // Nothing to associate: a transacted JMS session is always inside its own local
        // transaction.
        return;
    }

    /**
     * This is a no-op for a non-XA Session.
     */
    public void end(Xid xid, int flags) throws XAException {
        return;
    }

    /**
     * One-phase commits on a non-XA transaction (JMS Session) behave normally.
     * A two-phase commit is rejected with an exception because it would
     * require semantics that the JMS Session does not follow.
     */
    public void commit(Xid xid, boolean onePhase) throws XAException {
        if (onePhase == false) {
            // Two-phase commit would need prepare, which this resource rejects.
            throw new UnsupportedOperationException();
        }

        try {
            _session.commit();
        } catch (JMSException jmse) {
        	jmse.printStackTrace();
            // The JMS failure is reported as an XAException with the exception's text as message.
            // The JMSException is not attached as the cause.
            throw new XAException(jmse.toString());
        }

    }

    /**
     * Rollbacks on a non-XA transaction (JMS Session) behave normally.
     */
    public void rollback(Xid xid) throws XAException {
        try {
            _session.rollback();
        } catch (JMSException jmse) {
            // Same translation as commit, but without printing the stack trace.
            throw new XAException(jmse.toString());
        }

    }

    /**
     * This operation is not supported because this resource is not an XA
     * transaction.
     */
    public void forget(Xid xid) throws XAException {
        throw new UnsupportedOperationException();
    }

    /**
     * This operation is not supported because this resource is not an XA
     * transaction.
     */
    public int getTransactionTimeout() throws XAException {
        throw new UnsupportedOperationException();
    }

    /**
     * This operation is not supported because this resource is not an XA
     * transaction.  The JMS Session does not provide a prepare phase in
     * support of two-phase commits.
     */
    public int prepare(Xid xid) throws XAException {
        throw new UnsupportedOperationException();
    }

    /**
     * This operation is not supported because this resource is not an XA
     * transaction.  The JMS Session does not provide a recovery phase in
     * support of two-phase commits.
     */
    public Xid[] recover(int flags) throws XAException {
        throw new UnsupportedOperationException();
    }

    /**
     * This operation is not supported because this resource is not an XA
     * transaction.  The JMS Session is not an XA transaction.
     */
    public boolean setTransactionTimeout(int seconds) throws XAException {
        throw new UnsupportedOperationException();
    }

}
