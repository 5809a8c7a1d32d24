package com.borland.enterprise.xml.api;

/**
 * The application-client of a client module, joined with the container's own descriptor.
 */
public interface IApplicationClient {
  /** The class name of the callback-handler, or null. */
  String getCallbackHandler();
}
