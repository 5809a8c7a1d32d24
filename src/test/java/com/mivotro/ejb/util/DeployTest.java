/*
 * Tests the Deploy and Shutdown command-line tools against a container running in a separate JVM.
 * The test starts ContainerStart with the calc jar and waits for its "is ready" log line. It then
 * drives list, unload and load through Deploy, and after each step checks the state by looking up
 * and calling the Calc bean. Finally it stops the container with Shutdown and checks its exit
 * code. output captures what a tool prints to System.out so the tests can assert on it.
 */
package com.mivotro.ejb.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivotro.ejb.ContainerTest;
import com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;
import com.mivotro.ejb.testbeans.CalcHome;
import com.mivotro.ejb.testbeans.CalcHomeHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Deploy and Shutdown reach a container that runs in another process by its name. */
class DeployTest {

  /**
   * JUnit creates this directory per test and deletes it afterwards; it holds the calc jar and the
   * bind directory.
   */
  @TempDir
  Path dir;

  interface Tool {
    void run() throws Exception;
  }

  /** What the tool prints. */
  static String output(Tool tool) throws Exception {
    // Saved so that finally restores it even when the tool throws; otherwise later printing in
    // this JVM would keep going to the buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Auto-flush makes println output reach buf before toString reads it.
    System.setOut(new PrintStream(buf, true));
    try {
      tool.run();
    } finally {
      System.setOut(out);
    }
    return buf.toString();
  }

  static String deploy(String... args) throws Exception {
    return output(() -> Deploy.doDeploy(args));
  }

  /**
   * Each call looks the name up anew, so every check after a deploy step uses the current binding.
   */
  static CalcHome lookup() throws Exception {
    return CalcHomeHelper.narrow((org.omg.CORBA.Object) new InitialContext().lookup("calc/Calc"));
  }

  @Test
  void anOptionShorterThanASuffixIsAnInvalidArgument() {
    // The tool must reject "-ls" with exactly this message rather than treat it as an option.
    assertEquals("Invalid argument: -ls",
        assertThrows(IllegalArgumentException.class, () -> Deploy.doDeploy(new String[] {"ejbcontainer", "-ls"})).getMessage());
  }

  @Test
  @Timeout(value = 120, unit = TimeUnit.SECONDS)
  void deployListsUnloadsAndLoadsTheJarAndShutdownStopsTheContainer() throws Exception {
    // as the vendor's launcher sets them for every program
    System.setProperty("org.omg.CORBA.ORBClass", "com.mivotro.vbroker.orb.ORB");
    // The ORB, JNDI and bind directory settings must be in place before this JVM creates its first
    // ORB or InitialContext.
    System.setProperty("org.omg.CORBA.ORBSingletonClass", "com.mivotro.vbroker.orb.ORBSingleton");
    System.setProperty("java.naming.factory.initial", "com.mivotro.j2ee.jndi.CtxFactory");
    String bind = dir.resolve("bind").toString();
    // The same bind directory is passed to the child as an argument, so both processes resolve
    // names through one directory.
    System.setProperty("com.mivotro.vbroker.bindDirectory", bind);
    // Canonical form, because the list output is matched against this exact string with contains.
    String jar = ContainerTest.calcJar(dir).toFile().getCanonicalPath();

    // The child's stderr is merged into its stdout, so one reader sees all of its log.
    Process container = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", ContainerTest.classPath(),
        "--add-exports", "java.naming/com.sun.jndi.toolkit.url=ALL-UNNAMED",
        "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
        "com.mivotro.ejb.ContainerStart", "com.mivotro.vbroker.bindDirectory=" + bind, jar)
        .redirectErrorStream(true).start();
    try {
      CompletableFuture<Boolean> ready = new CompletableFuture<>();
      BufferedReader log = new BufferedReader(new InputStreamReader(container.getInputStream()));
      // The thread keeps draining the child's output after "is ready", so the child never blocks
      // on a full pipe. The final complete(false) takes effect only if the line never appeared,
      // because a completed future ignores later completes.
      new Thread(() -> {
        log.lines().forEach(l -> {
          if (l.contains("is ready"))
            ready.complete(true);
        });
        ready.complete(false);
      }).start();
      // get throws TimeoutException if the child logs neither the ready line nor end of stream
      // within 60 seconds.
      assertTrue(ready.get(60, TimeUnit.SECONDS), "the container is ready");

      assertTrue(deploy("ejbcontainer", "-list").contains(jar));
      assertEquals("ababab", lookup().create().repeat("ab", 3));

      deploy("ejbcontainer", "-unload", jar);
      assertFalse(deploy("ejbcontainer", "-list").contains(jar));
      // the name stays in the naming service; it reaches no home any more
      assertThrows(java.rmi.RemoteException.class, () -> lookup().create());

      deploy("ejbcontainer", "-load", jar);
      assertTrue(deploy("ejbcontainer", "-list").contains(jar));
      assertEquals("cdcd", lookup().create().repeat("cd", 2));

      // For an unknown container name, Deploy throws CouldNotDeploy, while Shutdown below only
      // prints that it could not locate the manager.
      assertThrows(CouldNotDeploy.class, () -> deploy("nosuchcontainer", "-list"));

      assertTrue(output(() -> Shutdown.main(new String[] {"nosuchcontainer"}))
          .contains("Could not locate EJB/Manager[nosuchcontainer]"));
      Shutdown.main(new String[] {"ejbcontainer"});
      assertTrue(container.waitFor(60, TimeUnit.SECONDS), "the container stopped");
      // Zero means Shutdown let the container end normally.
      assertEquals(0, container.exitValue());
    } finally {
      // Has no effect once the process has exited; after a failed assertion it keeps a stray
      // container from outliving the test.
      container.destroyForcibly();
      // Shuts down this JVM's ORB, which the lookups started.
      com.mivotro.j2ee.Init.orb().shutdown(false);
    }
  }
}
