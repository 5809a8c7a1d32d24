package com.mivotro.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivotro.ejb.testbeans.entity.Acct;
import com.mivotro.ejb.testbeans.entity.AcctBean;
import com.mivotro.ejb.testbeans.entity.AcctHelper;
import com.mivotro.ejb.testbeans.entity.AcctHome;
import com.mivotro.ejb.testbeans.entity.AcctHomeHelper;
import com.mivotro.ejb.testbeans.entity.AcctHomePOAInvokeHandler;
import com.mivotro.ejb.testbeans.entity.AcctPOAInvokeHandler;
import com.mivotro.ejb.testbeans.entity.BmpAcctBean;
import com.mivotro.ejb.testbeans.entity._AcctHome_Stub;
import com.mivotro.ejb.testbeans.entity._Acct_Stub;
import com.mivotro.j2ee.jndi.serial.Service;
import com.mivotro.j2ee.utils.POAUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.ejb.DuplicateKeyException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Entity beans in the container over embedded Derby: the account as a CMP 1.x bean (table ACCT,
 * made by the container for the cloudscape dialect) and as a BMP bean (table BMPACCT), all
 * methods Required, with the data sources from a JNDI-definitions module.
 */
@Timeout(value = 120, unit = TimeUnit.SECONDS)
public class EntityBeanTest {

  static final String P = "com.mivotro.ejb.testbeans.entity.";
  static final String DB = "jdbc:derby:memory:entitytest";

  static String property(String name, String value) {
    return "<property><prop-name>" + name + "</prop-name><prop-value>" + value + "</prop-value></property>";
  }

  /**
   * The driver data source over Derby, with a user and no password, and the VisiTransact data
   * source that the beans name.
   */
  static final String JNDI = "<jndi-definitions><driver-datasource><jndi-name>serial://datasources/AccountsDriver</jndi-name>"
      + "<datasource-class-name>com.mivotro.visitransact.jdbc1w2.MivotroConnectionPoolDataSource</datasource-class-name>"
      + property("url", DB) + property("user", "app") + property("driverClassName", "org.apache.derby.jdbc.EmbeddedDriver") + "</driver-datasource>"
      + "<visitransact-datasource><jndi-name>serial://datasources/Accounts</jndi-name>"
      + "<driver-datasource-jndiname>serial://datasources/AccountsDriver</driver-datasource-jndiname>"
      + property("connectionType", "Direct") + property("dialect", "cloudscape") + "</visitransact-datasource></jndi-definitions>";

  static String entity(String name, String persistence, String cmp) {
    return "<entity><ejb-name>" + name + "</ejb-name><home>" + P + "AcctHome</home><remote>" + P + "Acct</remote>"
        + "<ejb-class>" + P + name + "Bean</ejb-class><persistence-type>" + persistence + "</persistence-type>"
        + "<prim-key-class>java.lang.String</prim-key-class><reentrant>False</reentrant>" + cmp
        + "<resource-ref><res-ref-name>jdbc/Accounts</res-ref-name><res-type>javax.sql.DataSource</res-type>"
        + "<res-auth>Container</res-auth></resource-ref></entity>";
  }

  static String mivotro(String name, String cmpInfo) {
    return "<entity><ejb-name>" + name + "</ejb-name><bean-home-name>entity/" + name + "</bean-home-name>"
        + "<resource-ref><res-ref-name>jdbc/Accounts</res-ref-name><jndi-name>serial://datasources/Accounts</jndi-name>"
        + "</resource-ref>" + cmpInfo + "</entity>";
  }

  static final String EJB_JAR = BeanJar.ejbJar(
      entity("Acct", "Container", "<cmp-version>1.x</cmp-version><cmp-field><field-name>name</field-name></cmp-field>"
          + "<cmp-field><field-name>owner</field-name></cmp-field><cmp-field><field-name>balance</field-name></cmp-field>"
          + "<primkey-field>name</primkey-field>")
      + entity("BmpAcct", "Bean", ""),
      "<container-transaction><method><ejb-name>Acct</ejb-name><method-name>*</method-name></method>"
      + "<method><ejb-name>BmpAcct</ejb-name><method-name>*</method-name></method>"
      + "<trans-attribute>Required</trans-attribute></container-transaction>");
  static final String EJB_MIVOTRO = BeanJar.mivotro(
      mivotro("Acct", "<cmp-info><table-name>ACCT</table-name><finder>"
          + "<method-signature>findByOwner(java.lang.String owner)</method-signature>"
          + "<where-clause>owner = :owner</where-clause></finder></cmp-info>")
      + mivotro("BmpAcct", ""));

  static Container container;
  static AcctHome cmp;
  static AcctHome bmp;

