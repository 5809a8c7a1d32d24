package com.borland.enterprise.xml.api;

import com.borland.enterprise.module.IModule;

/**
 * The root object of a descriptor file, which knows the module it was read from.
 */
public interface IRootXmlObject {
  IModule getIModule();
}
