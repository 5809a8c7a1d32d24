/*
 * Wraps one finder of an entity's own cmp-info, as listed by EntityBean.getFinderList.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IFinder;

import org.dom4j.Element;

/**
 * A finder of the container's own cmp-info.
 */
public class Finder extends SuperBase implements IFinder {

  public Finder(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getMethodSignature() { return text("method-signature"); }
  public String getWhereClause() { return text("where-clause"); }
  /**
   * True only for the text true in any case; absent or other text gives false.
   */
  public boolean isLoadState() { return isTrue("load-state"); }
}
