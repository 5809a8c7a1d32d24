package com.mivotro.ejb.testbeans.mdb;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 * A message-driven bean of the tests: each delivery is recorded as "destination text" (with
 * " redelivered" for a redelivery); a first delivery of a text starting with "rollback" marks
 * the container's transaction for rollback, one starting with "throw" throws.
 */
public class RecorderBean implements MessageDrivenBean, MessageListener {

  public static final BlockingQueue<String> DELIVERIES = new LinkedBlockingQueue<>();

  private MessageDrivenContext ctx;

  public void setMessageDrivenContext(MessageDrivenContext ctx) {
    this.ctx = ctx;
  }

  public void ejbCreate() {
  }

  public void ejbRemove() {
  }

  public void onMessage(Message message) {
    String text = record(message);
    if (text.startsWith("throw"))
      throw new IllegalStateException(text);
    if (text.startsWith("rollback"))
      ctx.setRollbackOnly();
  }

  /** Records the delivery; returns its text on a first delivery, else "". */
  public static String record(Message message) {
    try {
      String text = ((TextMessage) message).getText();
      DELIVERIES.add(message.getJMSDestination() + " " + text + (message.getJMSRedelivered() ? " redelivered" : ""));
      return message.getJMSRedelivered() ? "" : text;
    } catch (Exception e) {
      DELIVERIES.add(e.toString());
      return "";
    }
  }
}
