package com.borland.enterprise.xml.api;

import java.util.Collection;

/**
 * An element that holds env-entry elements.
 */
public interface IEnvEntryParent {
  /** The IEnvEntry children. */
  Collection getEnvEntryList();
}
