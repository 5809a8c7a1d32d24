/*
 * Deploys two stateful session beans built from the one CounterBean class into a container whose
 * session store (ejb.jss) is on and whose passivation timeout is one second. It then checks
 * passivation, activation, removal and the instance limit through the remote Counter interface.
 * start writes the jar, points the store at a file in a temporary folder and starts the container
 * once; both tests share that container and store and look homes up by JNDI name. Limited carries
 * its own ejb.sfsb.instance_max of 1 and ejb.sfsb.passivation_timeout of 600 in the container
 * descriptor, while Counter has neither.
 */
package com.mivotro.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivotro.ejb.testbeans.stateful.Counter;
import com.mivotro.ejb.testbeans.stateful.CounterBean;
import com.mivotro.ejb.testbeans.stateful.CounterHome;
import com.mivotro.ejb.testbeans.stateful.CounterHomeHelper;
import com.mivotro.j2ee.utils.POAUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.omg.CORBA.NO_RESOURCES;

/** The container behind its licence check: a stateful session bean, passivated into the session store. */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
public class StatefulSessionTest {

  /**
   * Package prefix for the class names written into both descriptors; it must match the package of
   * the imported Counter, CounterHome and CounterBean.
   */
  static final String P = "com.mivotro.ejb.testbeans.stateful.";

  static Container container;
  static Path dir;

  /**
   * Both beans get trans-attribute Supports on every method in the standard descriptor. The
   * container descriptor binds them under counter/Counter and counter/Limited and gives only
   * Limited its two properties. BeanJar.interfaces adds Counter, CounterHome and the bean class to
   * the jar.
   */
  static Path counterJar(Path dir) throws Exception {
    return BeanJar.write(dir.resolve("counter.jar"),
        BeanJar.ejbJar(session("Counter") + session("Limited"),
            "<container-transaction><method><ejb-name>Counter</ejb-name><method-name>*</method-name></method>"
            + "<method><ejb-name>Limited</ejb-name><method-name>*</method-name></method>"
            + "<trans-attribute>Supports</trans-attribute></container-transaction>"),
        BeanJar.mivotro("<session><ejb-name>Counter</ejb-name><bean-home-name>counter/Counter</bean-home-name></session>"
            + "<session><ejb-name>Limited</ejb-name><bean-home-name>counter/Limited</bean-home-name>"
            + property("ejb.sfsb.instance_max", "1") + property("ejb.sfsb.passivation_timeout", "600") + "</session>"),
        BeanJar.interfaces(P, new String[] {"Counter", "CounterHome"}, CounterBean.class));
  }

  /**
   * Standard descriptor entry for a stateful, container-managed session bean of the given name;
   * every name it is called with shares CounterHome, Counter and CounterBean.
   */
  static String session(String name) {
    return "<session><ejb-name>" + name + "</ejb-name><home>" + P + "CounterHome</home>"
        + "<remote>" + P + "Counter</remote><ejb-class>" + P + "CounterBean</ejb-class>"
        + "<session-type>Stateful</session-type><transaction-type>Container</transaction-type></session>";
  }

  /**
   * One property of the container descriptor, always typed String.
   */
  static String property(String name, String value) {
    return "<property><prop-name>" + name + "</prop-name><prop-type>String</prop-type><prop-value>" + value
        + "</prop-value></property>";
  }

  @BeforeAll
  static void start() throws Exception {
    dir = Files.createTempDirectory("stateful");
    // Set before the container starts, so its naming uses this run's own bind folder.
    System.setProperty("com.mivotro.vbroker.bindDirectory", Files.createDirectories(dir.resolve("bind")).toString());
    java.util.Properties props = ContainerStart.props(counterJar(dir).toString());
    // ejb.jss turns the session store on, and pstore_location names the file checked below.
    props.setProperty("ejb.jss", "true");
    props.setProperty("ejb.jss.pstore_location", dir.resolve("sessions").toString());
    // A container-wide timeout of one second lets the Counter test see passivation within a few
    // seconds.
    props.setProperty("ejb.sfsb.passivation_timeout", "1");
    container = ContainerStart.start(props);
    // The store location must exist as a regular file, not a folder, once start returns.
    assertTrue(Files.isRegularFile(dir.resolve("sessions")), "the store file of ejb.jss.pstore_location");
  }

  /** The number of states in the store. */
  int stored() throws Exception {
    // Passes null to getStorage and counts what it returns; the first test compares this count
    // before and after remove().
    return StatefulSessionHome.getStorage(null).size();
  }

  @AfterAll
  static void stop() throws Exception {
    container.shutdownContainer();
    // Waits for the shared ORB to finish shutting down, after the container has stopped.
    POAUtils.orb().shutdown(true);
  }

  static CounterHome home(String name) throws Exception {
    // The JNDI lookup yields a CORBA reference, which the generated helper narrows to CounterHome.
    return CounterHomeHelper.narrow((org.omg.CORBA.Object) new InitialContext().lookup(name));
  }

  @Test
  void eachInstanceKeepsItsStateThroughPassivationIntoTheStoreUntilRemoved() throws Exception {
    CounterHome home = home("counter/Counter");
    Counter a = home.create();
    Counter b = home.create();
    assertEquals(2, a.add(2));
    assertEquals(10, b.add(10));

    // CounterBean's counters are static, so reaching 2 means both a and b have been passivated
    // once.
    while (CounterBean.passivated.get() < 2) // the passivator's first pass
      Thread.sleep(10);
    // 2 + 3 = 5 shows a kept its state across passivation and activation.
    assertEquals(5, a.add(3), "activated again in the passivator's cycle: from memory");
    // the next pass passivates a again, the one after drops both from memory
    Thread.sleep(3000);
    assertEquals(2, stored(), "both states are in the store");
    // Snapshot of the activation count, so the next two calls can be shown to activate exactly two
    // instances.
    int activated = CounterBean.activated.get();
    assertEquals(6, a.add(1));
    // Adding 0 activates b without changing its 10.
    assertEquals(10, b.add(0));
    assertEquals(activated + 2, CounterBean.activated.get(), "both instances were activated from the store");

    a.remove();
    // Waits at most 30 × 100 ms = 3 s for the store to drop to one state.
    for (int i = 0; i < 30 && stored() > 1; i++)
      Thread.sleep(100); // the POA etherealizes the removed instance after the call
    assertEquals(1, stored(), "remove() deleted the state");
    // The removed instance refuses further calls.
    assertThrows(NoSuchObjectException.class, () -> a.add(1));
    // b is unaffected: 10 + 1 = 11.
    assertEquals(11, b.add(1));
  }

  @Test
  void createFailsOnceTheInstanceCounterExceedsEjbSfsbInstanceMaxUntilAnInstanceIsRemoved() throws Exception {
    CounterHome home = home("counter/Limited");
    Counter first = home.create();
    home.create();
    // Two creates succeed and the third fails, with the CORBA NO_RESOURCES as its cause.
    RemoteException e = assertThrows(RemoteException.class, home::create);
    assertTrue(e.getCause() instanceof NO_RESOURCES, String.valueOf(e.getCause()));
    first.remove();
    // Retries create up to 31 times, 100 ms apart, and rethrows the last failure. A fresh instance
    // starts at 0, so add(1) returns 1.
    for (int i = 0;; i++) { // its etherealization frees its slot
      try {
        assertEquals(1, home.create().add(1));
        break;
      } catch (RemoteException again) {
        if (i == 30)
          throw again;
        Thread.sleep(100);
      }
    }
  }
}
