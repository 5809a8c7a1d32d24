package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * A method-permission.
 */
public interface IMethodPerm extends IEjbMethodParent {
  /** The role names. */
  Collection getRoleList();
  boolean isUnchecked();
}
