/*
 * Deploys a bean named Env, which has EnvBean as its class and Calc's interfaces, in a jar beside
 * Calc. Its standard descriptor declares env entries, two ejb refs, an ejb local ref, a resource
 * ref and a resource env ref. The vendor descriptor gives the by-name ejb ref, the resource ref
 * and the resource env ref their JNDI names. After the container starts, the data sources and the
 * queue those names point at are bound in the serial name space, and a local Env instance is
 * created. The test then calls repeat once per entry, and EnvBean's branch for each looked-up type
 * shapes the expected string.
 */
package com.mivotro.j2ee.jndi.java;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.ejb.BeanJar;
import com.mivotro.ejb.Container;
import com.mivotro.ejb.ContainerStart;
import com.mivotro.ejb.ContainerTest;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.testbeans.CalcLocal;
import com.mivotro.ejb.testbeans.CalcLocalHome;
import com.mivotro.j2ee.jndi.serial.Service;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.visitransact.jdbc1w2.MivotroConnectionPoolDataSource;
import com.mivotro.visitransact.jdbc2.MivotroDataSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The java:comp/env entries that the container gives a deployed bean (EnvBean, next to Calc):
 * env entries, ejb refs by link and by name, an ejb local ref, a resource ref and a resource env
 * ref to objects deployed in the serial name space.
 */
@Timeout(90)
class javaContextTest {

  static final String P = "com.mivotro.ejb.testbeans.";

  /**
   * ejb/Calc resolves through its ejb-link. ejb/CalcByName has no link and gets its target from
   * the jndi-name calc/Calc in ENV_OWN. jdbc/Db and jms/Orders also get their targets from
   * ENV_OWN.
   */
  static final String ENV = "<session><ejb-name>Env</ejb-name><home>" + P + "CalcHome</home><remote>" + P + "Calc</remote>"
      + "<local-home>" + P + "CalcLocalHome</local-home><local>" + P + "CalcLocal</local>"
      + "<ejb-class>" + EnvBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
      + "<transaction-type>Container</transaction-type>"
      + "<env-entry><env-entry-name>count</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type>"
      + "<env-entry-value>3</env-entry-value></env-entry>"
      + "<env-entry><env-entry-name>greeting</env-entry-name><env-entry-type>java.lang.String</env-entry-type>"
      + "<env-entry-value>hello</env-entry-value></env-entry>"
      + ref("ejb-ref", "ejb/Calc", "<ejb-link>Calc</ejb-link>") + ref("ejb-ref", "ejb/CalcByName", "")
      + "<ejb-local-ref><ejb-ref-name>ejb/CalcLocal</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type>"
      + "<local-home>" + P + "CalcLocalHome</local-home><local>" + P + "CalcLocal</local><ejb-link>Calc</ejb-link></ejb-local-ref>"
      + "<resource-ref><res-ref-name>jdbc/Db</res-ref-name><res-type>javax.sql.DataSource</res-type>"
      + "<res-auth>Container</res-auth></resource-ref>"
      + "<resource-env-ref><resource-env-ref-name>jms/Orders</resource-env-ref-name>"
      + "<resource-env-ref-type>javax.jms.Queue</resource-env-ref-type></resource-env-ref></session>";

  /**
   * env/EnvLocal, the local home name given here, is what start looks up in Global to create the
   * bean.
   */
  static final String ENV_OWN = "<session><ejb-name>Env</ejb-name><bean-home-name>env/Env</bean-home-name>"
      + "<bean-local-home-name>env/EnvLocal</bean-local-home-name>"
      + "<ejb-ref><ejb-ref-name>ejb/CalcByName</ejb-ref-name><jndi-name>calc/Calc</jndi-name></ejb-ref>"
      + "<resource-ref><res-ref-name>jdbc/Db</res-ref-name><jndi-name>serial://datasources/Db</jndi-name></resource-ref>"
      + "<resource-env-ref><resource-env-ref-name>jms/Orders</resource-env-ref-name>"
      + "<jndi-name>serial://queues/Orders</jndi-name></resource-env-ref></session>";

  /**
   * With link "<ejb-link>Calc</ejb-link>" the ref resolves by link; with "" the element ends after
   * <remote>, leaving the ref to be resolved by name.
   */
  static String ref(String kind, String name, String link) {
    return "<" + kind + "><ejb-ref-name>" + name + "</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><home>" + P
        + "CalcHome</home><remote>" + P + "Calc</remote>" + link + "</" + kind + ">";
  }

