package com.mivotro.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivotro.ejb.testbeans.mdb.RecorderBean;
import com.mivotro.ejb.testbeans.mdb.SenderBean;
import com.mivotro.j2ee.jndi.serial.Service;
import com.mivotro.j2ee.utils.POAUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Message-driven beans in the container behind its licence check, on an embedded broker whose
 * connection factory and destinations a JNDI-definitions file binds in the serial name space.
 */
@Timeout(value = 90, unit = TimeUnit.SECONDS)
public class MessageDrivenBeanTest {

  static final String BEAN = RecorderBean.class.getName();

  static String property(String name, String value) {
    return "<property><prop-name>" + name + "</prop-name><prop-value>" + value + "</prop-value></property>";
  }

  static String object(String name, String className, String... properties) {
    String object = "<jndi-object><jndi-name>serial://jms/" + name + "</jndi-name><class-name>" + className + "</class-name>";
    for (int i = 0; i < properties.length; i += 2)
      object += property(properties[i], properties[i + 1]);
    return object + "</jndi-object>";
  }

  static final String DEFINITIONS = "<jndi-definitions>"
      + object("Factory", "org.apache.activemq.ActiveMQConnectionFactory", "brokerURL", "vm://mdb?create=false")
      // the XA factory of the Required beans: a rolled back delivery goes back to the connection
      // consumer, which hands it to a server session again
      + object("XAFactory", "org.apache.activemq.ActiveMQXAConnectionFactory", "brokerURL", "vm://mdb?create=false",
          "nonBlockingRedelivery", "true")
      + object("Orders", "org.apache.activemq.command.ActiveMQQueue", "physicalName", "Orders")
      + object("News", "org.apache.activemq.command.ActiveMQTopic", "physicalName", "News")
      + object("Payments", "org.apache.activemq.command.ActiveMQQueue", "physicalName", "Payments")
      + object("Requests", "org.apache.activemq.command.ActiveMQQueue", "physicalName", "Requests")
      + object("Alerts", "org.apache.activemq.command.ActiveMQTopic", "physicalName", "Alerts")
      + "</jndi-definitions>";

  static String mdb(String name, String type) {
    return mdb(name, BEAN, type, "");
  }

  static String mdb(String name, String beanClass, String type, String more) {
    return "<message-driven><ejb-name>" + name + "</ejb-name><ejb-class>" + beanClass + "</ejb-class>"
        + "<transaction-type>Container</transaction-type><message-driven-destination><destination-type>"
        + type + "</destination-type></message-driven-destination>" + more + "</message-driven>";
  }

  static String tx(String name, String attribute) {
    return "<container-transaction><method><ejb-name>" + name + "</ejb-name><method-name>*</method-name></method>"
        + "<trans-attribute>" + attribute + "</trans-attribute></container-transaction>";
  }

  static String own(String name, String destination, String factory) {
    return own(name, destination, factory, "");
  }

  static String own(String name, String destination, String factory, String more) {
    return "<message-driven><ejb-name>" + name + "</ejb-name><message-driven-destination-name>serial://jms/"
        + destination + "</message-driven-destination-name><connection-factory-name>serial://jms/" + factory
        + "</connection-factory-name>" + more + "</message-driven>";
  }

  /** The SenderBean's resource reference jms/Factory, in the ejb-jar.xml and in the container's own descriptor. */
  static final String REF = "<resource-ref><res-ref-name>jms/Factory</res-ref-name><res-type>javax.jms.QueueConnectionFactory"
      + "</res-type><res-auth>Container</res-auth></resource-ref>";
  static final String OWN_REF = "<resource-ref><res-ref-name>jms/Factory</res-ref-name>"
      + "<jndi-name>serial://jms/XAFactory</jndi-name></resource-ref>";

  static final String EJB_JAR = BeanJar.ejbJar(
      mdb("OrderRecorder", "javax.jms.Queue") + mdb("NewsRecorder", "javax.jms.Topic")
      + mdb("PaymentRecorder", "javax.jms.Queue")
      + mdb("Answerer", SenderBean.class.getName(), "javax.jms.Queue", REF)
      // non-durable: a second durable subscriber would take the client ID that NewsRecorder's connection holds
      + mdb("AlertAnswerer", SenderBean.class.getName(), "javax.jms.Topic", REF).replace("</destination-type>",
          "</destination-type><subscription-durability>NonDurable</subscription-durability>"),
      tx("OrderRecorder", "NotSupported") + tx("NewsRecorder", "NotSupported") + tx("PaymentRecorder", "Required")
      + tx("Answerer", "Required") + tx("AlertAnswerer", "Required"));
  static final String EJB_MIVOTRO = BeanJar.mivotro(
      own("OrderRecorder", "Orders", "Factory") + own("NewsRecorder", "News", "Factory")
      + own("PaymentRecorder", "Payments", "XAFactory")
      + own("Answerer", "Requests", "XAFactory", OWN_REF) + own("AlertAnswerer", "Alerts", "XAFactory", OWN_REF));

  static BrokerService broker;
  static Container container;

