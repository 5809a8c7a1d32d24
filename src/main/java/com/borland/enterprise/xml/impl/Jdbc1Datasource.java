/*
 * Holds one datasource listed at the ejb-jar root; its connection values and jdbc-property list
 * are read like those of any other SuperBase element.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IJdbc1Datasource;
import com.borland.enterprise.xml.api.enum_.EnumIsolationLevel;

import java.util.Collection;

import org.dom4j.Element;

/**
 * A datasource of the container's own ejb-jar descriptor.
 */
public class Jdbc1Datasource extends SuperBase implements IJdbc1Datasource {

  public Jdbc1Datasource(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getJndiName() { return text("jndi-name"); }
  public String getUrl() { return text("url"); }
  public String getUsername() { return text("username"); }
  public String getPassword() { return text("password"); }
  public String getDriverClassName() { return text("driver-class-name"); }
  public Collection getJdbcPropertyList() { return list("jdbc-property", null, Property.class); }

  /** NOT_SET when no isolation-level is given. */
  public EnumIsolationLevel getIsolationLevelEnum() {
    String level = text("isolation-level");
    // Text is trimmed, so whitespace alone counts as absent and gives NOT_SET; other text goes
    // through fromText, e.g. TRANSACTION_SERIALIZABLE gives the constant of that name.
    return level == null || level.length() == 0 ? EnumIsolationLevel.NOT_SET : EnumIsolationLevel.fromText(level);
  }
}
