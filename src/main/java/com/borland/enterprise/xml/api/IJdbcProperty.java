package com.borland.enterprise.xml.api;

/**
 * A property handed to the JDBC driver.
 */
public interface IJdbcProperty {
  String getPropName();
  String getPropValue();
}