  @BeforeAll
  static void start() throws Exception {
    Path dir = Files.createTempDirectory("mdb");
    System.setProperty("com.mivotro.vbroker.bindDirectory", dir.resolve("bind").toString());
    System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
    System.setProperty("vbroker.naming.serial.delegateURL", dir.resolve("pstore").toUri().toURL().toString());
    broker = new BrokerService();
    broker.setBrokerName("mdb");
    broker.setPersistent(false);
    broker.setUseJmx(false);
    broker.start();
    Path definitions = Files.write(dir.resolve("jms.xml"), DEFINITIONS.getBytes("UTF-8"));
    Path jar = BeanJar.write(dir.resolve("mdb.jar"), EJB_JAR, EJB_MIVOTRO, RecorderBean.class, SenderBean.class);
    java.util.Properties props = ContainerStart.props("");
    props.setProperty("ejb.jts", "true");
    container = ContainerStart.start(props);
    Service.init(POAUtils.orb()); // the serial provider, over a file store

    java.util.Vector problems = container.load(definitions + File.pathSeparator + jar);
    assertTrue(problems.isEmpty(), problems.toString());
  }

  @AfterAll
  static void stop() throws Exception {
    container.shutdownContainer();
    POAUtils.orb().shutdown(true);
    broker.stop();
  }

  /** Sends text to the destination bound under serial://jms/name, through the bound factory. */
  static void send(String name, String text) throws Exception {
    Context ctx = new InitialContext();
    Connection c = ((ConnectionFactory) ctx.lookup("serial://jms/Factory")).createConnection();
    try {
      Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
      s.createProducer((Destination) ctx.lookup("serial://jms/" + name)).send(s.createTextMessage(text));
    } finally {
      c.close();
    }
  }

  /** Records what arrives on the queue Replies until the returned connection is closed. */
  static Connection replies() throws Exception {
    Connection c = ((ConnectionFactory) new InitialContext().lookup("serial://jms/Factory")).createConnection();
    Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
    s.createConsumer(s.createQueue("Replies")).setMessageListener(RecorderBean::record);
    c.start();
    return c;
  }

  static final String PROXY = "com.mivotro.visitransact.jms.QueueConnectionFactoryProxy";

  static String next() throws InterruptedException {
    return RecorderBean.DELIVERIES.poll(20, TimeUnit.SECONDS);
  }

  @Test
  void queueBeanReceivesTheMessagesSentToItsQueue() throws Exception {
    send("Orders", "first");
    send("Orders", "second");
    // the pool's sessions run on several threads: the order of the two deliveries is not fixed
    assertEquals(new java.util.TreeSet<>(java.util.List.of("queue://Orders first", "queue://Orders second")),
        new java.util.TreeSet<>(java.util.List.of(next(), next())));
  }

  @Test
  void topicBeanReceivesTheMessagesPublishedOnItsTopic() throws Exception {
    send("News", "headline");
    assertEquals("topic://News headline", next());
  }

  @Test
  void requiredDeliveryMarkedForRollbackIsDeliveredAgain() throws Exception {
    send("Payments", "rollback 1");
    assertEquals("queue://Payments rollback 1", next());
    assertEquals("queue://Payments rollback 1 redelivered", next());
  }

  @Test
  void requiredTopicBeanSendsOnlyInTheDeliveryThatCommitsAndGetsARolledBackMessageAgain() throws Exception {
    Connection c = replies();
    try {
      send("Alerts", "rollback 2");
      // what the bean sends in the delivery that it marks for rollback never arrives
      assertEquals(java.util.List.of(PROXY, "answered", PROXY, "answered", "queue://Replies reply to rollback 2 redelivered"),
          java.util.Arrays.asList(next(), next(), next(), next(), next()));
    } finally {
      c.close();
    }
  }

  @Test
  void requiredDeliveryWhoseBeanThrowsIsDeliveredAgain() throws Exception {
    send("Payments", "throw 1");
    assertEquals("queue://Payments throw 1", next());
    assertEquals("queue://Payments throw 1 redelivered", next());
  }

  @Test
  void requiredBeanOnAFactoryWithoutXaIsRefusedAtDeployment() throws Exception {
    Path jar = BeanJar.write(Files.createTempDirectory("mdb").resolve("plain.jar"),
        BeanJar.ejbJar(mdb("Plain", "javax.jms.Queue"), tx("Plain", "Required")),
        BeanJar.mivotro(own("Plain", "Orders", "Factory")), RecorderBean.class);
    java.util.Vector problems = container.load(jar.toString());
    assertEquals(1, problems.size());
    assertTrue(problems.get(0).toString().contains("Possible misconfiguration of JNDI objects"), problems.toString());
  }

  @Test
  void aMessageThatABeanSendsThroughItsResourceReferenceIsDeliveredAfterTheCommit() throws Exception {
    Connection c = replies();
    try {
      send("Requests", "ping");
      assertEquals(PROXY, next());
      // the bean waits a second after the send: the reply comes only once its transaction commits
      assertEquals("answered", next());
      assertEquals("queue://Replies reply to ping", next());
    } finally {
      c.close();
    }
  }
}
