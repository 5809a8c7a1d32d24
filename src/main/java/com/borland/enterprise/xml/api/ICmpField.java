package com.borland.enterprise.xml.api;

/**
 * A cmp-field, or a column-map of cmp-info.
 */
public interface ICmpField {
  String getFieldName();
  String getColumnName();
  String getColumnType();
  String getEjbRefName();
}
