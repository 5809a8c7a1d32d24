/*
 * Pairs the inherited method elements with one transaction attribute string.
 */
package com.borland.enterprise.xml.api;

/**
 * A container-transaction.
 */
public interface IContainerTrans extends IEjbMethodParent {
  String getTransAttribute();
}
