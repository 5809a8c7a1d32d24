package com.borland.enterprise.xml.api;

/**
 * A descriptor element that may carry a description.
 */
public interface ICommonDescriptor {
  String getDescription();
}
