package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds property elements.
 */
public interface IPropertyParent {
  /** The IProperty children. */
  Collection getPropertyList();
}
