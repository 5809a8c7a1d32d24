/*
 * Names the allowed env-entry-type values, each a java.lang wrapper or String class name; EnvEntry
 * maps an entry's type text to one of these with fromText and then converts the entry's value
 * according to it.
 */
package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The env-entry-type of an env-entry.
 */
public class EnumEnvEntryType extends Enum {
  /**
   * EnvEntry returns a String value unchanged, since String has no valueOf(String) method to call.
   */
  public static final EnumEnvEntryType STRING = new EnumEnvEntryType(0, "java.lang.String");
  public static final EnumEnvEntryType BOOLEAN = new EnumEnvEntryType(1, "java.lang.Boolean");
  public static final EnumEnvEntryType BYTE = new EnumEnvEntryType(2, "java.lang.Byte");
  /**
   * Character has no valueOf(String) either, so EnvEntry takes the first char of the value itself.
   */
  public static final EnumEnvEntryType CHARACTER = new EnumEnvEntryType(3, "java.lang.Character");
  public static final EnumEnvEntryType SHORT = new EnumEnvEntryType(4, "java.lang.Short");
  public static final EnumEnvEntryType INTEGER = new EnumEnvEntryType(5, "java.lang.Integer");
  public static final EnumEnvEntryType LONG = new EnumEnvEntryType(6, "java.lang.Long");
  public static final EnumEnvEntryType FLOAT = new EnumEnvEntryType(7, "java.lang.Float");
  public static final EnumEnvEntryType DOUBLE = new EnumEnvEntryType(8, "java.lang.Double");

  private EnumEnvEntryType(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumEnvEntryType fromText(String text) {
    return (EnumEnvEntryType) queryByTextIgnoreCase(EnumEnvEntryType.class, text);
  }
}
