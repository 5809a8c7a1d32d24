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
 * connection factory of its resource reference jms/Factory, inside its transaction. It records
 * the factory's class, and "answered" a second after the send, before its transaction ends.
 */
public class SenderBean implements MessageDrivenBean, MessageListener {

  public void setMessageDrivenContext(MessageDrivenContext ctx) {
  }

  public void ejbCreate() {
  }

  public void ejbRemove() {
  }

  public void onMessage(Message message) {
    try {
      QueueConnectionFactory factory = (QueueConnectionFactory) new InitialContext().lookup("java:comp/env/jms/Factory");
      RecorderBean.DELIVERIES.add(factory.getClass().getName());
      QueueConnection connection = factory.createQueueConnection();
      try {
        QueueSession session = connection.createQueueSession(true, 0);
        session.createSender(session.createQueue("Replies"))
            .send(session.createTextMessage("reply to " + ((TextMessage) message).getText()));
      } finally {
        connection.close();
      }
      Thread.sleep(1000);
      RecorderBean.DELIVERIES.add("answered");
    } catch (Exception e) {
      RecorderBean.DELIVERIES.add(e.toString());
    }
  }
}
