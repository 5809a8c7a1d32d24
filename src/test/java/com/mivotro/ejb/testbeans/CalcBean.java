package com.mivotro.ejb.testbeans;

import javax.ejb.SessionContext;

/** A stateless session bean with a remote and a local view. */
public class CalcBean implements javax.ejb.SessionBean {
  public String repeat(String text, int times) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < times; i++)
      sb.append(text);
    return sb.toString();
  }

  public void ejbCreate() {}
  public void setSessionContext(SessionContext c) {}
  public void ejbRemove() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
}
