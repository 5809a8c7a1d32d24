package com.mivotro.j2ee.jndi;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.j2ee.jndi.serial.Service;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.naming.FactoryBuilder;
import com.mivotro.vbroker.orb.ORB;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The deployer of the naming service's root context, started in a process of its own with the
 * resource references sent to the serial name space (-DuseSerialForResRefs): the file's names, with
 * or without serial://, are bound through the serial provider that Service started.
 */
@Timeout(120)
class DeployerTest {

    /**
     * Started in the test and shut down once by stop after all tests, so it is shared across the
     * class.
     */
    static ORB orb;

    @AfterAll
    static void stop() {
        orb.shutdown(false);
    }

    /**
     * Builds one property element, e.g. property("databaseName", "Orders") gives
     * <property><prop-name>databaseName</prop-name><prop-value>Orders</prop-value></property>.
     */
    static String property(String name, String value) {
        return "<property><prop-name>" + name + "</prop-name><prop-value>" + value + "</prop-value></property>";
    }

    @Test
    void deploysTheDefinitionsThroughTheSerialProviderAndListsThemInTheLog() throws Exception {
        Path dir = Files.createTempDirectory("jndiDeployer");
        // These properties are set before the ORB, the naming factory and Service.init start, so
        // those calls already see them.
        System.setProperty("com.mivotro.vbroker.bindDirectory", dir.resolve("bind").toString());
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.mivotro.j2ee.jndi.CtxFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
        System.setProperty("vbroker.naming.serial.delegateURL", dir.resolve("pstore").toUri().toURL().toString());
        orb = POAUtils.orb();
        new FactoryBuilder(new String[] { "jndiDeployerTestNS" }, orb);
        Service.init(orb);

        StringBuffer objects = new StringBuffer("<jndi-definitions>");
        for (String name : new String[] { "serial://objects/Orders", "objects/Billing" })
            objects.append("<jndi-object><jndi-name>" + name + "</jndi-name><class-name>org.apache.derby.jdbc.EmbeddedDataSource"
                + "</class-name>" + property("databaseName", name.substring(name.lastIndexOf('/') + 1)) + "</jndi-object>");
        // Each driver gets its own in-memory Derby URL, e.g. jdbc:derby:memory:DriverA.
        for (String name : new String[] { "DriverA", "DriverB" })
            objects.append("<driver-datasource><jndi-name>datasources/" + name + "</jndi-name><datasource-class-name>"
                + "com.mivotro.visitransact.jdbc1w2.MivotroConnectionPoolDataSource</datasource-class-name>"
                + property("url", "jdbc:derby:memory:" + name) + "</driver-datasource>");
        for (String name : new String[] { "TxA", "TxB" })
            objects.append("<visitransact-datasource><jndi-name>datasources/" + name + "</jndi-name>"
                + "<driver-datasource-jndiname>datasources/DriverA</driver-datasource-jndiname>"
                + property("connectionType", "Direct") + "</visitransact-datasource>");
        Path file = Files.write(dir.resolve("jndi-definitions.xml"), objects.append("</jndi-definitions>").toString().getBytes("UTF-8"));

        // The child uses the same java binary and class path and the same bind directory as this
        // process. The --add-exports flag opens the JDK's URL-context toolkit package to
        // class-path code. -DuseSerialForResRefs is passed with no value.
        Process deployer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "--add-exports", "java.naming/com.sun.jndi.toolkit.url=ALL-UNNAMED",
                "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true", "-Dorg.omg.CORBA.ORBClass=" + ORB.class.getName(),
                "-D" + Context.INITIAL_CONTEXT_FACTORY + "=com.mivotro.j2ee.jndi.CtxFactory", "-D" + Context.URL_PKG_PREFIXES + "=com.mivotro.j2ee.jndi",
                "-Dcom.mivotro.vbroker.bindDirectory=" + dir.resolve("bind"), "-DuseSerialForResRefs",
                "-cp", System.getProperty("java.class.path"), Deployer.class.getName(), "-deployAll", file.toString())
            .inheritIO().start();
        // waitFor blocks until the child ends, within the class's 120-second timeout; exit code 0
        // is taken as a completed deployment.
        assertEquals(0, deployer.waitFor());
        Context ctx = new InitialContext();
        assertEquals("Orders", ((EmbeddedDataSource) ctx.lookup("serial://objects/Orders")).getDatabaseName());
        assertEquals("Billing", ((EmbeddedDataSource) ctx.lookup("serial://objects/Billing")).getDatabaseName());
        assertEquals("serial://datasources/DriverA",
            ((com.mivotro.visitransact.jdbc2.MivotroDataSource) ctx.lookup("serial://datasources/TxB")).getDriverDatasourceJndiname());

        // Deployer's logger is raised to DEBUG and written into a StringWriter, so the -list run
        // below can be checked from its log rather than from standard output.
        StringWriter log = new StringWriter();
        Logger logger = Logger.getLogger(Deployer.class);
        logger.setLevel(Level.DEBUG);
        logger.addAppender(new WriterAppender(new SimpleLayout(), log));
        Deployer.main(new String[] { "-list", "serial://datasources" });
        for (String name : new String[] { "DriverA", "DriverB", "TxA", "TxB" })
            assertTrue(log.toString().contains("DEBUG - name  = " + name), log.toString());
        assertTrue(log.toString().contains("class = com.mivotro.visitransact.jdbc1w2.MivotroConnectionPoolDataSource"));
    }
}