  @BeforeAll
  static void start() throws Exception {
    Path dir = Files.createTempDirectory("entity");
    System.setProperty("com.mivotro.vbroker.bindDirectory", dir.resolve("bind").toString());
    System.setProperty("vbroker.naming.serial.delegateURL", dir.resolve("pstore").toUri().toURL().toString());
    System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
    System.setProperty("derby.system.home", dir.toString());
    try (Connection c = DriverManager.getConnection(DB + ";create=true")) {
      c.createStatement().execute("CREATE TABLE BMPACCT (NAME VARCHAR(20) PRIMARY KEY, OWNER VARCHAR(20), BALANCE INT)");
    }
    Path jndi = Files.write(dir.resolve("accounts.xml"), JNDI.getBytes("UTF-8"));
    Path jar = BeanJar.write(dir.resolve("accounts.jar"), EJB_JAR, EJB_MIVOTRO,
        Acct.class, AcctHelper.class, AcctPOAInvokeHandler.class, _Acct_Stub.class,
        AcctHome.class, AcctHomeHelper.class, AcctHomePOAInvokeHandler.class, _AcctHome_Stub.class,
        AcctBean.class, BmpAcctBean.class);
    java.util.Properties props = ContainerStart.props(jar.toString());
    props.setProperty("ejb.jts", "true"); // the container's in-process transaction service
    container = ContainerStart.start(props);
    // the serial provider that holds the data sources, then the definitions as a module of the container
    Service.init(POAUtils.orb());
    assertEquals(new Vector(), container.load(jndi.toString()));
    cmp = AcctHomeHelper.narrow((org.omg.CORBA.Object) new InitialContext().lookup("entity/Acct"));
    bmp = AcctHomeHelper.narrow((org.omg.CORBA.Object) new InitialContext().lookup("entity/BmpAcct"));
  }

  @AfterAll
  static void stop() throws Exception {
    container.shutdownContainer();
    POAUtils.orb().shutdown(true);
  }

  /** The committed balance of the row, or null without one, read past the container. */
  static Integer stored(String table, String name) throws Exception {
    try (Connection c = DriverManager.getConnection(DB);
        PreparedStatement ps = c.prepareStatement("SELECT BALANCE FROM " + table + " WHERE NAME = ?")) {
      ps.setString(1, name);
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getInt(1) : null;
    }
  }

  @Test
  void cmpBeanIsCreatedFoundStoredAndRemovedInItsTable() throws Exception {
    Acct acct = cmp.create("a1", "ann", 10);
    assertEquals(10, stored("ACCT", "a1"));
    try (Connection c = DriverManager.getConnection(DB);
        ResultSet column = c.getMetaData().getColumns(null, null, "ACCT", "BALANCE")) {
      column.next();
      assertEquals("INTEGER", column.getString("TYPE_NAME"));
      assertEquals(DatabaseMetaData.columnNoNulls, column.getInt("NULLABLE"));
    }
    assertEquals("a1", cmp.findByPrimaryKey("a1").getPrimaryKey());
    cmp.create("a2", "bob", 3);
    assertEquals("a2", cmp.findByOwner("bob").getPrimaryKey());
    cmp.create("a3", "bob", 4); // a single-object finder that matches two rows gives one of them
    assertTrue(java.util.List.of("a2", "a3").contains(cmp.findByOwner("bob").getPrimaryKey()));
    acct.update(20);
    assertEquals(20, stored("ACCT", "a1"));
    assertEquals(20, cmp.findByPrimaryKey("a1").balance());
    assertThrows(DuplicateKeyException.class, () -> cmp.create("a1", "ann", 1));
    acct.remove();
    assertEquals(null, stored("ACCT", "a1"));
    assertThrows(ObjectNotFoundException.class, () -> cmp.findByPrimaryKey("a1"));
  }

  @Test
  void requiredMethodRollsBackOnASystemExceptionAndOnSetRollbackOnly() throws Exception {
    Acct acct = cmp.create("b1", "bea", 10);
    assertThrows(RemoteException.class, () -> acct.fail(5));
    assertEquals(10, stored("ACCT", "b1"));
    acct.veto(7);
    assertEquals(10, stored("ACCT", "b1"));
    assertEquals(10, acct.balance());
  }

  @Test
  void twoBeansUpdatesCommitOrRollBackTogether() throws Exception {
    Acct from = cmp.create("c1", "cy", 10);
    Acct to = cmp.create("c2", "cy2", 0);
    from.transfer(to, 4);
    assertEquals(6, stored("ACCT", "c1"));
    assertEquals(4, stored("ACCT", "c2"));
    assertThrows(RemoteException.class, () -> from.transfer(to, 100));
    assertEquals(6, stored("ACCT", "c1"));
    assertEquals(4, stored("ACCT", "c2"));
  }

  @Test
  void bmpBeanJdbcRunsInTheContainersTransaction() throws Exception {
    Acct acct = bmp.create("d1", "dan", 5);
    assertEquals(5, stored("BMPACCT", "d1"));
    // ejbPostCreate throws after the bean's own INSERT: the insert is rolled back with the transaction
    assertThrows(RemoteException.class, () -> bmp.create("d2", "dan", -1));
    assertEquals(null, stored("BMPACCT", "d2"));
    acct.update(8);
    assertEquals(8, stored("BMPACCT", "d1"));
    assertEquals(8, bmp.findByOwner("dan").balance());
  }
}
