/*
 * Wraps a driver-datasource whose jndi-name may be rewritten in place.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IDriverDatasource;

import org.dom4j.Element;

/**
 * A driver-datasource of a JNDI-definitions file.
 */
public class DriverDatasource extends SuperBase implements IDriverDatasource {

  public DriverDatasource(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getJndiName() { return text("jndi-name"); }
  /**
   * Writes into the standard element if the jndi-name exists there, else into the own one, else
   * adds a new child to whichever element exists.
   */
  public void setJndiName(String jndiName) { setText("jndi-name", jndiName); }
  public String getDatasourceClassName() { return text("datasource-class-name"); }
  public boolean isLogWriter() { return isTrue("log-writer"); }
}
