/*
 * Starts jts.Main as a child JVM, waits for its ready line, and runs transactions through the
 * TransactionCurrent of this process's ORB. start sets OTScurrent_name and ejb.jts before it calls
 * Init.orb(), and the Current finds the factory by that name. The servants and calls list come
 * from TransactionFactoryTest, so the expected callback orders match. One test instead starts the
 * container's Services in this process, switches the Current to that factory with ots_name and
 * then restores the child's name.
 */
package com.mivotro.ejb.jts;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.ejb.Services;
import com.mivotro.j2ee.Init;
import com.mivotro.j2ee.utils.POAUtils;
import com.valrovio.services.CosTransactions.TSCurrentManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.omg.CORBA.SystemException;
import org.omg.CosTransactions.*;

/**
 * The transaction service as its programs use it: jts.Main serves a TransactionFactory in a
 * process of its own, and this process's ORB, set up by j2ee.Init, finds it by the name in
 * OTScurrent_name and runs transactions through the TransactionCurrent.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class TransactionServiceTest {
    /**
     * The name the child serves its factory under and the Current looks up.
     */
    static final String NAME = "TransactionServiceTestJts";
    static final List<String> calls = TransactionFactoryTest.calls;
    static Process jts;
    static TSCurrentManager current;

    /**
     * jts.Main serving a TransactionFactory under the name in a process of its own, with timeouts
     * checked every second, found through a new bind folder; returned when it is ready.
     */
    public static Process startJts(String name) throws Exception {
        File bind = Files.createTempDirectory("bind").toFile();
        // Set here for this process and passed to the child with -D, so both use the same bind
        // folder.
        System.setProperty("com.mivotro.vbroker.bindDirectory", bind.getPath());
        // Runs the same java binary and class path. Errors are merged into the output read below,
        // and -DEJBTxTimeoutInterval=1 has the child check timeouts every second.
        Process jts = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                                 "--add-exports", "java.naming/com.sun.jndi.toolkit.url=ALL-UNNAMED",
                                 "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                                 "-Dcom.mivotro.vbroker.bindDirectory=" + bind,
                                 "-DEJBTxTimeoutEnable", "-DEJBTxTimeoutInterval=1",
                                 "-cp", System.getProperty("java.class.path"), Main.class.getName(), name)
            .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(jts.getInputStream()));
        // Echoes the child's output until a line contains "is ready"; nothing after that line is
        // read.
        for (String line; !(line = out.readLine()).contains("is ready"); )
            System.out.println(line);
        return jts;
    }

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("OTScurrent_name", NAME);
        System.setProperty("ejb.jts", "true");
        jts = startJts(NAME);
        // Cast to TSCurrentManager for ots_name and register_resource, which the standard Current
        // lacks.
        current = (TSCurrentManager) Init.orb().resolve_initial_references("TransactionCurrent");
    }

    @AfterAll
    static void stop() {
        // jts is null when startJts failed.
        if (jts != null)
            jts.destroy();
    }

    static void beginAndRegister() throws Exception {
        calls.clear();
        current.begin();
        // The servants live on this process's POA and are called back from the child.
        current.register_resource(ResourceHelper.narrow(POAUtils.activateTransient(new TransactionFactoryTest.Res())));
        current.register_synchronization(SynchronizationHelper.narrow(POAUtils.activateTransient(new TransactionFactoryTest.Sync())));
    }

    @Test
    void mainWithoutANamePrintsItsUsage() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Captures standard error while main runs with no arguments, then restores it in finally.
        System.setErr(new PrintStream(buf, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        assertTrue(buf.toString().startsWith("Usage:"), buf.toString());
    }

    @Test
    void currentCommitsAndRollsBackThroughTheNamedFactory() throws Exception {
        beginAndRegister();
        current.commit(true);
        assertEquals(List.of("before", "commit_one_phase", "after StatusCommitted"), calls);

        beginAndRegister();
        current.rollback();
        assertEquals(List.of("rollback", "after StatusRolledBack"), calls);
        // After rollback no transaction is associated with this thread.
        assertEquals(Status.StatusNoTransaction, current.get_status());
    }

    @Test
    void transactionPastItsTimeoutIsRolledBack() throws Exception {
        // The timeout applies to the next begin. Resetting it to 0 in finally keeps later
        // transactions free of one.
        current.set_timeout(1);
        try {
            beginAndRegister();
        } finally {
            current.set_timeout(0);
        }
        // Waits for the child's once-a-second timeout check to roll back; only the class timeout
        // bounds this loop.
        while (!calls.contains("after StatusRolledBack"))
            Thread.sleep(100);
        assertEquals(List.of("rollback", "after StatusRolledBack"), calls);
        // The rolled-back transaction can no longer be committed.
        assertThrows(SystemException.class, () -> current.commit(false));
    }

    @Test
    void containerServesTheSameFactoryInProcess() throws Exception {
        Services services = new Services();
        // Serves the container's services in this process under the name srv.
        services.init(Init.orb(), "srv");
        try {
            current.ots_name(Services.serviceName(Services.JTS, "srv"));
            beginAndRegister();
            // _is_local is true only when the control object lives in this ORB.
            assertTrue(((org.omg.CORBA.portable.ObjectImpl) current.get_control())._is_local(),
                       "the transaction lives in this process");
            current.commit(true);
            assertEquals(List.of("before", "commit_one_phase", "after StatusCommitted"), calls);
        } finally {
            // Restores the child's factory and stops the in-process services for later tests.
            current.ots_name(NAME);
            services.shutdownAllServices();
        }
    }
}
