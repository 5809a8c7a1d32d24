/*
 * Writes descriptors into a per-test temporary directory and checks what ModuleFactory.create
 * makes of them. A JNDI-definitions file becomes a JndiModule whose parsed definitions survive
 * Java serialization. An XML file with another root gives a JndiModule without definitions, and a
 * missing file gives null. An EAR built in memory becomes an ApplicationModule whose sub-modules
 * are found by URI, whose cross-jar ejb-link resolves to the other jar's home name, and whose
 * cleanup deletes the extracted jars. The helpers single and zip serve every test.
 */
package com.borland.enterprise.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.lifecycle.StandaloneEjbContainerBlueprint;
import com.borland.enterprise.module.lifecycle.XmlFileBlueprint;
import com.borland.enterprise.xml.api.IDriverDatasource;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEjbRefParent;
import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.api.IJndiObject;
import com.borland.enterprise.xml.api.IProperty;
import com.borland.enterprise.xml.api.IVTDatasource;
import com.borland.enterprise.xml.util.DescriptorList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleFactoryTest {

  /**
   * One jndi-object with one property, one driver datasource and one visitransact-datasource that
   * names the driver by its JNDI name; readsJndiDefinitionsFile expects exactly one of each, and
   * log-writer "True" must read as true.
   */
  static final String JNDI_DEFINITIONS = "<jndi-definitions>"
      + "<jndi-object><jndi-name>serial://jms/Orders</jndi-name><class-name>org.example.Queue</class-name>"
      + "<property><prop-name>queueName</prop-name><prop-value>orders</prop-value></property></jndi-object>"
      + "<driver-datasource><jndi-name>serial://datasources/Driver</jndi-name>"
      + "<datasource-class-name>org.apache.derby.jdbc.EmbeddedDataSource</datasource-class-name>"
      + "<log-writer>True</log-writer></driver-datasource>"
      + "<visitransact-datasource><jndi-name>serial://datasources/Tx</jndi-name>"
      + "<driver-datasource-jndiname>serial://datasources/Driver</driver-datasource-jndiname>"
      + "</visitransact-datasource></jndi-definitions>";

  /**
   * The EAR test expects getSubModules to hold just these two modules, in this order, while the
   * JNDI definitions at the EAR's root stay reachable only through findSubModuleByURI.
   */
  static final String APPLICATION = "<application><display-name>shop</display-name>"
      + "<module><ejb>beans.jar</ejb></module><module><ejb>other.jar</ejb></module></application>";

  /**
   * The ejb-ref's link "other.jar#Account" names a bean in another jar of the same EAR, so
   * resolving it needs the parent module.
   */
  static final String BEANS_EJB_JAR = "<ejb-jar><enterprise-beans><session><ejb-name>Cart</ejb-name>"
      + "<home>CartHome</home><remote>Cart</remote><ejb-class>CartBean</ejb-class>"
      + "<session-type>Stateful</session-type><transaction-type>Container</transaction-type>"
      + "<ejb-ref><ejb-ref-name>ejb/Account</ejb-ref-name><ejb-ref-type>Entity</ejb-ref-type>"
      + "<home>AccountHome</home><remote>Account</remote><ejb-link>other.jar#Account</ejb-link></ejb-ref>"
      + "</session></enterprise-beans></ejb-jar>";

  static final String OTHER_EJB_JAR = "<ejb-jar><enterprise-beans><entity><ejb-name>Account</ejb-name>"
      + "<home>AccountHome</home><remote>Account</remote><ejb-class>AccountBean</ejb-class>"
      + "<persistence-type>Bean</persistence-type><prim-key-class>java.lang.String</prim-key-class>"
      + "<reentrant>False</reentrant></entity></enterprise-beans></ejb-jar>";

  /**
   * The bean-home-name "bank/Account" is the value that findJndiNameOfLink must return for Cart's
   * reference.
   */
  static final String OTHER_OWN = "<mivotro-specific><enterprise-beans><entity><ejb-name>Account</ejb-name>"
      + "<bean-home-name>bank/Account</bean-home-name></entity></enterprise-beans></mivotro-specific>";

  @TempDir
  Path dir;

  @Test
  void readsJndiDefinitionsFile() throws Exception {
    File file = dir.resolve("jndi-definitions.xml").toFile();
    Files.write(file.toPath(), JNDI_DEFINITIONS.getBytes("UTF-8"));

    // The module class is passed explicitly here; the next test leaves it out and still gets a
    // JndiModule.
    IModule module = ModuleFactory.create(file.getPath(), JndiModule.class, new XmlFileBlueprint());
    IJndiDefinitions defs = ((JndiModule) module).getJndiDefinitions();

    IJndiObject object = (IJndiObject) single(defs.getJndiObjectList());
    assertEquals("serial://jms/Orders", object.getJndiName());
    assertEquals("org.example.Queue", object.getClassName());
    IProperty property = (IProperty) single(object.getPropertyList());
    assertEquals("queueName", property.getPropName());
    assertEquals("orders", property.getPropValue());
    IDriverDatasource driver = (IDriverDatasource) single(defs.getDriverDatasourceList());
    assertEquals("org.apache.derby.jdbc.EmbeddedDataSource", driver.getDatasourceClassName());
    assertTrue(driver.isLogWriter());
    IVTDatasource vt = (IVTDatasource) single(defs.getVTDatasourceList());
    assertEquals("serial://datasources/Driver", vt.getDriverDatasourceJndiname());
    // The module's key is derived from the file path alone, the same way
    // ModuleKey.createFromFileName derives it.
    assertEquals(ModuleKey.createFromFileName(file.getPath()), module.getKey());

    // The deployer resolves the names in place; the definitions travel by value with them.
    vt.setJndiName("serial://datasources/Tx2");
    // Serializing after the setJndiName call proves that the copy carries the changed name, not
    // the one parsed from the file.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(defs);
    IJndiDefinitions copy = (IJndiDefinitions) new ObjectInputStream(
        new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("serial://datasources/Tx2", ((IVTDatasource) single(copy.getVTDatasourceList())).getJndiName());
  }

  @Test
  void xmlWithAnotherRootHasNoJndiDefinitions() throws Exception {
    File file = dir.resolve("other.xml").toFile();
    Files.write(file.toPath(), "<ejb-jar/>".getBytes("UTF-8"));
    // A root other than jndi-definitions yields null definitions instead of an error, and a path
    // to no file yields no module at all.
    assertNull(((JndiModule) ModuleFactory.create(file.getPath(), new XmlFileBlueprint())).getJndiDefinitions());
    assertNull(ModuleFactory.create(dir.resolve("missing.jar").toString(), new XmlFileBlueprint()));
  }

  @Test
  void earFindsItsModulesByUriAndLinksBeansAcrossThem() throws Exception {
    // Raw map from entry name to bytes; zip writes the entries in HashMap order, so the order of
    // sub-modules must come from the application descriptor, not from the archive.
    HashMap ear = new HashMap();
    ear.put(DescriptorList.APPLICATION.getXmlPath(), APPLICATION.getBytes("UTF-8"));
    ear.put(DescriptorList.DTD_JNDI_BOR_1_2.getXmlPath(), JNDI_DEFINITIONS.getBytes("UTF-8"));
    // The nested jars are zips inside the EAR zip; passing null as the second name leaves the jar
    // with only its ejb-jar.xml.
    ear.put("beans.jar", zip(DescriptorList.EJB_JAR.getXmlPath(), BEANS_EJB_JAR, null, null));
    ear.put("other.jar", zip(DescriptorList.EJB_JAR.getXmlPath(), OTHER_EJB_JAR,
        DescriptorList.EJB_JAR_OWN.getXmlPath(), OTHER_OWN));
    File file = dir.resolve("shop.ear").toFile();
    Files.write(file.toPath(), zip(ear));

    // An empty map is given to the blueprint.
    IModule app = ModuleFactory.create(file.getPath(), new StandaloneEjbContainerBlueprint(new HashMap()));
    assertTrue(app instanceof ApplicationModule);
    IModule[] modules = app.getSubModules();
    assertEquals(2, modules.length);
    assertEquals("beans.jar", modules[0].getUri());
    assertSame(app, modules[0].getParentModule());
    assertSame(modules[1], app.findSubModuleByURI("other.jar"));
    assertTrue(app.findSubModuleByURI(DescriptorList.DTD_JNDI_BOR_1_2.getXmlPath()) instanceof JndiModule);
    assertNull(app.findSubModuleByURI("absent.jar"));

    IEjbRefParent cart = (IEjbRefParent) single(((EjbModule) modules[0]).getEjbJar().getEjbList());
    IEjbRef ref = (IEjbRef) single(cart.getEjbRefList());
    assertEquals("bank/Account", ref.findJndiNameOfLink());

    // _file of a sub-module is the copy extracted from the EAR; its removal after app.cleanup
    // shows that cleanup reaches the sub-modules.
    File extracted = new File(((AbstractModule) modules[0])._file.getPath());
    app.cleanup();
    assertFalse(extracted.exists());
  }

  /**
   * Returns the only element: an empty collection makes next throw NoSuchElementException, and a
   * second element fails the assertion.
   */
  static Object single(Object collection) {
    Iterator it = ((Collection) collection).iterator();
    Object first = it.next();
    assertFalse(it.hasNext());
    return first;
  }

  /**
   * When name2 is null, text2 is ignored.
   */
  static byte[] zip(String name1, String text1, String name2, String text2) throws Exception {
    HashMap entries = new HashMap();
    entries.put(name1, text1.getBytes("UTF-8"));
    if (name2 != null)
      entries.put(name2, text2.getBytes("UTF-8"));
    return zip(entries);
  }

  /**
   * Each entry is written uncompressed-by-default as a deflated entry of its bytes; close must run
   * before toByteArray, because it writes the zip's central directory, without which the archive
   * cannot be read.
   */
  static byte[] zip(HashMap entries) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream out = new ZipOutputStream(bytes);
    for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
      String name = (String) it.next();
      out.putNextEntry(new ZipEntry(name));
      out.write((byte[]) entries.get(name));
    }
    out.close();
    return bytes.toByteArray();
  }
}
