package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The cmp-version of an entity bean.
 */
public class EnumCmpVersion extends Enum {
  public static final EnumCmpVersion ONE_X = new EnumCmpVersion(0, "1.x");
  public static final EnumCmpVersion TWO_X = new EnumCmpVersion(1, "2.x");

  private EnumCmpVersion(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumCmpVersion fromText(String text) {
    return (EnumCmpVersion) queryByTextIgnoreCase(EnumCmpVersion.class, text);
  }
}
