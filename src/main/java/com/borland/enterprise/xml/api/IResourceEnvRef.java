/*
 * Gives the reference's name and the JNDI name it carries.
 */
package com.borland.enterprise.xml.api;

/**
 * A resource-env-ref.
 */
public interface IResourceEnvRef {
  String getResourceEnvRefName();
  String getJndiName();
}
