/*
 * Integration tests for the application-client container. A single EJB container serving the Calc
 * bean starts once for the class, and the tests write jars into a temporary directory. Most tests
 * drive the container's steps directly: ModuleFactory.create loads an archive,
 * JndiUtils.registerInJndi publishes its environment, and Container.invokeAppClientMain runs its
 * Main-Class. The last test runs Container.main in a child JVM and expects it to refuse to start
 * without a product licence. Other tests cover setup from descriptor streams, an EAR holding a
 * client jar, and a missing archive.
 */
package com.borland.appclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.appclient.testclient.CalcClient;
import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.ClientModule;
import com.borland.enterprise.module.lifecycle.ClientContainerBlueprint;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.mivotro.ejb.ContainerStart;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.POAUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The application-client container behind its licence check, with the Calc bean served by an EJB container. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
public class ContainerTest {

  /**
   * Standard descriptor: the env-entry times is the Integer 3, ejb/Calc names the Calc home and
   * remote interfaces, and url/docs is a java.net.URL resource.
   */
  static final String CLIENT_XML = "<application-client><display-name>calc client</display-name>"
      + "<env-entry><env-entry-name>times</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type>"
      + "<env-entry-value>3</env-entry-value></env-entry>"
      + "<ejb-ref><ejb-ref-name>ejb/Calc</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type>"
      + "<home>com.mivotro.ejb.testbeans.CalcHome</home><remote>com.mivotro.ejb.testbeans.Calc</remote></ejb-ref>"
      + "<resource-ref><res-ref-name>url/docs</res-ref-name><res-type>java.net.URL</res-type>"
      + "<res-auth>Container</res-auth></resource-ref></application-client>";
  /**
   * Vendor descriptor that maps ejb/Calc to the JNDI name calc/Calc and url/docs to a concrete
   * URL.
   */
  static final String CLIENT_OWN = "<application-client>"
      + "<ejb-ref><ejb-ref-name>ejb/Calc</ejb-ref-name><jndi-name>calc/Calc</jndi-name></ejb-ref>"
      + "<resource-ref><res-ref-name>url/docs</res-ref-name><jndi-name>http://localhost/docs</jndi-name></resource-ref>"
      + "</application-client>";

  static com.mivotro.ejb.Container container;
  static Path dir;

  @BeforeAll
  static void start() throws Exception {
    // Points the bindDirectory property at a fresh temporary directory before anything ORB-related
    // starts.
    System.setProperty("com.mivotro.vbroker.bindDirectory", Files.createTempDirectory("bind").toString());
    // Lets InitialContext resolve java: names, such as java:comp/env/times, through URL contexts
    // in the com.mivotro.j2ee.jndi package.
    System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
    dir = Files.createTempDirectory("appclient");
    container = ContainerStart.start(ContainerStart.props(com.mivotro.ejb.ContainerTest.calcJar(dir).toString()));
  }

  @AfterAll
  static void stop() throws Exception {
    container.shutdownContainer();
    // The ORB is shut down after the container, and true makes the call wait for pending work to
    // finish.
    POAUtils.orb().shutdown(true);
  }

