/*
 * Checks TransactionManagerImpl against an OTS transaction factory: the order of XA and
 * Synchronization callbacks on commit, rollback, rollback-only, failures, timeout, suspend/resume
 * and the container's transaction context. Setup activates the local factory and points the
 * transaction current at it. Recorder logs every callback as a string with the flag or status
 * appended, so each test compares the exact sequence. All tests share `tm` and the thread's
 * transaction association, so each one finishes its transaction; the timeout test switches to an
 * external factory and restores `localFactory` afterwards.
 */
package com.mivotro.visitransact.jta;

import static org.junit.jupiter.api.Assertions.*;

import com.borland.ejb.pm.spi.TxContextCallback;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.jts.TransactionServiceTest;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.TxUtils;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CosTransactions.TransactionFactoryHelper;

/** JTA transactions over the container's own OTS transaction factory. */
class TransactionManagerImplTest {

    static TransactionManagerImpl tm;
    /**
     * Stringified reference of the local factory, kept so the timeout test can point the current
     * back at it.
     */
    static String localFactory;

    @BeforeAll
    static void pointCurrentAtLocalFactory() {
        TxUtils.getVisTransactionCurrent().ots_factory(localFactory = POAUtils.orb().object_to_string(
                POAUtils.activateTransient(Global.getLocalTransactionFactory())));
        tm = TransactionManagerImpl.getTransactionManagerImpl();
    }

    /** Records the XA calls it gets, with the Xid of each. */
    static class Recorder implements XAResource, Synchronization {
        final List<String> calls = new ArrayList<>();
        final List<Xid> xids = new ArrayList<>();

        /**
         * Synchronization callbacks pass null and add no Xid, so `xids` holds only the Xids of the
         * XA calls, in order.
         */
        void call(String s, Xid xid) { calls.add(s); if (xid != null) xids.add(xid); }
        public void start(Xid xid, int flags) { call("start" + flags, xid); }
        public void end(Xid xid, int flags) { call("end" + flags, xid); }
        public int prepare(Xid xid) { call("prepare", xid); return XA_OK; }
        public void commit(Xid xid, boolean onePhase) throws XAException { call("commit" + (onePhase ? "1" : "2"), xid); }
        public void rollback(Xid xid) { call("rollback", xid); }
        public void forget(Xid xid) { call("forget", xid); }
        public Xid[] recover(int flag) { return new Xid[0]; }
        /**
         * Identity comparison makes every Recorder a separate resource manager.
         */
        public boolean isSameRM(XAResource r) { return r == this; }
        public int getTransactionTimeout() { return 0; }
        public boolean setTransactionTimeout(int s) { return false; }
        public void beforeCompletion() { call("before", null); }
        public void afterCompletion(int status) { call("after" + status, null); }
    }

