/*
 * Serves the values common to session, entity and message-driven beans; every getter tries the
 * standard bean element first and then the own element that EjbJar paired with it by ejb-name. The
 * ref lists join standard and own entries by their name element and drop own entries with no
 * standard match, while env-entries are not joined.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IEjbLocalRefParent;
import com.borland.enterprise.xml.api.IEjbRefParent;
import com.borland.enterprise.xml.api.IEnterpriseBean;
import com.borland.enterprise.xml.api.IResourceEnvRefParent;
import com.borland.enterprise.xml.api.IResourceRefParent;

import java.util.Collection;

import org.dom4j.Element;

/**
 * A bean of the enterprise-beans of an ejb-jar, joined with the element of the same
 * ejb-name in the enterprise-beans of the container's own descriptor.
 */
public abstract class EnterpriseBean extends SuperBase
    implements IEnterpriseBean, IEjbRefParent, IEjbLocalRefParent, IResourceRefParent, IResourceEnvRefParent {

  protected EnterpriseBean(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getEjbName() { return text("ejb-name"); }
  public String getEjbClass() { return text("ejb-class"); }
  public String getTransactionType() { return text("transaction-type"); }
  /**
   * Null when any step of the run-as path is missing.
   */
  public String getRunAsRoleName() { return text("security-identity/run-as/role-name"); }

  public String getBeanKey() {
    // With a module keyed m and ejb-name Cart this gives "m#Cart"; without a module, as after
    // sending by value, just "Cart".
    return (getIModule() == null ? "" : getIModule().getKey() + "#") + getEjbName();
  }

  public Collection getEnvEntryList() { return list("env-entry", null, EnvEntry.class); }
  public Collection getEjbRefList() { return list("ejb-ref", "ejb-ref-name", EjbRef.class); }
  public Collection getEjbLocalRefList() { return list("ejb-local-ref", "ejb-ref-name", EjbRef.class); }
  public Collection getResourceRefList() { return list("resource-ref", "res-ref-name", ResourceRef.class); }
  public Collection getResourceEnvRefList() { return list("resource-env-ref", "resource-env-ref-name", ResourceEnvRef.class); }

  // IAccessibleBean, for the session and entity beans
  public String getHome() { return text("home"); }
  public String getRemote() { return text("remote"); }
  public String getLocalHome() { return text("local-home"); }
  public String getLocal() { return text("local"); }
  /**
   * Read from the own bean; EjbRef returns it, or the local one, when resolving an ejb-link.
   */
  public String getJndiHomeName() { return text("bean-home-name"); }
  public String getJndiLocalHomeName() { return text("bean-local-home-name"); }
  public Collection getSecurityRoleRefList() { return list("security-role-ref", null, SecurityRoleRef.class); }
}
