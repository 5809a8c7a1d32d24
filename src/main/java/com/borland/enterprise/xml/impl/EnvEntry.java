/*
 * Wraps one env-entry and converts its trimmed text value into an object of the declared type.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.xml.api.IEnvEntry;
import com.borland.enterprise.xml.api.enum_.EnumEnvEntryType;

import org.dom4j.Element;

/**
 * An env-entry: name, type and value.
 */
public class EnvEntry extends SuperBase implements IEnvEntry {

  public EnvEntry(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getEnvEntryName() { return text("env-entry-name"); }
  public String getEnvEntryValue() { return text("env-entry-value"); }
  public EnumEnvEntryType getEnvEntryTypeEnum() { return EnumEnvEntryType.fromText(text("env-entry-type")); }

  /** The value as an object of its env-entry-type, e.g. an Integer for java.lang.Integer. */
  public Object getEnvEntryObjectValue() {
    String value = getEnvEntryValue();
    EnumEnvEntryType type = getEnvEntryTypeEnum();
    // A missing value or an unknown type yields the raw text, as does String, which has no
    // valueOf(String) to call.
    if (value == null || type == null || type.equals(EnumEnvEntryType.STRING))
      return value;
    if (type.equals(EnumEnvEntryType.CHARACTER))
      return value.length() == 0 ? null : Character.valueOf(value.charAt(0));
    try {
      // Reflectively calls the wrapper's static valueOf(String): "42" with java.lang.Integer gives
      // Integer 42, while Boolean gives false for "abc" rather than failing.
      return Class.forName(type.toString()).getMethod("valueOf", new Class[] {String.class})
          .invoke(null, new Object[] {value});
    } catch (Exception e) {
      throw new IllegalArgumentException("Invalid value \"" + value + "\" of env-entry "
          + getEnvEntryName() + " of type " + type);
    }
  }
}
