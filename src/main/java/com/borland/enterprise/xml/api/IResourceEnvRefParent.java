package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds resource-env-ref elements.
 */
public interface IResourceEnvRefParent {
  /** The IResourceEnvRef children. */
  Collection getResourceEnvRefList();
}
