package com.borland.enterprise.xml.api;

/**
 * A property: name and value.
 */
public interface IProperty {
  String getPropName();
  String getPropValue();
}
