/*
 * Lets a JDBC dialect handle entity bean references, meaning any class assignable to
 * javax.ejb.EJBObject. Each of the three lookups first tries the inherited handling, falls back to
 * proxy-based handling only when that throws IllegalArgumentException, and otherwise rethrows. The
 * EJBObject class is loaded lazily and cached in a static field.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.visitransact.DataSource;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class CmpJdbcDialect extends JdbcDialect {
  CmpJdbcDialect(DataSource dataSource) {
    // Settings come from data source properties, with useSetObjectForSetNull defaulting to false
    // and maxBigDecimalScale to -1.
    super(PropertyManager.getBooleanProperty(
        dataSource.getDataSourceProperty("useSetObjectForSetNull"),false),
        getIntegerProperty("maxBigDecimalScale",
            dataSource.getDataSourceProperty("maxBigDecimalScale"),-1),
        dataSource.getDialect(),dataSource.getURL());
  }

  public JdbcSetter getSetter(Class cls,String ejbName) throws RemoteException {
    try {
      return getSetter(cls);
    } catch (IllegalArgumentException exc) {
      // Reference classes get a setter wrapping a ProxySetter; any other unsupported class
      // rethrows the original exception.
      if ((CmpJdbcDialect.ejbObjectClass != null) ? CmpJdbcDialect.ejbObjectClass.isAssignableFrom(cls) : ((CmpJdbcDialect.ejbObjectClass=classForName("javax.ejb.EJBObject")).isAssignableFrom(cls)))
        return new JdbcProxySetter(this,new ProxySetter(cls,ejbName));
      throw exc;
    }

  }

  public JdbcGetter getGetter(Class cls,String ejbName,PropertyManager pm) throws RemoteException {
    try {
      return getGetter(cls,ejbName);
    } catch (IllegalArgumentException exc) {
      // The proxy getter resolves the bean's reference through pm.getRef(ejbName).
      if ((CmpJdbcDialect.ejbObjectClass != null) ? CmpJdbcDialect.ejbObjectClass.isAssignableFrom(cls) : ((CmpJdbcDialect.ejbObjectClass=classForName("javax.ejb.EJBObject")).isAssignableFrom(cls)))
        return new JdbcProxyGetter(this,new ProxyGetter(cls,pm.getRef(ejbName),pm));
      throw exc;
    }
  }

  public String getTypeName(Hashtable jdbcTypes,Class cls,String ejbName) throws RemoteException {
    try {
      // The fallback calls this method again with the primary key class.
      return super.getTypeName(jdbcTypes,cls,ejbName);
    } catch (IllegalArgumentException exc) {
      // Entity references are stored by their primary key type.
      if ((CmpJdbcDialect.ejbObjectClass != null) ? CmpJdbcDialect.ejbObjectClass.isAssignableFrom(cls) : ((CmpJdbcDialect.ejbObjectClass=classForName("javax.ejb.EJBObject")).isAssignableFrom(cls)))
        return getTypeName(jdbcTypes,
            new Proxy(cls,ejbName).getPrimaryKeyClass(),ejbName);
      throw exc;
    }
  }

  static Class classForName(String cls) {
    try {
      return Class.forName(cls);
    } catch (ClassNotFoundException exc) {
      // Turns the checked exception into an error, so a missing EJB API surfaces as
      // NoClassDefFoundError.
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }

  /**
   * Stays null until the first fallback in any lookup sets it.
   */
  static Class ejbObjectClass=null;
}
