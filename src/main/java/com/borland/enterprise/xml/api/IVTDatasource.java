package com.borland.enterprise.xml.api;

/**
 * A VisiTransact DataSource over a driver DataSource, with its properties.
 */
public interface IVTDatasource extends IPropertyParent {
  String getJndiName();
  void setJndiName(String jndiName);
  String getDriverDatasourceJndiname();
  void setDriverDatasourceJndiname(String jndiName);
}
