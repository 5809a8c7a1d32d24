package com.borland.enterprise.xml.api;

import java.util.Collection;
import com.borland.enterprise.xml.api.enum_.EnumCmpVersion;
import com.borland.enterprise.xml.api.enum_.EnumPersistenceType;

/**
 * An entity bean.
 */
public interface IEntityBean extends IEnterpriseBean {
  String getPersistenceType();
  EnumPersistenceType getPersistenceTypeEnum();
  /** The cmp-version, or 1.x for a descriptor older than EJB 2.0 and 2.x otherwise. */
  EnumCmpVersion getCmpVersionEnum();
  String getPrimKeyClass();
  String getPrimkeyField();
  String getReentrant();
  /** The ICmpField children. */
  Collection getCmpFieldList();
  /** True when the container's own descriptor has a cmp-info element for the bean. */
  boolean hasCmpInfo();
  String getTableName();
  /** The column-map elements of cmp-info, as ICmpField objects. */
  Collection getColumnMapList();
  /** The IFinder children of cmp-info. */
  Collection getFinderList();
}
