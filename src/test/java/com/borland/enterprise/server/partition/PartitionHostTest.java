/*
 * Drives the partition services through the example PartitionHost in this JVM. The naming service
 * starts once before all tests, and every test shares the host and its naming context; the JSS and
 * JTS tests start their services as they go. After all tests the host shuts the three services
 * down, and each must report state 3, where a running service reports 1. The last test runs the
 * whole example in a child JVM. The 60-second limit applies to each test.
 */
package com.borland.enterprise.server.partition;

import static org.junit.jupiter.api.Assertions.*;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.server.partition.service.DeploymentException;
import com.borland.enterprise.server.partition.service.Lifecycle;
import com.borland.enterprise.server.partition.service.ModuleLoader;
import com.borland.jss.JssPartitionService;
import com.mivotro.ejb.jts.JtsPartitionService;
import com.mivotro.j2ee.jndi.JndiPartitionService;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.naming.Context;
import javax.naming.NameNotFoundException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.omg.CosTransactions.Status;

/** The partition services under the example host, as the host loads them. */
@Timeout(60)
class PartitionHostTest {
    static File dir;
    static PartitionHost host;
    static Context naming;

    @BeforeAll
    static void startNaming() throws Exception {
        dir = Files.createTempDirectory("partition").toFile();
        // The bind directory is set before the naming service starts and lies in the test's
        // directory; the child process gets bind2 so the two processes do not share it.
        System.setProperty("com.mivotro.vbroker.bindDirectory", new File(dir, "bind").getPath());
        // The host's progress lines go to a discarded StringWriter; errors still reach System.err.
        host = new PartitionHost(dir.getPath(), new PrintWriter(new StringWriter(), true), new PrintWriter(System.err, true));
        naming = host.startNaming();
    }

    @AfterAll
    static void shutdown() {
        host.shutdown();
        Lifecycle[] services = {JtsPartitionService.getLifecycle(), JssPartitionService.getLifecycle(),
            JndiPartitionService.getLifecycle()};
        for (int i = 0; i < services.length; i++)
            assertEquals(3, services[i].getState());
    }

    /**
     * Turns the classpath resource into a file path, which works only while test resources sit in
     * a directory rather than in a jar.
     */
    static String definitions() throws Exception {
        return new File(PartitionHostTest.class.getResource("/partition-jndi.xml").toURI()).getPath();
    }

    @Test
    void namingServesTheModulesObjectsUntilItIsUnloaded() throws Exception {
        assertEquals(1, JndiPartitionService.getLifecycle().getState());
        ModuleLoader loader = JndiPartitionService.getModuleLoader();
        IModule module = host.load(definitions());
        assertTrue(loader.isLoaded(module));
        assertEquals("Hello, test", PartitionHost.lookUp(naming, "partition/Greeter").greet("test"));

        // Unloading by key removes the bindings: the lookup then fails and the loader holds no
        // keys, so this test assumes no other module is loaded.
        loader.unload(module.getKey());
        assertThrows(NameNotFoundException.class, () -> naming.lookup("partition/Greeter"));
        assertTrue(loader.keySet().isEmpty());
    }

    @Test
    void aModuleThatFailsPartWayLeavesNoneOfItsObjectsBound() throws Exception {
        String file = new File(getClass().getResource("/partition-jndi-missing-class.xml").toURI()).getPath();
        // The definitions file with a missing class fails with DeploymentException, and
        // partition/Partial is not bound afterwards, so a failed load leaves none of the module's
        // names behind.
        assertThrows(DeploymentException.class, () -> host.load(file));
        assertThrows(NameNotFoundException.class, () -> naming.lookup("partition/Partial"));
    }

    @Test
    void sessionStoreKeepsState() throws Exception {
        assertEquals("cart", new String(host.storeAndRead("session-1", "cart".getBytes())));
        assertEquals(1, JssPartitionService.getLifecycle().getState());
    }

    @Test
    void transactionServiceBeginsAndCommits() throws Exception {
        assertEquals(Status.StatusCommitted, host.beginAndCommit());
        assertEquals(1, JtsPartitionService.getLifecycle().getState());
    }

    /** The whole example in a process of its own: the container ends it for want of a licence. */
    @Test
    void containerEndsTheHostsProcessForWantOfALicence() throws Exception {
        File outFile = new File(dir, "out.txt");
        File errFile = new File(dir, "err.txt");
        // The child uses this JVM's java and class path; the add-exports option opens a JDK naming
        // package to unnamed modules.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "--add-exports", "java.naming/com.sun.jndi.toolkit.url=ALL-UNNAMED",
                "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                "-Dcom.mivotro.vbroker.bindDirectory=" + new File(dir, "bind2"),
                "-cp", System.getProperty("java.class.path"), PartitionHost.class.getName(),
                definitions(), "partition/Greeter")
            .redirectOutput(outFile).redirectError(errFile).start();
        // Waiting 50 seconds keeps within the 60-second limit, so a hung child fails this
        // assertion rather than the timeout.
        assertTrue(p.waitFor(50, TimeUnit.SECONDS));
        String out = new String(Files.readAllBytes(outFile.toPath()));
        // The child's output is the failure message, so a wrong exit code shows how far the
        // example got.
        assertEquals(255, p.exitValue(), out);
        assertTrue(out.contains("looked up: Hello, partition"), out);
        assertTrue(new String(Files.readAllBytes(errFile.toPath())).contains("Exiting! Could not find a valid product license."));
    }
}
