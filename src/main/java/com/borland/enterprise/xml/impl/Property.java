/*
 * Wraps a prop-name/prop-value pair, created by getPropertyList on any SuperBase and by
 * Jdbc1Datasource for jdbc-property.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IJdbcProperty;
import com.borland.enterprise.xml.api.IProperty;

import org.dom4j.Element;

/**
 * A property element (prop-name, prop-value).
 */
public class Property extends SuperBase implements IProperty, IJdbcProperty {

  public Property(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getPropName() { return text("prop-name"); }
  public String getPropValue() { return text("prop-value"); }
}
