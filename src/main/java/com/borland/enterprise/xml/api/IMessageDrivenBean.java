package com.borland.enterprise.xml.api;

import com.borland.enterprise.util.Enum;

/**
 * A message-driven bean.
 */
public interface IMessageDrivenBean extends IEnterpriseBean {
  String getMessageSelector();
  /** The acknowledge-mode, or null. */
  Enum getAcknowledgeModeEnum();
  Enum getDestinationTypeEnum();
  /** The subscription-durability, or null. */
  Enum getSubscriptionDurabilityEnum();
  String getConnectionFactoryName();
  String getMessageDrivenDestinationName();
  int getPoolMaxSizeValue();
  int getPoolInitSizeValue();
  String getPoolWaitTimeout();
}
