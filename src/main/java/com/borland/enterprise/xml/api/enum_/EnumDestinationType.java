package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The destination-type of a message-driven bean.
 */
public class EnumDestinationType extends Enum {
  public static final EnumDestinationType QUEUE = new EnumDestinationType(0, "javax.jms.Queue");
  public static final EnumDestinationType TOPIC = new EnumDestinationType(1, "javax.jms.Topic");

  private EnumDestinationType(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumDestinationType fromText(String text) {
    return (EnumDestinationType) queryByTextIgnoreCase(EnumDestinationType.class, text);
  }
}
