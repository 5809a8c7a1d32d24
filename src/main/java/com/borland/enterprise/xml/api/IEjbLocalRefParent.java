package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds ejb-local-ref elements.
 */
public interface IEjbLocalRefParent {
  /** The IEjbLocalRef children. */
  Collection getEjbLocalRefList();
}
