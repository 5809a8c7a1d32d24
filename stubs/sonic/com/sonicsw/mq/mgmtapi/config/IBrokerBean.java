/*
 * Stand-in for the message broker's configuration API (built into mgmt_config.jar, see
 * MQMgmtBeanFactory): the configuration of one broker of the domain.
 */
package com.sonicsw.mq.mgmtapi.config;

public interface IBrokerBean {
  IQueuesBean getQueuesBean();
}
