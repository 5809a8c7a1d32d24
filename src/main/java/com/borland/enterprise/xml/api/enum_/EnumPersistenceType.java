package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The persistence-type of an entity bean.
 */
public class EnumPersistenceType extends Enum {
  public static final EnumPersistenceType CONTAINER = new EnumPersistenceType(0, "Container");
  public static final EnumPersistenceType BEAN = new EnumPersistenceType(1, "Bean");

  private EnumPersistenceType(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumPersistenceType fromText(String text) {
    return (EnumPersistenceType) queryByTextIgnoreCase(EnumPersistenceType.class, text);
  }
}
