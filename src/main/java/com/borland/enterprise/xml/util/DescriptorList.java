package com.borland.enterprise.xml.util;

/**
 * The descriptor files that a module may hold, each at its path in the module.
 * The container's own descriptors stand beside the standard ones; the element
 * names of the ejb-jar one are those that com.mivotro.ejb.util.dd2xml writes.
 */
public class DescriptorList {
  public static final DescriptorList EJB_JAR = new DescriptorList("META-INF/ejb-jar.xml");
  public static final DescriptorList EJB_JAR_OWN = new DescriptorList("META-INF/ejb-mivotro.xml");
  public static final DescriptorList APPLICATION = new DescriptorList("META-INF/application.xml");
  public static final DescriptorList APPLICATION_OWN = new DescriptorList("META-INF/application-mivotro.xml");
  public static final DescriptorList APPLICATION_CLIENT = new DescriptorList("META-INF/application-client.xml");
  public static final DescriptorList APPLICATION_CLIENT_OWN = new DescriptorList("META-INF/application-client-mivotro.xml");
  /** The JNDI definitions of an EAR. */
  public static final DescriptorList DTD_JNDI_BOR_1_2 = new DescriptorList("META-INF/jndi-definitions.xml");

  private final String _xmlPath;

  private DescriptorList(String xmlPath) {
    _xmlPath = xmlPath;
  }

  public String getXmlPath() {
    return _xmlPath;
  }
}
