package com.mivotro.ejb.testbeans.mdb;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

/**
 * A message-driven bean of the tests that answers each message on the queue Replies through the
 * connection factory of its resource reference jms/Factory, inside its transaction (" redelivered"
 * added for a redelivery). It records the factory's class, and "answered" a second after the send,
 * before its transaction ends; a first delivery of a text starting with "rollback" then marks the
 * transaction for rollback.
 */
public class SenderBean implements MessageDrivenBean, MessageListener {

  private MessageDrivenContext ctx;

  public void setMessageDrivenContext(MessageDrivenContext ctx) {
    this.ctx = ctx;
  }

  public void ejbCreate() {
  }

  public void ejbRemove() {
  }

  public void onMessage(Message message) {
    try {
      QueueConnectionFactory factory = (QueueConnectionFactory) new InitialContext().lookup("java:comp/env/jms/Factory");
      RecorderBean.DELIVERIES.add(factory.getClass().getName());
      String text = ((TextMessage) message).getText() + (message.getJMSRedelivered() ? " redelivered" : "");
      QueueConnection connection = factory.createQueueConnection();
      try {
        QueueSession session = connection.createQueueSession(true, 0);
        session.createSender(session.createQueue("Replies"))
            .send(session.createTextMessage("reply to " + text));
      } finally {
        connection.close();
      }
      Thread.sleep(1000);
      RecorderBean.DELIVERIES.add("answered");
      if (text.startsWith("rollback") && !message.getJMSRedelivered())
        ctx.setRollbackOnly();
    } catch (Exception e) {
      RecorderBean.DELIVERIES.add(e.toString());
    }
  }
}
