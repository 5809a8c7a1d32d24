package com.borland.enterprise.xml.api;

import java.util.Collection;
import com.borland.enterprise.xml.api.enum_.EnumIsolationLevel;

/**
 * A JDBC 1 DataSource of the container's own ejb-jar descriptor.
 */
public interface IJdbc1Datasource extends IPropertyParent {
  String getJndiName();
  String getUrl();
  String getUsername();
  String getPassword();
  String getDriverClassName();
  EnumIsolationLevel getIsolationLevelEnum();
  /** The IJdbcProperty children. */
  Collection getJdbcPropertyList();
}
