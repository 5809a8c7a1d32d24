package com.borland.enterprise.xml.api;

/**
 * The application of an EAR, joined with the container's own descriptor.
 */
public interface IApplication extends IPropertyParent {
  String getAuthorizationDomain();
}
