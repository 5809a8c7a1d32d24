package com.borland.enterprise.xml.api;

/**
 * A method element of container-transaction, method-permission or exclude-list.
 */
public interface IEjbMethod {
  String getEjbName();
  String getMethodIntf();
}
