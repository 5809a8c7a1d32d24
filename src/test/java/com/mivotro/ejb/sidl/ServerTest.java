/*
 * Starts a container with ContainerTest's calc jar and checks two ways of serving a SIDL home for
 * it. One loads a copy of the jar while the container property ejb.sidl is set; the other runs
 * sidl.Server on a thread for named homes. Both end in idlAndRepeat, which calls the SIDL home by
 * CORBA dynamic invocation. It expects the simplified IDL to declare repeat and repeat("ab", 3) to
 * return "ababab". calcAs gives each extra deployment its own home names by rewriting the calc/
 * prefix in a copied jar's container descriptor.
 */
package com.mivotro.ejb.sidl;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.ejb.Container;
import com.mivotro.ejb.ContainerStart;
import com.mivotro.ejb.ContainerTest;
import com.mivotro.j2ee.utils.POAUtils;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** SIDL servants of a deployed bean: the container's (ejb.sidl) and those of sidl.Server. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class ServerTest {

  static Container container;
  static Path jar;

  @BeforeAll
  static void start() throws Exception {
    // A new bind folder for each run, set before the container starts.
    System.setProperty("com.mivotro.vbroker.bindDirectory", Files.createTempDirectory("bind").toString());
    jar = ContainerTest.calcJar(Files.createTempDirectory("beans"));
    container = ContainerStart.start(ContainerStart.props(jar.toString()));
  }

  @AfterAll
  static void stop() throws Exception {
    container.shutdownContainer();
    // Waits for the shared ORB to shut down once the container has stopped.
    POAUtils.orb().shutdown(true);
  }

  /** From another thread, as a client: the SIDL home's getSimplifiedIDL, then repeat("ab", 3) on a created bean. */
  static String idlAndRepeat(String name) throws Exception {
    // Runs on a thread of its own as a client; get waits at most 30 s, and a failure arrives
    // wrapped in an ExecutionException.
    return CompletableFuture.supplyAsync(() -> {
      try {
        ORB orb = POAUtils.orb();
        org.omg.CORBA.Object home = (org.omg.CORBA.Object) new InitialContext().lookup(name);
        Request idl = home._request("getSimplifiedIDL");
        // The return type must be set before invoke so the wstring reply can be read.
        idl.set_return_type(orb.get_primitive_tc(TCKind.tk_wstring));
        idl.invoke();
        Request create = home._request("create");
        create.set_return_type(orb.get_primitive_tc(TCKind.tk_objref));
        create.invoke();
        // repeat is called on the bean object that create returned, with the wstring "ab" and the
        // long 3.
        Request repeat = create.return_value().extract_Object()._request("repeat");
        repeat.add_in_arg().insert_wstring("ab");
        repeat.add_in_arg().insert_long(3);
        repeat.set_return_type(orb.get_primitive_tc(TCKind.tk_wstring));
        repeat.invoke();
        // Yields e.g. "true ababab": whether the IDL declares repeat, a space, then repeat's
        // result.
        return idl.return_value().extract_wstring().contains("wstring repeat(in wstring arg0, in long arg1);")
            + " " + repeat.return_value().extract_wstring();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }, r -> new Thread(r).start()).get(30, TimeUnit.SECONDS);
  }

  /** Calc once more, under the home names name/... */
  static Path calcAs(String name) throws Exception {
    // Files.copy fails if name.jar already exists, so each name can be used once per run.
    Path copy = Files.copy(jar, jar.resolveSibling(name + ".jar"));
    try (FileSystem fs = FileSystems.newFileSystem(copy)) {
      // Writes through a zip file system; the copy on disk is updated when the file system closes.
      Files.writeString(fs.getPath("META-INF/ejb-mivotro.xml"), ContainerTest.EJB_MIVOTRO.replace("calc/", name + "/"));
    }
    return copy;
  }

  @Test
  void containerWithSidlSetBindsTheSidlHomeWhoseCallsReachTheBean() throws Exception {
    // deployed with ejb.sidl set
    Path jar2 = calcAs("calc2");
    // ejb.sidl is set only while this jar loads and is removed afterwards, so other deployments do
    // not get it.
    com.mivotro.ejb.Properties.getProperties().setProperty("ejb.sidl", "true");
    try {
      // An empty list is expected when the jar deploys.
      assertEquals(List.of(), container.load(jar2.toString()));
    } finally {
      com.mivotro.ejb.Properties.getProperties().remove("ejb.sidl");
    }
    // The SIDL home is bound as sidl/ followed by the home name.
    assertEquals("true ababab", idlAndRepeat("sidl/calc2/Calc"));
  }

  @Test
  void serverServesEachNamedHomeUnderItsSidlName() throws Exception {
    // calc3 loads without ejb.sidl, so its SIDL home can come only from Server.
    assertEquals(List.of(), container.load(calcAs("calc3").toString()));
    // A one-element array lets the thread hand a failure back to the test thread.
    Throwable[] failure = new Throwable[1];
    Thread server = new Thread(() -> {
      try {
        new Server().doMain(new String[] { "-debug", "calc/Calc", "calc3/Calc" });
      } catch (InterruptedException stopped) {
      } catch (Throwable t) {
        failure[0] = t;
      }
    });
    // A daemon thread cannot keep the JVM running.
    server.setDaemon(true);
    server.start();
    try {
      while (true) {
        // Fails early if the server thread has already thrown, rather than polling until the class
        // timeout.
        if (failure[0] != null)
          throw new AssertionError(failure[0]);
        try {
          new InitialContext().lookup("sidl/calc3/Calc");
          break;
        } catch (NameNotFoundException notYet) {
          Thread.sleep(100);
        }
      }
      assertEquals("true ababab", idlAndRepeat("sidl/calc/Calc"));
      assertEquals("true ababab", idlAndRepeat("sidl/calc3/Calc"));
    } finally {
      // Interrupting ends doMain; the thread swallows the resulting InterruptedException.
      server.interrupt();
    }
  }
}
