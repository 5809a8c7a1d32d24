package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The acknowledge-mode of a message-driven bean.
 */
public class EnumAcknowledgeMode extends Enum {
  public static final EnumAcknowledgeMode AUTO_ACKNOWLEDGE = new EnumAcknowledgeMode(0, "Auto-acknowledge");
  public static final EnumAcknowledgeMode DUPS_OK_ACKNOWLEDGE = new EnumAcknowledgeMode(1, "Dups-ok-acknowledge");

  private EnumAcknowledgeMode(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumAcknowledgeMode fromText(String text) {
    return (EnumAcknowledgeMode) queryByTextIgnoreCase(EnumAcknowledgeMode.class, text);
  }
}
