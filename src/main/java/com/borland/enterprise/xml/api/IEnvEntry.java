package com.borland.enterprise.xml.api;

import com.borland.enterprise.xml.api.enum_.EnumEnvEntryType;

/**
 * An env-entry.
 */
public interface IEnvEntry {
  String getEnvEntryName();
  String getEnvEntryValue();
  EnumEnvEntryType getEnvEntryTypeEnum();
  /** The value as an object of the env-entry-type. */
  Object getEnvEntryObjectValue();
}
