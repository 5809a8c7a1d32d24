/*
 * Wraps one resource-ref, joined by res-ref-name with its own counterpart, which gives the
 * jndi-name and cmp-resource.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IResourceRef;

import org.dom4j.Element;

/**
 * A resource-ref, with its jndi-name from the container's own descriptor.
 */
public class ResourceRef extends SuperBase implements IResourceRef {

  public ResourceRef(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getResRefName() { return text("res-ref-name"); }
  public String getResType() { return text("res-type"); }
  public String getJndiName() { return text("jndi-name"); }
  /**
   * True only when cmp-resource reads true in any case.
   */
  public boolean isCMP() { return isTrue("cmp-resource"); }
}
