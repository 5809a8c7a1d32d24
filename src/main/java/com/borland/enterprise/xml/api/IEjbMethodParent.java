package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds method elements.
 */
public interface IEjbMethodParent {
  /** The IEjbMethod children. */
  Collection getMethodList();
}
