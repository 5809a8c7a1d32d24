package com.borland.enterprise.xml.api;

/**
 * A session, entity or message-driven bean of an ejb-jar, joined with its entry in the container's own descriptor.
 */
public interface IEnterpriseBean extends IPropertyParent, IEnvEntryParent {
  String getEjbName();
  String getEjbClass();
  String getTransactionType();
  /** The role of security-identity/run-as, or null. */
  String getRunAsRoleName();
  /** A key of the bean that is unique in the server: module key and bean name. */
  String getBeanKey();
}
