package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The subscription-durability of a message-driven bean on a topic.
 */
public class EnumSubscriptionDurability extends Enum {
  public static final EnumSubscriptionDurability DURABLE = new EnumSubscriptionDurability(0, "Durable");
  public static final EnumSubscriptionDurability NON_DURABLE = new EnumSubscriptionDurability(1, "NonDurable");

  private EnumSubscriptionDurability(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumSubscriptionDurability fromText(String text) {
    return (EnumSubscriptionDurability) queryByTextIgnoreCase(EnumSubscriptionDurability.class, text);
  }
}
