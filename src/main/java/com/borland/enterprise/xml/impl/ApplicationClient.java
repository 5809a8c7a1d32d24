/*
 * Serves the client descriptor's references and env-entries. Each standard reference element is
 * joined, by its name element, with the own element that supplies its jndi-name; the root keeps
 * the module that every child reaches through its parent chain.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.IApplicationClient;
import com.borland.enterprise.xml.api.IEjbLocalRefParent;
import com.borland.enterprise.xml.api.IEjbRefParent;
import com.borland.enterprise.xml.api.IEnvEntryParent;
import com.borland.enterprise.xml.api.IResourceEnvRefParent;
import com.borland.enterprise.xml.api.IResourceRefParent;
import com.borland.enterprise.xml.api.IRootXmlObject;

import java.util.Collection;

import org.dom4j.Element;

/**
 * The application-client root of META-INF/application-client.xml, joined with the root
 * of the container's own client descriptor (which gives the jndi-names of its references).
 */
public class ApplicationClient extends SuperBase implements IApplicationClient, IRootXmlObject,
    IEnvEntryParent, IEjbRefParent, IEjbLocalRefParent, IResourceRefParent, IResourceEnvRefParent {

  public ApplicationClient(Element std, Element own, IModule module) {
    super(null, std, own);
    _module = module;
  }

  public String getCallbackHandler() { return text("callback-handler"); }
  /**
   * With no key, env-entries are not joined, so an own env-entry becomes a separate object after
   * the standard ones.
   */
  public Collection getEnvEntryList() { return list("env-entry", null, EnvEntry.class); }
  /**
   * Keyed on ejb-ref-name, so an own ejb-ref without a standard one of that name is dropped;
   * ejb-local-ref reuses EjbRef, which tells the two apart by element name.
   */
  public Collection getEjbRefList() { return list("ejb-ref", "ejb-ref-name", EjbRef.class); }
  public Collection getEjbLocalRefList() { return list("ejb-local-ref", "ejb-ref-name", EjbRef.class); }
  public Collection getResourceRefList() { return list("resource-ref", "res-ref-name", ResourceRef.class); }
  public Collection getResourceEnvRefList() { return list("resource-env-ref", "resource-env-ref-name", ResourceEnvRef.class); }
}
