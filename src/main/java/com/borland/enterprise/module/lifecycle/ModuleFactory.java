package com.borland.enterprise.module.lifecycle;

import com.borland.enterprise.module.AbstractModule;
import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.ClientModule;
import com.borland.enterprise.module.EjbModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.verify.EjbFlags;
import com.borland.enterprise.module.verify.VerifierException;
import com.borland.enterprise.xml.util.DescriptorList;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
 * Makes modules from files: an XML file of JNDI definitions, an EAR, an application-client
 * jar or an EJB jar (an archive or an expanded directory).
 */
public class ModuleFactory {

  /** The module of the file's kind, or null if the file is missing or of no kind. */
  public static IModule create(String path, Blueprint blueprint) {
    return create(path, null, blueprint);
  }

  /**
   * The module of the given class (or, if null, of the file's kind) made from the file;
   * null if the file is missing or of no kind. A blueprint of null takes the defaults.
   *
   * @throws IllegalArgumentException if the module cannot be read, or it fails the
   *         verification that the blueprint asks for
   */
  public static IModule create(String path, Class moduleClass, Blueprint blueprint) {
    if (blueprint == null)
      blueprint = new XmlFileBlueprint();
    File file = new File(path);
    if (!file.exists() && !(blueprint instanceof StreamBlueprint))
      return null;
    return create(file, null, null, moduleClass, blueprint);
  }

  /** As create, for a module at the URI of an EAR module. */
  public static IModule create(File file, String uri, AbstractModule parent, Class moduleClass, Blueprint blueprint) {
    if (moduleClass == null)
      moduleClass = kindOf(file);
    AbstractModule module;
    try {
      if (moduleClass == EjbModule.class)
        module = new EjbModule(file, uri, parent, blueprint);
      else if (moduleClass == ApplicationModule.class)
        module = new ApplicationModule(file, uri, parent, blueprint);
      else if (moduleClass == ClientModule.class)
        module = new ClientModule(file, uri, parent, blueprint);
      else if (moduleClass == JndiModule.class)
        module = new JndiModule(file, uri, parent, blueprint);
      else
        return null;
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot read module " + file + ": " + e);
    }
    if (module instanceof EjbModule && blueprint.isSet(Blueprint.VERIFY_ON_LOAD, false))
      verify(module);
    return module;
  }

  private static Class kindOf(File file) {
    String name = file.getName().toLowerCase();
    if (name.endsWith(".xml"))
      return JndiModule.class;
    if (name.endsWith(".ear") || hasEntry(file, DescriptorList.APPLICATION))
      return ApplicationModule.class;
    if (hasEntry(file, DescriptorList.APPLICATION_CLIENT))
      return ClientModule.class;
    if (hasEntry(file, DescriptorList.EJB_JAR))
      return EjbModule.class;
    return null;
  }

  private static boolean hasEntry(File file, DescriptorList descriptor) {
    if (file.isDirectory())
      return new File(file, descriptor.getXmlPath()).isFile();
    try {
      ZipFile zip = new ZipFile(file);
      try {
        return zip.getEntry(descriptor.getXmlPath()) != null;
      } finally {
        zip.close();
      }
    } catch (IOException e) {
      return false;
    }
  }

  /** Runs the container's verifier, which is loaded by name, and refuses the module on an error. */
  private static void verify(AbstractModule module) {
    Vector findings;
    try {
      findings = (Vector) Class.forName("com.mivotro.ejb.util.Verify")
          .getMethod("verifyModule", new Class[] {IModule.class, EjbFlags.class})
          .invoke(null, new Object[] {module, new EjbFlags()});
    } catch (Exception e) {
      module.cleanup();
      throw new IllegalArgumentException("Cannot verify " + module.getKey() + ": " + e);
    }
    for (Iterator it = findings.iterator(); it.hasNext();) {
      VerifierException finding = (VerifierException) it.next();
      if (finding.isError()) {
        module.cleanup();
        throw new IllegalArgumentException("Verification of " + module.getKey() + " failed: " + finding.getMessage());
      }
    }
  }
}
