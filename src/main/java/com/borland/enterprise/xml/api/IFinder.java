package com.borland.enterprise.xml.api;

/**
 * A finder of cmp-info.
 */
public interface IFinder {
  String getMethodSignature();
  String getWhereClause();
  boolean isLoadState();
}
