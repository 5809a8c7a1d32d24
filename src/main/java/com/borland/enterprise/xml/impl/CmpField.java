/*
 * Reads field-to-column mapping values; EntityBean creates it for both standard cmp-field and own
 * column-map elements, so which getters return null depends on the element it wraps.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.ICmpField;

import org.dom4j.Element;

/**
 * A cmp-field, or a column-map of the container's own cmp-info.
 */
public class CmpField extends SuperBase implements ICmpField {

  public CmpField(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getFieldName() { return text("field-name"); }
  public String getColumnName() { return text("column-name"); }
  public String getColumnType() { return text("column-type"); }
  public String getEjbRefName() { return text("ejb-ref-name"); }
}
