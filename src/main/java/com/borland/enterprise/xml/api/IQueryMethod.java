package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * The method name and parameter types of a method element.
 */
public interface IQueryMethod {
  String getMethodName();
  /** The method-param type names, or null when there is no method-params element. */
  Collection getMethodParamList();
}