  /** A jar of the given entries (pairs of name and text or bytes) and classes, with the manifest's Main-Class. */
  static File jar(String name, String mainClass, Object[] entries, Class... classes) throws Exception {
    Manifest mf = new Manifest();
    mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    if (mainClass != null)
      mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
    File file = dir.resolve(name).toFile();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), mf)) {
      // entries alternates name and content, so an odd-length array fails at i + 1. byte[] content
      // is written as is, and strings are written as UTF-8.
      for (int i = 0; i < entries.length; i += 2) {
        out.putNextEntry(new JarEntry((String) entries[i]));
        out.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1] : ((String) entries[i + 1]).getBytes("UTF-8"));
      }
      for (Class c : classes) {
        // Each class is stored as its compiled file under its package path, so a.b.C becomes
        // a/b/C.class, read through the class's own loader.
        String path = c.getName().replace('.', '/') + ".class";
        out.putNextEntry(new JarEntry(path));
        out.write(c.getClassLoader().getResourceAsStream(path).readAllBytes());
      }
    }
    return file;
  }

  static File clientJar() throws Exception {
    return jar("client.jar", CalcClient.class.getName(), new Object[] {"META-INF/application-client.xml", CLIENT_XML,
        "META-INF/application-client-mivotro.xml", CLIENT_OWN}, CalcClient.class);
  }

  /** The blueprint that Container.main gives the ModuleFactory. */
  static ClientContainerBlueprint blueprint(String uri) {
    HashMap settings = new HashMap();
    // Verification on load is turned off and the validating parser is turned on.
    settings.put("container.verify.on.load", "false");
    settings.put("container.use.validating.parser", "true");
    return new ClientContainerBlueprint(uri, settings);
  }

  @Test
  void clientJarGetsItsEnvironmentAndItsMainClassCallsTheBean() throws Exception {
    // the steps of Container.main after the licence check, for "appclient client.jar ab"
    ClientModule module = (ClientModule) ModuleFactory.create(clientJar().getPath(), blueprint(null));
    JndiUtils.registerInJndi(module.getClientApp());
    ClassLoader cl = module.getClassReflector().getClassLoader();
    Class cls = cl.loadClass(module.getMainClassName());
    // The client's loader becomes the context loader before main runs, so code inside main that
    // uses the context loader finds the jar's classes.
    Thread.currentThread().setContextClassLoader(cl);
    Container.invokeAppClientMain(cls, new String[] {"ab"});
    module.cleanup();
    // The expected string is "ab" three times, matching times = 3, then the URL mapped for
    // url/docs in CLIENT_OWN.
    assertEquals("ababab http://localhost/docs", CalcClient.result);
  }

  @Test
  void initFromStreamsFillsJavaCompEnv() throws Exception {
    File jar = clientJar();
    // Only the env-entry value contains ">3<", so the stream now says 4 while the jar still says
    // 3. Finding 4 shows the value comes from the descriptor stream given first.
    Container.init(new ByteArrayInputStream(CLIENT_XML.replace(">3<", ">4<").getBytes("UTF-8")), new FileInputStream(jar));
    assertEquals(Integer.valueOf(4), new InitialContext().lookup("java:comp/env/times"));
  }

  @Test
  void earGivesItsClientJarOnlyByUri() throws Exception {
    File client = clientJar();
    File ear = jar("app.ear", null, new Object[] {"META-INF/application.xml",
        "<application><display-name>app</display-name><module><java>clients/client.jar</java></module></application>",
        "clients/client.jar", Files.readAllBytes(client.toPath())});
    // main gives the usage error for an ApplicationModule without -uri
    ApplicationModule app = (ApplicationModule) ModuleFactory.create(ear.getPath(), blueprint(null));
    // The EAR holds exactly one module, found by the URI written in application.xml, and an
    // unknown URI gives null.
    assertEquals(1, app.getSubModules().length);
    assertEquals(CalcClient.class.getName(), ((ClientModule) app.findSubModuleByURI("clients/client.jar")).getMainClassName());
    assertNull(app.findSubModuleByURI("clients/other.jar"));
    app.cleanup();
  }

  @Test
  void missingArchiveGivesNoModule() {
    // main reports "Failed to load the archive specified" and exits with 1
    assertNull(ModuleFactory.create(dir.resolve("missing.jar").toString(), blueprint(null)));
  }

  @Test
  void startCommandRefusesWithoutALicence() throws Exception {
    // A separate JVM from java.home runs Container.main on the client jar with the test class
    // path. Merging stderr into stdout lets the message be found whichever stream it goes to.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", com.mivotro.ejb.ContainerTest.classPath(),
        "--add-exports", "java.naming/com.sun.jndi.toolkit.url=ALL-UNNAMED",
        "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
        Container.class.getName(), clientJar().getPath()).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot stall on a full pipe.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(255, p.waitFor());
    assertTrue(out.contains("Exiting! Could not find a valid product license."), out);
  }
}
