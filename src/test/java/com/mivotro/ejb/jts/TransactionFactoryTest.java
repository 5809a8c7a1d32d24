/*
 * Serves the container's TransactionFactory on the shared ORB with timeouts off, and drives it
 * from a second ORB. That ORB also hosts the Resource and Synchronization servants the coordinator
 * calls back. Every servant callback appends to the calls list, and begin clears it, so each test
 * checks the callback order of one transaction. TransactionServiceTest reuses the list and both
 * servant classes.
 */
package com.mivotro.ejb.jts;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.j2ee.utils.POAUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CosTransactions.*;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The container's TransactionFactory is served by the container's ORB and called from a second
 * ORB, so that every request, reply and user exception is marshalled over loopback IIOP.
 */
class TransactionFactoryTest {
    static ORB client;
    static POA clientPoa;
    static org.omg.CosTransactions.TransactionFactory factory;
    /**
     * Synchronized because callbacks arrive on ORB threads while the test thread reads the list.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @BeforeAll
    static void start() throws Exception {
        Properties props = new Properties();
        props.setProperty("jts.timeout_enable", "false");
        // Activated as a transient object; only its stringified IOR crosses to the client ORB.
        String ior = POAUtils.orb().object_to_string(POAUtils.activateTransient(new TransactionFactory(props)));
        client = ORB.init(new String[0], new Properties());
        clientPoa = POAHelper.narrow(client.resolve_initial_references("RootPOA"));
        // The client POA must be active before the coordinator can call its servants.
        clientPoa.the_POAManager().activate();
        // Narrowed through the client ORB, so every call goes over IIOP.
        factory = TransactionFactoryHelper.narrow(client.string_to_object(ior));
    }

    static class Sync extends SynchronizationPOA {
        public void before_completion() { calls.add("before"); }
        public void after_completion(Status s) { calls.add("after " + s); }
    }

    static class Res extends ResourcePOA {
        /**
         * Always votes to commit.
         */
        public Vote prepare() { calls.add("prepare"); return Vote.VoteCommit; }
        public void rollback() { calls.add("rollback"); }
        public void commit() { calls.add("commit"); }
        public void commit_one_phase() { calls.add("commit_one_phase"); }
        public void forget() { calls.add("forget"); }
    }

    static Control begin() throws Exception {
        calls.clear();
        // Under CosTransactions, a timeout of 0 means the transaction has none.
        Control control = factory.create(0);
        Coordinator coord = control.get_coordinator();
        assertEquals(Status.StatusActive, coord.get_status());
        // servant_to_reference on the root POA activates each servant implicitly.
        coord.register_resource(ResourceHelper.narrow(clientPoa.servant_to_reference(new Res())));
        coord.register_synchronization(SynchronizationHelper.narrow(clientPoa.servant_to_reference(new Sync())));
        return control;
    }

    @Test
    void terminatorCommitsThroughResourceAndSynchronization() throws Exception {
        Control control = begin();
        // With one resource the coordinator uses commit_one_phase instead of prepare and commit,
        // between the two synchronization calls.
        control.get_terminator().commit(true);
        assertEquals(List.of("before", "commit_one_phase", "after StatusCommitted"), calls);
    }

    @Test
    void markedRollbackCommitRollsBack() throws Exception {
        Control control = begin();
        control.get_coordinator().rollback_only();
        assertEquals(Status.StatusMarkedRollback, control.get_coordinator().get_status());
        // A transaction marked rollback-only cannot commit. before_completion is not called, only
        // rollback and after_completion.
        assertThrows(TRANSACTION_ROLLEDBACK.class, () -> control.get_terminator().commit(false));
        assertEquals(List.of("rollback", "after StatusRolledBack"), calls);
    }

    @Test
    void contextRecreatesTheSameTransactionAndUserExceptionsArrive() throws Exception {
        Control control = begin();
        Coordinator coord = control.get_coordinator();
        PropagationContext ctx = coord.get_txcontext();
        // The propagation context carries the same coordinator, and recreate gives back the same
        // transaction.
        assertEquals(coord.hash_transaction(), ctx.current.coordinator.hash_transaction());
        assertTrue(coord.is_same_transaction(factory.recreate(ctx).get_coordinator()));
        // Subtransactions are not supported. register_subtran_aware on a top-level transaction
        // raises NotSubtransaction.
        assertThrows(SubtransactionsUnavailable.class, coord::create_subtransaction);
        assertThrows(NotSubtransaction.class, () -> coord.register_subtran_aware(null));
        control.get_terminator().rollback();
        // After rollback the coordinator is inactive and refuses rollback_only.
        assertThrows(Inactive.class, coord::rollback_only);
    }
}
