/*
 * Stand-in for the message broker's configuration API, which cannot be had; SonicMQ5Admin and
 * SonicMQ6Admin load it by reflection from mgmt_config.jar beside sonic_Client.jar. It contacts
 * no broker: the queues of a domain are kept in the file <domain>.queues beside the jar, one
 * line "<broker>\t<queue>" a queue. Build: see the README.
 */
package com.sonicsw.mq.mgmtapi.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class MQMgmtBeanFactory {
  private File _store;
  private final List<Broker> _brokers = new ArrayList<Broker>();

  public void connect(String domain, String location, String user, String password) throws Exception {
    File jar = new File(MQMgmtBeanFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    _store = new File(jar.getParentFile(), domain + ".queues");
  }

  public IBrokerBean getBrokerBean(String name) throws IOException {
    Broker broker = new Broker(name);
    for (String line : lines())
      if (line.startsWith(name + "\t"))
        broker.addQueue(line.substring(name.length() + 1), broker.createQueue());
    _brokers.add(broker);
    return broker;
  }

  /** Writes the queues of the broker into the domain's file. */
  public void saveBean(IBrokerBean bean) throws IOException {
    String name = ((Broker) bean)._name;
    List<String> lines = new ArrayList<String>();
    for (String line : lines())
      if (!line.startsWith(name + "\t"))
        lines.add(line);
    for (String queue : ((Broker) bean)._queues.keySet())
      lines.add(name + "\t" + queue);
    Files.write(_store.toPath(), lines, StandardCharsets.UTF_8);
  }

  /** Saves every broker bean that this factory handed out. */
  public void commit() throws IOException {
    for (Broker broker : _brokers)
      saveBean(broker);
  }

  public void disconnect() {
    _brokers.clear();
    _store = null;
  }

  private List<String> lines() throws IOException {
    return _store.exists() ? Files.readAllLines(_store.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
  }

  private static class Broker implements IBrokerBean, IQueuesBean, IQueuesBean.IQueuesSetType {
    final String _name;
    final Map<String, IQueueAttributes> _queues = new LinkedHashMap<String, IQueueAttributes>();

    Broker(String name) {
      _name = name;
    }

    public IQueuesBean getQueuesBean() {
      return this;
    }

    public IQueuesSetType getQueues() {
      return this;
    }

    public IQueueAttributes getQueue(String name) {
      IQueueAttributes queue = _queues.get(name);
      if (queue == null)
        throw new NoSuchElementException(name);
      return queue;
    }

    public IQueueAttributes createQueue() {
      return new Queue();
    }

    public void addQueue(String name, IQueueAttributes queue) {
      _queues.put(name, queue);
    }
  }

  private static class Queue implements IQueuesBean.IQueueAttributes {
    String _name;

    public void setQueueName(String name) {
      _name = name;
    }
  }
}
