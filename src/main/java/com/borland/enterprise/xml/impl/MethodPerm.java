/*
 * Wraps one method-permission: its role names, whether it is unchecked, and its methods.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IMethodPerm;

import java.util.Collection;

import org.dom4j.Element;

/**
 * A method-permission of the assembly-descriptor.
 */
public class MethodPerm extends SuperBase implements IMethodPerm {

  public MethodPerm(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public Collection getRoleList() { return texts("role-name"); }
  /**
   * Only the presence of the unchecked element counts; it has no text to read.
   */
  public boolean isUnchecked() { return has("unchecked"); }
  public Collection getMethodList() { return list("method", null, EjbMethod.class); }
}
