package com.mivotro.ejb;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * Builds an EJB jar for tests: META-INF/ejb-jar.xml, the container's own META-INF/ejb-mivotro.xml
 * and the given classes of the test class path, each with its nested and anonymous classes.
 * <pre>
 *   Path jar = BeanJar.write(dir.resolve("calc.jar"),
 *       BeanJar.ejbJar("&lt;session&gt;...&lt;/session&gt;", ""),
 *       BeanJar.mivotro("&lt;session&gt;&lt;ejb-name&gt;Calc&lt;/ejb-name&gt;&lt;bean-home-name&gt;calc/Calc&lt;/bean-home-name&gt;&lt;/session&gt;"),
 *       Calc.class, CalcHome.class, CalcBean.class, ...);
 * </pre>
 * A bean's interfaces need their generated-style classes in the jar too (Helper, POAInvokeHandler,
 * stub); see com.mivotro.ejb.testbeans.
 */
public final class BeanJar {

  private BeanJar() {
  }

  /** An ejb-jar.xml (EJB 2.0 DOCTYPE) with the given enterprise-beans and assembly-descriptor content. */
  public static String ejbJar(String beans, String assembly) {
    return "<?xml version=\"1.0\"?>\n<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\""
        + " \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n<ejb-jar><enterprise-beans>" + beans + "</enterprise-beans>"
        + (assembly.isEmpty() ? "" : "<assembly-descriptor>" + assembly + "</assembly-descriptor>") + "</ejb-jar>";
  }

  /** An ejb-mivotro.xml (root mivotro-specific) with the given enterprise-beans content. */
  public static String mivotro(String beans) {
    return "<?xml version=\"1.0\"?>\n<mivotro-specific><enterprise-beans>" + beans + "</enterprise-beans></mivotro-specific>";
  }

  /**
   * The interfaces of the names under the prefix, each followed by its generated-style Helper,
   * POAInvokeHandler and stub, then the other classes.
   */
  public static Class[] interfaces(String prefix, String[] names, Class... others) throws Exception {
    Class[] classes = new Class[names.length * 4 + others.length];
    for (int i = 0; i < names.length; i++) {
      classes[4 * i] = Class.forName(prefix + names[i]);
      classes[4 * i + 1] = Class.forName(prefix + names[i] + "Helper");
      classes[4 * i + 2] = Class.forName(prefix + names[i] + "POAInvokeHandler");
      classes[4 * i + 3] = Class.forName(prefix + "_" + names[i] + "_Stub");
    }
    System.arraycopy(others, 0, classes, names.length * 4, others.length);
    return classes;
  }

  /** Writes the jar and returns its path. */
  public static Path write(Path jar, String ejbJarXml, String mivotroXml, Class... classes) throws Exception {
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
      put(out, "META-INF/ejb-jar.xml", ejbJarXml.getBytes("UTF-8"));
      put(out, "META-INF/ejb-mivotro.xml", mivotroXml.getBytes("UTF-8"));
      for (Class c : classes) {
        String name = c.getName().replace('.', '/') + ".class";
        put(out, name, read(c, name));
        String simple = name.substring(name.lastIndexOf('/') + 1, name.length() - 6);
        java.net.URL url = c.getResource(simple + ".class");
        if (!url.getProtocol().equals("file"))
          continue;
        File dir = new File(url.toURI()).getParentFile();
        String[] nested = dir.list((d, n) -> n.startsWith(simple + "$") && n.endsWith(".class"));
        for (String n : nested)
          put(out, name.substring(0, name.lastIndexOf('/') + 1) + n, Files.readAllBytes(new File(dir, n).toPath()));
      }
    }
    return jar;
  }

  private static byte[] read(Class c, String name) throws Exception {
    try (InputStream in = c.getClassLoader().getResourceAsStream(name)) {
      return in.readAllBytes();
    }
  }

  private static void put(JarOutputStream out, String name, byte[] bytes) throws Exception {
    out.putNextEntry(new ZipEntry(name));
    out.write(bytes);
    out.closeEntry();
  }
}
