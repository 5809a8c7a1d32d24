/*
 * Gives the trans-attribute text of one container-transaction and its method elements, each
 * wrapped as an EjbMethod whose parent is this object.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IContainerTrans;

import java.util.Collection;

import org.dom4j.Element;

/**
 * A container-transaction of the assembly-descriptor.
 */
public class ContainerTrans extends SuperBase implements IContainerTrans {

  public ContainerTrans(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  /**
   * Raw trimmed text; EnumTransactionAttribute.fromText turns it into a constant.
   */
  public String getTransAttribute() { return text("trans-attribute"); }
  public Collection getMethodList() { return list("method", null, EjbMethod.class); }
}
