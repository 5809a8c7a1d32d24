/*
 * Tests the ORB setup done by Init. Init.orb returns one shared vendor ORB with the transaction
 * service registered. Objects activated through POAUtils on the persistent POA can be bound by
 * name from a second ORB, and a transaction begun on the client ORB travels with a call to a
 * servant in another ORB. The tests also check helper insert and extract on Anys, and that ORBUtil
 * wraps serializable Java objects as CORBA references. Before any test runs, the bind directory
 * property points every ORB in the JVM at one fresh temporary directory.
 */
package com.mivotro.j2ee;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.j2ee.utils.ORBUtil;
import com.mivotro.j2ee.utils.POAUtils;
import com.valrovio.services.CosTransactions.TSCurrentManager;
import com.valrovio.services.CosTransactions.TSNotifier;

import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationHelper;
import org.omg.CosTransactions.SynchronizationPOA;
import org.omg.CosTransactions.TransactionFactory;
import org.omg.CosTransactions.Vote;
import org.omg.CosTransactions.VoteHelper;
import org.omg.CosTransactions.otid_t;
import org.omg.CosTransactions.otid_tHelper;
import org.omg.CosTransactions.TransactionFactoryHelper;
import org.omg.CosTransactions.TransactionFactoryPOA;
import org.omg.PortableServer.POA;

/** The container's ORB set-up: Init.orb() with its services, and objects found by bind. */
class InitTest {

    /** A factory that records the time-outs it is asked to create transactions with. */
    static class Factory extends TransactionFactoryPOA {
        /**
         * -1 means no call yet. volatile because the servant runs on an ORB thread while the test
         * thread reads the field.
         */
        volatile int lastTimeout = -1;

        public Control create(int time_out) {
            lastTimeout = time_out;
            // The client therefore receives a null Control, which the test asserts.
            return null;
        }

        public Control recreate(PropagationContext ctx) {
            return null;
        }
    }

    @BeforeAll
    static void bindDirectory() throws Exception {
        System.setProperty("com.mivotro.vbroker.bindDirectory",
                           Files.createTempDirectory("bind").toString());
    }

    @Test
    void orbStartsWithTheTransactionService() throws Exception {
        ORB orb = Init.orb();
        assertTrue(orb instanceof com.mivotro.vbroker.orb.ORB);
        // Init.orb returns the same instance on every call.
        assertSame(orb, Init.orb());
        assertTrue(orb.resolve_initial_references("TransactionCurrent") instanceof TSCurrentManager);
        assertNotNull(POAUtils.getRootPoa());
    }

    @Test
    void objectActivatedThroughPOAUtilsIsBoundFromASecondOrb() {
        Factory servant = new Factory();
        POA poa = POAUtils.getPersistentPoa();
        // The object id bytes double as the name that bind looks up.
        POAUtils.activate(poa, servant, "InitTestFactory".getBytes());

        // A separate ORB with default properties, so the call has to go through binding and the
        // network rather than the ORB that hosts the servant.
        ORB second = ORB.init(new String[0], new Properties());
        try {
            TransactionFactory factory = TransactionFactoryHelper.bind(second, "InitTestFactory");
            assertNull(factory.create(42));
            assertEquals(42, servant.lastTimeout, "the call reached the servant");

            // After deactivation the name no longer reaches a live object, so bind raises
            // OBJECT_NOT_EXIST.
            POAUtils.deactivate(poa, servant);
            assertThrows(org.omg.CORBA.OBJECT_NOT_EXIST.class,
                         () -> TransactionFactoryHelper.bind(second, "InitTestFactory"));
        } finally {
            // true waits for pending work to finish before shutdown returns.
            second.shutdown(true);
        }
    }

    /** Records the transaction that the server side of each call runs in. */
    static class Sync extends SynchronizationPOA {
        /**
         * Here before_completion is called as an ordinary remote method. It records the tid of the
         * transaction on the server thread, or an empty array when get_txcontext reports none
         * through a UserException.
         */
        volatile byte[] tid;

