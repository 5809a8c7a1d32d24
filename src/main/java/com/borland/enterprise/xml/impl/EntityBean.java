/*
 * Adds entity values on top of EnterpriseBean; the cmp-info getters read paths that only the own
 * descriptor holds, and the cmp version falls back to the descriptor's DOCTYPE when no cmp-version
 * is written.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IAccessibleBean;
import com.borland.enterprise.xml.api.IEntityBean;
import com.borland.enterprise.xml.api.enum_.EnumCmpVersion;
import com.borland.enterprise.xml.api.enum_.EnumPersistenceType;

import java.util.Collection;

import org.dom4j.Element;

/**
 * An entity bean; its cmp-info (table-name, column-map, finder) is in the container's
 * own descriptor.
 */
public class EntityBean extends EnterpriseBean implements IEntityBean, IAccessibleBean {

  public EntityBean(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getPersistenceType() { return text("persistence-type"); }
  public EnumPersistenceType getPersistenceTypeEnum() { return EnumPersistenceType.fromText(getPersistenceType()); }
  public String getPrimKeyClass() { return text("prim-key-class"); }
  public String getPrimkeyField() { return text("primkey-field"); }
  public String getReentrant() { return text("reentrant"); }
  public Collection getCmpFieldList() { return list("cmp-field", null, CmpField.class); }
  /**
   * When this is false, the column-map and finder lists are empty and the table name is null.
   */
  public boolean hasCmpInfo() { return has("cmp-info"); }
  public String getTableName() { return text("cmp-info/table-name"); }
  public Collection getColumnMapList() { return list("cmp-info/column-map", null, CmpField.class); }
  public Collection getFinderList() { return list("cmp-info/finder", null, Finder.class); }

  public EnumCmpVersion getCmpVersionEnum() {
    String version = text("cmp-version");
    if (version != null)
      return EnumCmpVersion.fromText(version);
    // With no cmp-version element, a 1.1 or 1.2 public id gives 1.x, and anything else, including
    // no DOCTYPE at all, gives 2.x, as isJ2EE_1_3 decides at the root.
    return isJ2EE_1_3() ? EnumCmpVersion.TWO_X : EnumCmpVersion.ONE_X;
  }
}
