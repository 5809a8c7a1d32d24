/*
 * Reads role-name and role-link; also used for security-role elements, where role-link is absent
 * and so null.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.ISecurityRoleRef;

import org.dom4j.Element;

/**
 * A security-role-ref or a security-role.
 */
public class SecurityRoleRef extends SuperBase implements ISecurityRoleRef {

  public SecurityRoleRef(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getRoleName() { return text("role-name"); }
  public String getRoleLink() { return text("role-link"); }
}
