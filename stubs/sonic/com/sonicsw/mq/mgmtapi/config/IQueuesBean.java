/*
 * Stand-in for the message broker's configuration API (built into mgmt_config.jar, see
 * MQMgmtBeanFactory): the queues of one broker.
 */
package com.sonicsw.mq.mgmtapi.config;

public interface IQueuesBean {
  IQueuesSetType getQueues();

  interface IQueuesSetType {
    /** @throws java.util.NoSuchElementException if the broker has no such queue */
    IQueueAttributes getQueue(String name);

    /** A new queue, not yet added. */
    IQueueAttributes createQueue();

    void addQueue(String name, IQueueAttributes queue);
  }

  interface IQueueAttributes {
    void setQueueName(String name);
  }
}
