/*
 * Exposes two string properties of a datasource entry, its JNDI name and its driver datasource
 * JNDI name, each read and written through the inherited text and setText helpers, keyed by its
 * element name.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IVTDatasource;

import org.dom4j.Element;

/**
 * A visitransact-datasource of a JNDI-definitions file.
 */
public class VTDatasource extends SuperBase implements IVTDatasource {

  public VTDatasource(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getJndiName() { return text("jndi-name"); }
  public void setJndiName(String jndiName) { setText("jndi-name", jndiName); }
  public String getDriverDatasourceJndiname() { return text("driver-datasource-jndiname"); }
  public void setDriverDatasourceJndiname(String jndiName) { setText("driver-datasource-jndiname", jndiName); }
}
