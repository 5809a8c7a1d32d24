package com.borland.enterprise.xml.api;

/**
 * An ejb-ref or ejb-local-ref.
 */
public interface IEjbRefCommon {
  String getEjbRefName();
  String getEjbLink();
  /** The JNDI name of the home that the reference names: that of the linked bean, else the reference's own jndi-name. */
  String findJndiNameOfLink();
}
