package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds resource-ref elements.
 */
public interface IResourceRefParent {
  /** The IResourceRef children. */
  Collection getResourceRefList();
}
