package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * A bean that clients reach through a home: a session or an entity bean.
 */
public interface IAccessibleBean {
  String getHome();
  String getRemote();
  String getLocalHome();
  String getLocal();
  /** The JNDI name of the remote home (bean-home-name). */
  String getJndiHomeName();
  /** The JNDI name of the local home (bean-local-home-name). */
  String getJndiLocalHomeName();
  /** The ISecurityRoleRef children. */
  Collection getSecurityRoleRefList();
}
