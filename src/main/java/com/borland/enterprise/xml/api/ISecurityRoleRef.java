package com.borland.enterprise.xml.api;

/**
 * A security-role-ref (or a security-role, which has no link).
 */
public interface ISecurityRoleRef {
  String getRoleName();
  String getRoleLink();
}
