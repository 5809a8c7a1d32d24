/*
 * As a root object it has no parent and keeps the module itself, so every child created through
 * list reaches that module through getIModule.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.IApplication;
import com.borland.enterprise.xml.api.IRootXmlObject;
import com.borland.enterprise.xml.api.ISecurityRoleParent;

import java.util.Collection;

import org.dom4j.Element;

/**
 * The application root of META-INF/application.xml, joined with the root of the
 * container's own application descriptor.
 */
public class Application extends SuperBase implements IApplication, ISecurityRoleParent, IRootXmlObject {

  public Application(Element std, Element own, IModule module) {
    super(null, std, own);
    _module = module;
  }

  public String getAuthorizationDomain() { return text("authorization-domain"); }
  /**
   * With a null key, each security-role of either descriptor yields its own SecurityRoleRef,
   * standard ones first.
   */
  public Collection getSecurityRoleList() { return list("security-role", null, SecurityRoleRef.class); }
}
