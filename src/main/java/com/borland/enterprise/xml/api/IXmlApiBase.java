package com.borland.enterprise.xml.api;

/**
 * Any object of a deployment descriptor.
 */
public interface IXmlApiBase {
  /** True when its descriptor is of the J2EE 1.3 (EJB 2.0) generation or has no DOCTYPE. */
  boolean isJ2EE_1_3();
}