  static Container container;
  static CalcLocal env;

  @BeforeAll
  static void start() throws Exception {
    Path dir = Files.createTempDirectory("javaContext");
    System.setProperty("com.mivotro.vbroker.bindDirectory", dir.resolve("bind").toString());
    System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
    System.setProperty("vbroker.naming.serial.delegateURL", dir.resolve("pstore").toUri().toURL().toString());
    // The classes that BeanJar.write packs into the jar, built from the four Calc interface names,
    // CalcBean and EnvBean.
    Class[] classes = BeanJar.interfaces(P, new String[] {"Calc", "CalcHome", "CalcLocal", "CalcLocalHome"},
        Class.forName(P + "CalcBean"), EnvBean.class);
    // ENV is spliced into ContainerTest's descriptor before </enterprise-beans>. A
    // container-transaction giving every Env method the Supports attribute goes before
    // </assembly-descriptor>. ENV_OWN goes into the vendor descriptor the same way.
    Path jar = BeanJar.write(dir.resolve("env.jar"),
        ContainerTest.EJB_JAR.replace("</enterprise-beans>", ENV + "</enterprise-beans>").replace("</assembly-descriptor>",
            "<container-transaction><method><ejb-name>Env</ejb-name><method-name>*</method-name></method>"
            + "<trans-attribute>Supports</trans-attribute></container-transaction></assembly-descriptor>"),
        ContainerTest.EJB_MIVOTRO.replace("</enterprise-beans>", ENV_OWN + "</enterprise-beans>"), classes);
    // The serial bindings are made after the container starts; the bean looks up its resources
    // only when repeat runs in the test.
    container = ContainerStart.start(ContainerStart.props(jar.toString()));

    // what the resource refs name, deployed in the serial name space
    Service.init(POAUtils.orb());
    MivotroConnectionPoolDataSource ds = new MivotroConnectionPoolDataSource();
    // create=true lets Derby create the in-memory database on the first connection.
    ds.setUrl("jdbc:derby:memory:javaContext;create=true");
    // EnvBean's fallback returns class name, ':' and toString. Reference's toString includes the
    // address contents, which the test checks as "Content: orders".
    Reference queue = new Reference("javax.jms.Queue", new StringRefAddr("queueName", "orders"));
    Properties direct = new Properties();
    direct.setProperty("connectionType", "Direct");
    Context serial = (Context) new InitialContext().lookup("serial://");
    serial.createSubcontext("datasources").bind("Driver", ds);
    serial.bind("datasources/Db", new MivotroDataSource("serial://datasources/Db", "serial://datasources/Driver", -1, direct));
    serial.createSubcontext("queues").bind("Orders", queue);
    // The local home is cast to CalcLocalHome because Env exposes Calc's local interfaces.
    env = ((CalcLocalHome) Global.getLocalHome("env/EnvLocal").getLocalStrategy().getHome()).create();
  }

  @AfterAll
  static void stop() throws Exception {
    container.shutdownContainer();
    // true here waits for ORB requests to finish, unlike the false used in the other tests.
    POAUtils.orb().shutdown(true);
  }

  @Test
  void theBeanFindsItsEnvEntriesReferencesAndResources() throws Exception {
    // Env entries fall through to the text branch, so the result is type:value and times is
    // ignored.
    assertEquals("java.lang.Integer:3", env.repeat("count", 0));
    assertEquals("java.lang.String:hello", env.repeat("greeting", 0));
    // A remote home arrives as a CORBA object and uses "r", so 2 gives "rr"; the local ref uses
    // "l", so 2 gives "ll".
    assertEquals("rr", env.repeat("ejb/Calc", 2));
    assertEquals("rrr", env.repeat("ejb/CalcByName", 3));
    assertEquals("ll", env.repeat("ejb/CalcLocal", 2));
    // The data source branch opens a connection and returns Derby's product name.
    assertEquals("Apache Derby", env.repeat("jdbc/Db", 0));
    assertTrue(env.repeat("jms/Orders", 0).contains("Content: orders"), env.repeat("jms/Orders", 0));
  }
}
