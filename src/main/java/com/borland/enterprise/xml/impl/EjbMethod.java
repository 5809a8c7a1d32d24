/*
 * Wraps one method element for ContainerTrans, MethodPerm and the exclude list of EjbJar.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IEjbMethod;
import com.borland.enterprise.xml.api.IQueryMethod;

import java.util.Collection;

import org.dom4j.Element;

/**
 * A method element: ejb-name, method-intf, method-name and method-params.
 */
public class EjbMethod extends SuperBase implements IEjbMethod, IQueryMethod {

  public EjbMethod(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getEjbName() { return text("ejb-name"); }
  public String getMethodIntf() { return text("method-intf"); }
  public String getMethodName() { return text("method-name"); }

  public Collection getMethodParamList() {
    // Null when method-params is absent, but an empty list when it is present with no
    // method-param, so callers can tell all overloads apart from a no-argument method.
    return has("method-params") ? texts("method-params/method-param") : null;
  }
}
