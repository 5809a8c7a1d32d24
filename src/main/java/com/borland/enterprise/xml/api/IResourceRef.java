package com.borland.enterprise.xml.api;

/**
 * A resource-ref.
 */
public interface IResourceRef {
  String getResRefName();
  String getResType();
  String getJndiName();
  /** True when the container's own descriptor marks it as the CMP resource (cmp-resource). */
  boolean isCMP();
}
