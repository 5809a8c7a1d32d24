/*
 * Builds the object view of an ejb-jar. getEjbList pairs each bean of the standard
 * enterprise-beans with the own bean of the same ejb-name and picks the subclass by element name,
 * while the assembly-descriptor getters wrap their elements one by one. As the root it holds the
 * module; beans and other children reach it, and the J2EE version, through their parent links.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.IEjbJar;
import com.borland.enterprise.xml.api.IRootXmlObject;
import com.borland.enterprise.xml.api.ISecurityRoleParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * The ejb-jar root of META-INF/ejb-jar.xml, joined with the mivotro-specific root of
 * the container's own descriptor.
 */
public class EjbJar extends SuperBase implements IEjbJar, ISecurityRoleParent, IRootXmlObject {

  public EjbJar(Element std, Element own, IModule module) {
    super(null, std, own);
    _module = module;
  }

  /**
   * The session, entity and message-driven elements in descriptor order, each joined
   * with the bean of the same ejb-name in the own descriptor.
   */
  public Collection getEjbList() {
    List beans = new ArrayList();
    // Read once so every standard bean searches the same own list; own beans with no standard
    // match are never returned.
    List own = elements(_own, "enterprise-beans/*");
    for (Iterator it = elements(_std, "enterprise-beans/*").iterator(); it.hasNext();) {
      Element std = (Element) it.next();
      Element partner = partner(own, "ejb-name", std.elementTextTrim("ejb-name"));
      // A child other than session, entity or message-driven is skipped, so the result can be
      // shorter than the element count.
      if ("session".equals(std.getName()))
        beans.add(new SessionBean(this, std, partner));
      else if ("entity".equals(std.getName()))
        beans.add(new EntityBean(this, std, partner));
      else if ("message-driven".equals(std.getName()))
        beans.add(new MessageDrivenBean(this, std, partner));
    }
    return beans;
  }

  public Collection getContainerTransList() { return list("assembly-descriptor/container-transaction", null, ContainerTrans.class); }
  public Collection getMethodPermList() { return list("assembly-descriptor/method-permission", null, MethodPerm.class); }
  public Collection getExcludeMethodList() { return list("assembly-descriptor/exclude-list/method", null, EjbMethod.class); }
  public Collection getSecurityRoleList() { return list("assembly-descriptor/security-role", null, SecurityRoleRef.class); }
  public Collection getDatasourceList() { return list("datasource", null, Jdbc1Datasource.class); }
  public String getAuthorizationDomain() { return text("authorization-domain"); }
}
