package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds security-role elements.
 */
public interface ISecurityRoleParent {
  /** The security roles, as ISecurityRoleRef objects (role-name, no link). */
  Collection getSecurityRoleList();
}
