/*
 * Adds remote home and remote interface names to the common accessors.
 */
package com.borland.enterprise.xml.api;

/**
 * An ejb-ref.
 */
public interface IEjbRef extends IEjbRefCommon {
  String getHome();
  String getRemote();
}
