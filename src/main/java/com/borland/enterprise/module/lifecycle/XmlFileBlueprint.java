package com.borland.enterprise.module.lifecycle;

/**
 * The settings for a module made from a single XML file: the defaults.
 */
public class XmlFileBlueprint extends Blueprint {
  public XmlFileBlueprint() {
    super(null);
  }
}
