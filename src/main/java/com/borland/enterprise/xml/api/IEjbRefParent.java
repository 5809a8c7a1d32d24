package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds ejb-ref elements.
 */
public interface IEjbRefParent {
  /** The IEjbRef children. */
  Collection getEjbRefList();
}
