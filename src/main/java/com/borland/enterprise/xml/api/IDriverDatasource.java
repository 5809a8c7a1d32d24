package com.borland.enterprise.xml.api;

/**
 * A JDBC driver DataSource to bind in JNDI, with the properties to set on it.
 */
public interface IDriverDatasource extends IPropertyParent {
  String getJndiName();
  void setJndiName(String jndiName);
  String getDatasourceClassName();
  /** True when log-writer is true. */
  boolean isLogWriter();
}
