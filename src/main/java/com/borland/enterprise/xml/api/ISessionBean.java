package com.borland.enterprise.xml.api;

/**
 * A session bean.
 */
public interface ISessionBean extends IEnterpriseBean {
  String getSessionType();
  /** The timeout of the container's own descriptor, in seconds, or null. */
  String getTimeout();
}
