package com.mivotro.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivotro.ejb.testbeans.Calc;
import com.mivotro.ejb.testbeans.CalcBean;
import com.mivotro.ejb.testbeans.CalcHome;
import com.mivotro.ejb.testbeans.CalcHomeHelper;
import com.mivotro.ejb.testbeans.CalcLocal;
import com.mivotro.ejb.testbeans.CalcLocalHome;
import com.mivotro.j2ee.utils.POAUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.ejb.RemoveException;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The container behind its licence check: a stateless session bean deployed from a jar and served. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
public class ContainerTest {

  static final String P = "com.mivotro.ejb.testbeans.";

  /** The descriptors of Calc: a stateless session bean with a remote and a local home. */
  public static final String EJB_JAR = BeanJar.ejbJar("<session><ejb-name>Calc</ejb-name>"
      + "<home>" + P + "CalcHome</home><remote>" + P + "Calc</remote>"
      + "<local-home>" + P + "CalcLocalHome</local-home><local>" + P + "CalcLocal</local>"
      + "<ejb-class>" + P + "CalcBean</ejb-class><session-type>Stateless</session-type>"
      + "<transaction-type>Container</transaction-type></session>",
      "<container-transaction><method><ejb-name>Calc</ejb-name><method-name>*</method-name></method>"
      + "<trans-attribute>Supports</trans-attribute></container-transaction>");
  public static final String EJB_MIVOTRO = BeanJar.mivotro("<session><ejb-name>Calc</ejb-name>"
      + "<bean-home-name>calc/Calc</bean-home-name><bean-local-home-name>calc/CalcLocal</bean-local-home-name></session>");

  /** Writes the example jar calc.jar (the bean Calc with its interfaces' generated-style classes) into dir. */
  public static Path calcJar(Path dir) throws Exception {
    return BeanJar.write(dir.resolve("calc.jar"), EJB_JAR, EJB_MIVOTRO,
        BeanJar.interfaces(P, new String[] {"Calc", "CalcHome", "CalcLocal", "CalcLocalHome"}, CalcBean.class));
  }

  /** For a try: writes calc.jar into the folder args[0]. */
  public static void main(String[] args) throws Exception {
    Path dir = java.nio.file.Paths.get(args[0]);
    Files.createDirectories(dir);
    System.out.println(calcJar(dir));
  }

  static Container container;

  @BeforeAll
  @Timeout(value = 60, unit = TimeUnit.SECONDS)
  static void start() throws Exception {
    System.setProperty("com.mivotro.vbroker.bindDirectory", Files.createTempDirectory("bind").toString());
    Path jar = calcJar(Files.createTempDirectory("beans"));
    container = ContainerStart.start(ContainerStart.props(jar.toString()));
  }

  @AfterAll
  @Timeout(value = 60, unit = TimeUnit.SECONDS)
  static void stop() throws Exception {
    container.shutdownContainer();
    POAUtils.orb().shutdown(true);
  }

  static CalcHome lookup() throws Exception {
    return CalcHomeHelper.narrow((org.omg.CORBA.Object) new InitialContext().lookup("calc/Calc"));
  }

  @Test
  void clientInAnotherThreadCallsTheBeanThroughItsHomeInJndi() throws Exception {
    CompletableFuture<String> answer = new CompletableFuture<>();
    new Thread(() -> {
      try {
        answer.complete(lookup().create().repeat("ab", 3));
      } catch (Throwable e) {
        answer.completeExceptionally(e);
      }
    }).start();
    assertEquals("ababab", answer.get(30, TimeUnit.SECONDS));
  }

  @Test
  void localHomeServesTheSameCall() throws Exception {
    CalcLocalHome home = (CalcLocalHome) Global.getLocalHome("calc/CalcLocal").getLocalStrategy().getHome();
    CalcLocal calc = home.create();
    assertEquals("xyxy", calc.repeat("xy", 2));
  }

  @Test
  void removeOfAStatelessBeanIsIgnoredAndRemoveByKeyFails() throws Exception {
    CalcHome home = lookup();
    Calc calc = home.create();
    calc.remove();
    // stateless beans ignore removes: the reference still reaches a pooled instance
    assertEquals("zz", calc.repeat("z", 2));
    RemoveException e = assertThrows(RemoveException.class, () -> home.remove("key"));
    assertTrue(e.getMessage().contains("Primary keys not supported"), e.getMessage());
  }

  /** The class path of this JVM, with the test class loader's own entries. */
  public static String classPath() {
    StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
    if (ContainerTest.class.getClassLoader() instanceof java.net.URLClassLoader)
      for (java.net.URL url : ((java.net.URLClassLoader) ContainerTest.class.getClassLoader()).getURLs())
        cp.append(File.pathSeparator).append(url.getPath());
    return cp.toString();
  }

  @Test
  void startCommandRefusesWithoutALicence() throws Exception {
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath(),
        "--add-exports", "java.naming/com.sun.jndi.toolkit.url=ALL-UNNAMED",
        "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
        "com.mivotro.ejb.Container", "ejbcontainer").redirectErrorStream(true).start();
    if (!p.waitFor(60, TimeUnit.SECONDS))
      p.destroyForcibly();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(255, p.exitValue());
    assertTrue(out.contains("Exiting! Could not find a valid product license."), out);
  }
}
