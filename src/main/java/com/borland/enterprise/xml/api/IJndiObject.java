package com.borland.enterprise.xml.api;

/**
 * An object to bind in JNDI: its name, its class and the properties to set on it.
 */
public interface IJndiObject extends IPropertyParent {
  String getJndiName();
  void setJndiName(String jndiName);
  String getClassName();
}