        public void before_completion() {
            try {
                tid = TSCurrentManager.threadCurrent(null).get_txcontext().current.otid.tid;
            } catch (org.omg.CORBA.UserException none) {
                tid = new byte[0];
            }
        }

        public void after_completion(Status s) {
        }
    }

    @Test
    void callCarriesTheCallersTransactionToTheServantsOrb() throws Exception {
        ORB orb = Init.orb();
        Properties jts = new Properties();
        jts.setProperty("jts.timeout_enable", "false");
        // Activates the container's transaction factory under the name InitTestJts; locateFactory
        // makes the notifier find it before the test begins a transaction.
        POAUtils.activate(POAUtils.getPersistentPoa(), new com.mivotro.ejb.jts.TransactionFactory(jts), "InitTestJts".getBytes());
        TSNotifier.getInstance(null).locateFactory();

        Properties props = new Properties();
        // Loads the transaction service into the server ORB so that it can take on the context
        // propagated with each call.
        props.setProperty("vbroker.orb.dynamicLibs.ts", "com.valrovio.services.CosTransactions.TSServiceLoader");
        com.mivotro.vbroker.orb.ORB server = (com.mivotro.vbroker.orb.ORB) ORB.init(new String[0], props);
        try {
            POA root = POAUtils.getRootPoa(server);
            // A child POA with the persistent policy; its manager must be activated, or requests
            // to it are not dispatched.
            POA poa = root.create_POA("InitTest", null, POAUtils.getPersistentPolicy(server, root));
            poa.the_POAManager().activate();
            Sync servant = new Sync();
            POAUtils.activate(poa, servant, "InitTestSync".getBytes());

            Synchronization sync = SynchronizationHelper.bind(orb, "InitTestSync");
            TSCurrentManager current = (TSCurrentManager) orb.resolve_initial_references("TransactionCurrent");
            current.begin();
            try {
                sync.before_completion();
                // Equal tid bytes show that the servant ran inside the caller's transaction.
                assertArrayEquals(current.get_txcontext().current.otid.tid, servant.tid);
            } finally {
                // In finally, so the transaction never stays tied to this thread after a failed
                // assertion.
                current.rollback();
            }
            sync.before_completion();
            // After the rollback the call carries no transaction, so the servant records an empty
            // array.
            assertEquals(0, servant.tid.length, "no transaction after the rollback");
        } finally {
            server.shutdown(true);
        }
    }

    @Test
    void helpersCarryValuesInTheOrbsAnys() {
        org.omg.CORBA.Any any = Init.orb().create_any();
        otid_tHelper.insert(any, new otid_t(7, 1, new byte[] {1, 2, 3}));
        assertArrayEquals(new byte[] {1, 2, 3}, otid_tHelper.extract(any).tid);

        // The second Any comes from the singleton ORB of ORB.init(), so the helpers are checked
        // with both ORBs.
        any = ORB.init().create_any();
        VoteHelper.insert(any, Vote.VoteReadOnly);
        assertEquals(Vote.VoteReadOnly, VoteHelper.extract(any));
    }

    @Test
    void serializedObjectsTravelAsReferences() throws Exception {
        ORB orb = Init.orb();
        // java2corba turns a plain serializable String into a reference that isJava recognises and
        // corba2java turns back.
        org.omg.CORBA.Object ref = ORBUtil.java2corba(orb, "payload");
        assertTrue(ORBUtil.isJava(orb, ref));
        assertEquals("payload", ORBUtil.corba2java(orb, ref));
        // A reference to a real servant is no Java wrapper, so corba2java returns null for it.
        org.omg.CORBA.Object other = POAUtils.activateTransient(new Factory());
        assertFalse(ORBUtil.isJava(orb, other));
        assertNull(ORBUtil.corba2java(orb, other));
    }
}
