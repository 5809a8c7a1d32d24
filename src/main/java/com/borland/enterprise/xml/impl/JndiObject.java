/*
 * Wraps a jndi-object, whose jndi-name setter writes into the wrapped element, so a later getter
 * sees the new name.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IJndiObject;

import org.dom4j.Element;

/**
 * A jndi-object of a JNDI-definitions file.
 */
public class JndiObject extends SuperBase implements IJndiObject {

  public JndiObject(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getJndiName() { return text("jndi-name"); }
  public void setJndiName(String jndiName) { setText("jndi-name", jndiName); }
  public String getClassName() { return text("class-name"); }
}
