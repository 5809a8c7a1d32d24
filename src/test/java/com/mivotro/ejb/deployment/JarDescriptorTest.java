/*
 * Writes an ejb-jar into a temporary folder from two descriptor strings and the nested test
 * classes, then opens it as a module through ModuleFactory. The test checks what JarDescriptor
 * reads from that module. This covers bean descriptors in document order, classes loaded by the
 * module's loader and home names from the container descriptor. It also covers an ejb-ref whose
 * ejb-link resolves to the linked bean's home name, and each bean's trans-attribute. module and
 * transAttribute are public and static and take only their arguments.
 */
package com.mivotro.ejb.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.lifecycle.StandaloneEjbContainerBlueprint;
import com.borland.enterprise.xml.api.IContainerTrans;
import com.borland.enterprise.xml.api.IEjbMethod;

import java.io.InputStream;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.SessionContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class JarDescriptorTest {

  /**
   * Minimal types for a stateful session bean Cart and a bean-managed entity Account; their bodies
   * are empty because only descriptors and classes are read.
   */
  public interface CartHome extends EJBHome { Cart create() throws CreateException, RemoteException; }
  public interface Cart extends EJBObject {}
  public static class CartBean implements javax.ejb.SessionBean {
    public void ejbCreate() {}
    public void setSessionContext(SessionContext c) {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
  }
  public interface AccountHome extends EJBHome { Account findByPrimaryKey(String key) throws FinderException, RemoteException; }
  public interface Account extends EJBObject {}
  public static class AccountBean implements javax.ejb.EntityBean {
    public String ejbFindByPrimaryKey(String key) { return key; }
    public void setEntityContext(EntityContext c) {}
    public void unsetEntityContext() {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void ejbLoad() {}
    public void ejbStore() {}
  }

  /**
   * Nested classes have binary names with '$', so P + "CartHome" is the name the class loader
   * resolves.
   */
  static final String P = JarDescriptorTest.class.getName() + "$";

  /**
   * Cart's ejb-ref ejb/Account links to the Account bean. The container transactions give Cart
   * Required and Account Mandatory.
   */
  static final String EJB_JAR = "<?xml version=\"1.0\"?>\n<!DOCTYPE ejb-jar PUBLIC "
      + "\"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\" \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n"
      + "<ejb-jar><enterprise-beans>"
      + "<session><ejb-name>Cart</ejb-name><home>" + P + "CartHome</home><remote>" + P + "Cart</remote>"
      + "<ejb-class>" + P + "CartBean</ejb-class><session-type>Stateful</session-type>"
      + "<transaction-type>Container</transaction-type>"
      + "<ejb-ref><ejb-ref-name>ejb/Account</ejb-ref-name><ejb-ref-type>Entity</ejb-ref-type>"
      + "<home>" + P + "AccountHome</home><remote>" + P + "Account</remote><ejb-link>Account</ejb-link></ejb-ref></session>"
      + "<entity><ejb-name>Account</ejb-name><home>" + P + "AccountHome</home><remote>" + P + "Account</remote>"
      + "<ejb-class>" + P + "AccountBean</ejb-class><persistence-type>Bean</persistence-type>"
      + "<prim-key-class>java.lang.String</prim-key-class><reentrant>False</reentrant></entity>"
      + "</enterprise-beans><assembly-descriptor>"
      + "<container-transaction><method><ejb-name>Cart</ejb-name><method-name>*</method-name></method>"
      + "<trans-attribute>Required</trans-attribute></container-transaction>"
      + "<container-transaction><method><ejb-name>Account</ejb-name><method-name>*</method-name></method>"
      + "<trans-attribute>Mandatory</trans-attribute></container-transaction>"
      + "</assembly-descriptor></ejb-jar>";

  // The container's own descriptor, as com.mivotro.ejb.util.dd2xml writes it.
  static final String EJB_MIVOTRO = "<mivotro-specific><enterprise-beans>"
      + "<session><ejb-name>Cart</ejb-name><bean-home-name>shop/Cart</bean-home-name><timeout>60</timeout></session>"
      + "<entity><ejb-name>Account</ejb-name><bean-home-name>bank/Account</bean-home-name></entity>"
      + "</enterprise-beans></mivotro-specific>";

  /**
   * JUnit makes a fresh folder for each test and deletes it afterwards.
   */
  @TempDir
  Path dir;

  @Test
  void readsBeansOfAnEjbJar() throws Exception {
    IModule module = module(dir.resolve("shop.jar"), EJB_JAR.getBytes("UTF-8"), EJB_MIVOTRO.getBytes("UTF-8"), P);

    // Beans come in descriptor order, Cart first and Account second.
    Vector beans = new JarDescriptor(module).getEjbDescriptors();
    assertEquals(2, beans.size());
    EjbDescriptor cart = (EjbDescriptor) beans.get(0);
    EjbDescriptor account = (EjbDescriptor) beans.get(1);
    assertTrue(cart instanceof SessionDescriptor && account instanceof EntityDescriptor);
    assertEquals("Cart", cart.getEJBName());
    assertEquals("Account", account.getEJBName());
    assertEquals(P + "CartHome", cart.getHomeClass().getName());
    assertEquals(P + "AccountBean", account.getBeanClass().getName());
    // The remote interface comes from the module's own loader, because module sets
    // container.system.classload.first to false.
    assertSame(module.getClassReflector().getClassLoader(), cart.getRemoteClass().getClassLoader());
    assertEquals("shop/Cart", cart.getHomeNameAsString());
    assertEquals("bank/Account", account.getHomeName().toString());
    // The ejb-link to Account resolves to Account's bean-home-name, bank/Account.
    assertEquals("bank/Account", cart.getReferencedJndiHomeName("ejb/Account"));
    assertEquals("Required", transAttribute(cart));
    assertEquals("Mandatory", transAttribute(account));
    // Releases what the module holds on the jar.
    module.cleanup();
  }

  /**
   * The module of a jar of the two descriptors and the classes CartHome, Cart, CartBean,
   * AccountHome, Account and AccountBean under the prefix, made as com.mivotro.ejb.Container.load
   * makes it by default: the module's classes first.
   */
  public static IModule module(Path jar, byte[] ejbJar, byte[] ejbMivotro, String prefix) throws Exception {
    JarOutputStream out = new JarOutputStream(java.nio.file.Files.newOutputStream(jar));
    put(out, "META-INF/ejb-jar.xml", ejbJar);
    put(out, "META-INF/ejb-mivotro.xml", ejbMivotro);
    String[] classes = {"CartHome", "Cart", "CartBean", "AccountHome", "Account", "AccountBean"};
    for (int i = 0; i < classes.length; i++) {
      // Dots become slashes while '$' stays, giving e.g.
      // com/mivotro/ejb/deployment/JarDescriptorTest$CartHome.class.
      String name = (prefix + classes[i]).replace('.', '/') + ".class";
      // The bytes are read from the test's own class path under the same resource name.
      InputStream in = JarDescriptorTest.class.getClassLoader().getResourceAsStream(name);
      put(out, name, in.readAllBytes());
    }
    // Closing writes the jar's central directory, so the file is complete before ModuleFactory
    // opens it.
    out.close();
    HashMap config = new HashMap();
    config.put("container.system.classload.first", "false");
    return ModuleFactory.create(jar.toString(), new StandaloneEjbContainerBlueprint(config));
  }

  /** The trans-attribute of the container-transaction whose method names the bean. */
  public static String transAttribute(EjbDescriptor bean) {
    for (Iterator it = bean.getTxnAttributes().iterator(); it.hasNext();) {
      IContainerTrans trans = (IContainerTrans) it.next();
      // Only the first method of each container-transaction is examined, which matches the one
      // method per element in EJB_JAR.
      IEjbMethod method = (IEjbMethod) trans.getMethodList().iterator().next();
      if (method.getEjbName().equals(bean.getEJBName()))
        return trans.getTransAttribute();
    }
    // null when no container-transaction names the bean.
    return null;
  }

  static void put(JarOutputStream out, String name, byte[] bytes) throws Exception {
    // Each putNextEntry closes the previous entry, and close() ends the last one.
    out.putNextEntry(new ZipEntry(name));
    out.write(bytes);
  }
}