    @Test
    void commitEndsTheBranchAfterTheSynchronizationsAndCommitsIt() throws Exception {
        Recorder res = new Recorder();
        tm.begin();
        assertEquals(Status.STATUS_ACTIVE, tm.getStatus());
        Transaction tx = tm.getTransaction();
        assertTrue(tx.enlistResource(res));
        tx.registerSynchronization(res);
        tm.commit();

        // beforeCompletion runs before the branch is ended; with only one resource, commit is
        // one-phase (commit1) with no prepare.
        assertEquals(List.of("start" + XAResource.TMNOFLAGS, "before", "end" + XAResource.TMSUCCESS,
                "commit1", "after" + Status.STATUS_COMMITTED), res.calls);
        // xids 0..2 come from start, end and commit; all three must be the same Xid instance.
        assertSame(res.xids.get(0), res.xids.get(1));
        assertSame(res.xids.get(0), res.xids.get(2));
        assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());
        assertNull(tm.getTransaction());
    }

    @Test
    void rollbackEndsAndRollsBackTheBranch() throws Exception {
        Recorder res = new Recorder();
        tm.begin();
        tm.getTransaction().enlistResource(res);
        tm.rollback();

        // No synchronization is registered, so there is no before or after entry; rollback ends
        // the branch with TMSUCCESS and never prepares it.
        assertEquals(List.of("start" + XAResource.TMNOFLAGS, "end" + XAResource.TMSUCCESS, "rollback"), res.calls);
        assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());
        assertThrows(IllegalStateException.class, () -> tm.commit());
    }

    @Test
    void commitOfATransactionMarkedRollbackOnlyRollsItBack() throws Exception {
        Recorder res = new Recorder();
        tm.begin();
        tm.getTransaction().enlistResource(res);
        tm.setRollbackOnly();
        assertEquals(Status.STATUS_MARKED_ROLLBACK, tm.getStatus());
        // Commit rolls back instead, so the resource sees end and rollback but no commit.
        assertThrows(RollbackException.class, () -> tm.commit());

        assertEquals(List.of("start" + XAResource.TMNOFLAGS, "end" + XAResource.TMSUCCESS, "rollback"), res.calls);
        assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());
    }

    @Test
    void aResourceThatRollsBackInItsOnePhaseCommitOrAFailingSynchronizationMakesCommitThrowRollbackException() throws Exception {
        tm.begin();
        tm.getTransaction().enlistResource(new Recorder() {
            public void commit(Xid xid, boolean onePhase) throws XAException {
                // XA_RBROLLBACK from a one-phase commit means the resource rolled back, and commit
                // reports this as RollbackException.
                throw new XAException(XAException.XA_RBROLLBACK);
            }
        });
        assertThrows(RollbackException.class, () -> tm.commit());

        Recorder res = new Recorder();
        tm.begin();
        tm.getTransaction().enlistResource(res);
        tm.getTransaction().registerSynchronization(new Synchronization() {
            public void beforeCompletion() { throw new IllegalStateException("refused"); }
            public void afterCompletion(int status) { }
        });
        assertThrows(RollbackException.class, () -> tm.commit());
        // A beforeCompletion that throws turns the commit into a rollback of the enlisted branch.
        assertEquals("rollback", res.calls.get(res.calls.size() - 1));
        assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());
    }

    /** The transaction service in a process of its own, as jts.Main serves it, rolls back what times out. */
    @Test
    void commitOfATransactionThatTheServiceRolledBackForItsTimeoutThrowsRollbackException() throws Exception {
        // Runs a transaction service in a separate process, bound under "jtaJts"; a one-second
        // timeout applies to both transactions begun afterwards, the suspended one included.
        Process jts = TransactionServiceTest.startJts("jtaJts");
        try {
            TxUtils.getVisTransactionCurrent().ots_factory(POAUtils.orb().object_to_string(
                    TransactionFactoryHelper.bind(POAUtils.orb(), "jtaJts")));
            Recorder suspendedRes = new Recorder(), res = new Recorder();
            tm.setTransactionTimeout(1);
            tm.begin();
            tm.getTransaction().registerSynchronization(suspendedRes);
            Transaction suspended = tm.suspend();
            tm.begin();
            tm.getTransaction().registerSynchronization(res);
            // Waits until the service has rolled back both transactions, seen through
            // afterCompletion with STATUS_ROLLEDBACK.
            while (!res.calls.contains("after" + Status.STATUS_ROLLEDBACK)
                    || !suspendedRes.calls.contains("after" + Status.STATUS_ROLLEDBACK))
                Thread.sleep(100);
            assertThrows(RollbackException.class, () -> tm.commit());
            assertThrows(RollbackException.class, () -> suspended.commit());
        } finally {
            // Restores the timeout and the local factory so that later tests are not affected.
            tm.setTransactionTimeout(0);
            TxUtils.getVisTransactionCurrent().ots_factory(localFactory);
            jts.destroy();
        }
    }

    @Test
    void suspendedTransactionResumesAndASuspendedBranchRejoins() throws Exception {
        Recorder res = new Recorder();
        tm.begin();
        Transaction tx = tm.getTransaction();
        tx.enlistResource(res);
        // Ending the branch with TMSUSPEND lets enlistResource rejoin it with TMRESUME later
        // instead of starting a new branch.
        tx.delistResource(res, XAResource.TMSUSPEND);
        Transaction suspended = tm.suspend();
        assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());
        assertEquals(tx, suspended);

        tm.resume(suspended);
        assertEquals(Status.STATUS_ACTIVE, tm.getStatus());
        // Resuming while a transaction is already associated is refused.
        assertThrows(IllegalStateException.class, () -> tm.resume(suspended));
        suspended.enlistResource(res);
        tm.commit();

        assertEquals(List.of("start" + XAResource.TMNOFLAGS, "end" + XAResource.TMSUSPEND,
                "start" + XAResource.TMRESUME, "end" + XAResource.TMSUCCESS, "commit1"), res.calls);
    }

    @Test
    void theContainersTransactionContextLastsUntilItsTransactionCompletes() throws Exception {
        // The context passed to putTxContext here is a Synchronization; the asserts show it
        // receives before and after callbacks, holds only for its own transaction, and cannot be
        // put when no transaction is active.
        TxContextCallback callback = Global.getTxContextCallback();
        Recorder context = new Recorder();
        tm.begin();
        assertNull(callback.getTxContext());
        callback.putTxContext(context);
        assertSame(context, callback.getTxContext());
        tm.commit();

        assertEquals(List.of("before", "after" + Status.STATUS_COMMITTED), context.calls);
        tm.begin();
        assertNull(callback.getTxContext());
        tm.rollback();
        assertThrows(IllegalStateException.class, () -> callback.putTxContext(context));
    }
}
