/*
 * Adds session-type and timeout to EnterpriseBean, returning both as raw trimmed text, or null
 * when absent.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IAccessibleBean;
import com.borland.enterprise.xml.api.ISessionBean;

import org.dom4j.Element;

/**
 * A session bean.
 */
public class SessionBean extends EnterpriseBean implements ISessionBean, IAccessibleBean {

  public SessionBean(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getSessionType() { return text("session-type"); }
  public String getTimeout() { return text("timeout"); }
}
