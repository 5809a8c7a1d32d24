package com.mivotro.j2ee.jndi.java;

import com.mivotro.ejb.testbeans.CalcHomeHelper;
import com.mivotro.ejb.testbeans.CalcLocalHome;

import java.sql.Connection;

import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * A stateless session bean with Calc's interfaces whose repeat(name, times) describes what its
 * java:comp/env/name is: a bean's home is used, a DataSource is connected to, any other
 * value is given as text.
 */
public class EnvBean implements javax.ejb.SessionBean {

  public String repeat(String name, int times) {
    try {
      Object o = new InitialContext().lookup("java:comp/env/" + name);
      if (o instanceof CalcLocalHome)
        return ((CalcLocalHome) o).create().repeat("l", times);
      if (o instanceof org.omg.CORBA.Object)
        return CalcHomeHelper.narrow((org.omg.CORBA.Object) o).create().repeat("r", times);
      if (o instanceof DataSource) {
        Connection c = ((DataSource) o).getConnection();
        try {
          return c.getMetaData().getDatabaseProductName();
        } finally {
          c.close();
        }
      }
      return o.getClass().getName() + ":" + o;
    } catch (Exception e) {
      return e.toString();
    }
  }

  public void ejbCreate() {}
  public void setSessionContext(SessionContext c) {}
  public void ejbRemove() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
}
