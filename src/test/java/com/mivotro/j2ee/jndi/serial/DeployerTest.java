/*
 * Starts a Derby network server on a free port and a NameServer in a child JVM, waits for the
 * child's "ready" line, then starts the serial provider in this JVM with Service. The first test
 * copies the example definitions file with the free port written in. It then drives Deployer and
 * TestClient through run, which captures what their main prints: deploy, list, look up, undeploy
 * and deploy again with -remote. The second test checks that an unknown class stops a deployment.
 * The static fields carry the processes and servers from setup to teardown.
 */
package com.mivotro.j2ee.jndi.serial;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.naming.NameServer;
import com.mivotro.vbroker.orb.ORB;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.apache.derby.drda.NetworkServerControl;
import org.apache.derby.jdbc.ClientDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The serial Deployer's commands, on the definitions files beside this class, against a serial
 * provider (started by Service over a file store) found in the naming service of another process,
 * and TestClient on what they deploy. The example file's network-client data sources reach a Derby
 * network server started here on a free port, written into a copy of the file in place of 1527.
 */
@Timeout(120)
class DeployerTest {

    static ORB orb;
    static Process naming;
    static NetworkServerControl derby;
    static int port;

    /** A definitions file of the test resources beside this class. */
    static String file(String name) throws Exception {
        // Converting the resource URL to a File needs a file: URL, so the definitions files must
        // lie on the file system.
        return new java.io.File(DeployerTest.class.getResource(name).toURI()).getPath();
    }

    /** Runs a command of a program's main and returns what it printed. */
    static String run(String program, String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The capturing stream autoflushes, and finally puts System.out back even when main
        // throws, which reaches the caller wrapped by invoke.
        System.setOut(new PrintStream(bytes, true));
        try {
            // The (Object) cast passes args as the single String[] parameter instead of spreading
            // it as varargs.
            Class.forName(program).getMethod("main", String[].class).invoke(null, (Object) args);
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @BeforeAll
    static void startNamingAndTheProvider() throws Exception {
        java.nio.file.Path dir = Files.createTempDirectory("deployer");
        System.setProperty("com.mivotro.vbroker.bindDirectory", dir.resolve("bind").toString());
        // Derby keeps its databases under the temporary directory.
        System.setProperty("derby.system.home", dir.toString());
        // The socket is only used to get a free port from the OS and is closed before Derby binds
        // that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        derby = new NetworkServerControl(InetAddress.getByName("localhost"), port);
        derby.start(null);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.mivotro.j2ee.jndi.CtxFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
        System.setProperty("vbroker.naming.serial.delegateURL", dir.resolve("pstore").toUri().toURL().toString());
        // redirectErrorStream merges the child's stderr into its stdout, so the one reader below
        // sees both.
        naming = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                    "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                                    "-Dorg.omg.CORBA.ORBClass=" + ORB.class.getName(),
                                    "-Dcom.mivotro.vbroker.bindDirectory=" + dir.resolve("bind"),
                                    "-cp", System.getProperty("java.class.path"), NameServer.class.getName())
            .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(naming.getInputStream()));
        // Echoes the child's output until a line ends with "ready"; only then are the ORB and the
        // provider started against it.
        for (String line; !(line = out.readLine()).endsWith("ready"); )
            System.out.println(line);
        orb = POAUtils.orb();
        Service.init(orb);
    }

    @AfterAll
    static void stop() throws Exception {
        derby.shutdown();
        orb.shutdown(false);
        naming.destroy();
    }

    @Test
    void deploysListsUndeploysAndDeploysRemotely() throws Exception {
        // Only the literal element text ">1527<" is replaced, e.g. ">1527<" becomes ">50123<" for
        // port 50123. writeString returns the temporary path, whose string is used as the file
        // argument.
        String file = Files.writeString(Files.createTempFile("jndi-definitions", ".xml"),
            Files.readString(Path.of(file("jndi-definitions.xml"))).replace(">1527<", ">" + port + "<")).toString();
        String deployer = Deployer.class.getName();
        // Deployment output is ignored here; the listing and lookups below check its effect.
        run(deployer, "-deployAll", file);

        String listing = run(deployer, "-list", "serial://datasources");
        // Listing lines use two spaces before '=', as in "name  = DerbyPool".
        for (String name : new String[] { "DerbyXA", "DerbyPool", "ShopXA", "ShopDirect" })
            assertTrue(listing.contains("name  = " + name), listing);
        assertTrue(listing.contains("class = com.mivotro.visitransact.jdbc2.MivotroDataSource"), listing);
        Context ctx = new InitialContext();
        assertEquals("orders", ((ClientDataSource) ctx.lookup("serial://objects/Orders")).getDatabaseName());
        assertEquals("billing", ((ClientDataSource) ctx.lookup("serial://objects/Billing")).getDatabaseName());

        // TestClient prints which connection call it makes, which shows the pooled and XA sources
        // were deployed as those kinds.
        String client = run(TestClient.class.getName(), "serial://datasources/DerbyPool");
        assertTrue(client.contains("Calling getPooledConnection() on it"), client);
        client = run(TestClient.class.getName(), "serial://datasources/DerbyXA");
        assertTrue(client.contains("Calling getXAConnection() on it"), client);

        run(deployer, "-unDeployAll", file);
        assertThrows(NameNotFoundException.class, () -> ctx.lookup("serial://objects/Orders"));
        // After -unDeployAll the listing has no names, so no "name  =" line appears.
        assertFalse(run(deployer, "-list", "serial://datasources").contains("name  ="));

        // -remote deploys the same file again, and the same objects come back.
        run(deployer, "-remote", file);
        assertEquals("orders", ((ClientDataSource) ctx.lookup("serial://objects/Orders")).getDatabaseName());
        assertTrue(run(deployer, "-list", "serial://datasources").contains("name  = ShopDirect"));
    }

    @Test
    void aClassThatDoesNotExistStopsTheDeployment() throws Exception {
        String file = file("jndi-definitions-missing-class.xml");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new Deployer(file).deployAll());
        assertEquals("Could not create [org.example.NoSuchQueue]: java.lang.ClassNotFoundException: org.example.NoSuchQueue",
            e.getMessage());
        assertThrows(NameNotFoundException.class, () -> new InitialContext().lookup("serial://objects/Missing"));
    }
}
