/*
 * Adds message-driven values on top of EnterpriseBean: pool and connection settings come as text
 * or numbers, and the enum getters map text to constants of the enum_ classes, two of them
 * returning null when the element is missing.
 */
package com.borland.enterprise.xml.impl;

import com.borland.enterprise.util.Enum;
import com.borland.enterprise.xml.api.IMessageDrivenBean;
import com.borland.enterprise.xml.api.enum_.EnumAcknowledgeMode;
import com.borland.enterprise.xml.api.enum_.EnumDestinationType;
import com.borland.enterprise.xml.api.enum_.EnumSubscriptionDurability;

import org.dom4j.Element;

/**
 * A message-driven bean; its destination, connection factory and pool are in the
 * container's own descriptor.
 */
public class MessageDrivenBean extends EnterpriseBean implements IMessageDrivenBean {

  public MessageDrivenBean(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getMessageSelector() { return text("message-selector"); }
  public String getConnectionFactoryName() { return text("connection-factory-name"); }
  public String getMessageDrivenDestinationName() { return text("message-driven-destination-name"); }
  public String getPoolWaitTimeout() { return text("pool-wait-timeout"); }
  /**
   * Absent or empty text gives 1000; any other text must parse as an int, or NumberFormatException
   * is thrown.
   */
  public int getPoolMaxSizeValue() { return number("pool-max-size", 1000); }
  public int getPoolInitSizeValue() { return number("pool-init-size", 0); }

  public Enum getAcknowledgeModeEnum() {
    String mode = text("acknowledge-mode");
    return mode == null ? null : EnumAcknowledgeMode.fromText(mode);
  }

  public Enum getDestinationTypeEnum() {
    // Unlike the other two enum getters, this one passes the text to fromText even when it is
    // missing.
    return EnumDestinationType.fromText(text("message-driven-destination/destination-type"));
  }

  public Enum getSubscriptionDurabilityEnum() {
    String durability = text("message-driven-destination/subscription-durability");
    return durability == null ? null : EnumSubscriptionDurability.fromText(durability);
  }

  private int number(String path, int absent) {
    String value = text(path);
    // The text is already trimmed, so " 5 " parses as 5 and whitespace alone gives the default.
    return value == null || value.length() == 0 ? absent : Integer.parseInt(value);
  }
}
