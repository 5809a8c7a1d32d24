/*
 * Root of a JNDI-definitions file, read from one element only; each list wraps its children with
 * this object as parent.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.api.IRootXmlObject;

import java.util.Collection;

import org.dom4j.Element;

/**
 * The jndi-definitions root of a JNDI-definitions file.
 */
public class JndiDefinitions extends SuperBase implements IJndiDefinitions, IRootXmlObject {

  public JndiDefinitions(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  /**
   * The own side is null, so every read comes from this single root; the module is stored here for
   * children to reach.
   */
  public JndiDefinitions(Element root, IModule module) {
    this(null, root, null);
    _module = module;
  }

  public Collection getJndiObjectList() { return list("jndi-object", null, JndiObject.class); }
  public Collection getDriverDatasourceList() { return list("driver-datasource", null, DriverDatasource.class); }
  public Collection getVTDatasourceList() { return list("visitransact-datasource", null, VTDatasource.class); }
}
