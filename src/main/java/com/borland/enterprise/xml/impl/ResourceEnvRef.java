package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IResourceEnvRef;

import org.dom4j.Element;

/**
 * A resource-env-ref, with its jndi-name from the container's own descriptor.
 */
public class ResourceEnvRef extends SuperBase implements IResourceEnvRef {

  public ResourceEnvRef(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getResourceEnvRefName() { return text("resource-env-ref-name"); }
  public String getJndiName() { return text("jndi-name"); }
}
