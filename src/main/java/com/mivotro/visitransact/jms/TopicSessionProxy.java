/*
 * Wraps a vendor TopicSession so that publishers come back as ProducerProxy objects and
 * subscribers as ConsumerProxy objects, each tied to this session proxy. Topic lookup and
 * unsubscribe go straight to the physical session. Each temporary topic made here is recorded, so
 * that when the connection closes, clearTemporaryDestinations can delete it through
 * deleteTemporaryDestination.
 */
package com.mivotro.visitransact.jms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.jms.XATopicSession;
import javax.transaction.xa.XAResource;

public class TopicSessionProxy 
   extends SessionProxy
   implements TopicSession 
{
   /**
    * This is the same object the superclass holds as its generic Session, kept here with its topic
    * type for the topic-specific calls.
    */
   private TopicSession _physicalTSession;
   /**
    * package - friendly constructor 
    *
    */
   TopicSessionProxy (
      TopicSession aTopicSession, 
      XATopicSession aXaTopicSession,
      ConnectionProxy aConnectionProxy, 
      XAResource anXaResource
   )
   {
      super(aTopicSession, aXaTopicSession, aConnectionProxy, anXaResource);
      _physicalTSession = aTopicSession;       
   }
   /* 
    * Support Durable Subscribers 
    */
   public TopicSubscriber createDurableSubscriber(Topic aTopic, String aName) 
      throws JMSException
   {
      // Durable subscriptions are wrapped in ConsumerProxy just like ordinary subscribers, with
      // this session proxy as the owner.
      return new ConsumerProxy(
         _physicalTSession.createDurableSubscriber(aTopic, aName),
         this
      );
   }
   /* 
    * Support Durable Subscribers 
    */
   public TopicSubscriber createDurableSubscriber(
      Topic aTopic, 
      String aName, 
      String aMessageSelector, 
      boolean aNoLocal
   )  throws JMSException
   {
      return new ConsumerProxy(
         _physicalTSession.createDurableSubscriber(
            aTopic, 
            aName, 
            aMessageSelector, 
            aNoLocal
         ),
         this
      );
   }

   public TopicPublisher createPublisher(Topic aTopic)
      throws JMSException
   {
      return new ProducerProxy(
         _physicalTSession.createPublisher(aTopic),
         this
      );
   }

   public TopicSubscriber createSubscriber(Topic aTopic)
      throws JMSException
   {
      return new ConsumerProxy(
         _physicalTSession.createSubscriber(aTopic),
         this
      );
   }

   public TopicSubscriber createSubscriber(
      Topic aTopic, 
      String aMessageSelector, 
      boolean aNoLocal
   )  throws JMSException
   {
      return new ConsumerProxy(
         _physicalTSession.createSubscriber(aTopic, aMessageSelector, aNoLocal),
         this
      );
   }

   public TemporaryTopic createTemporaryTopic()
      throws JMSException
   {
      // This override records the new topic, so a connection close deletes it later;
      // deleteTemporaryDestination casts each recorded entry back to TemporaryTopic before calling
      // delete.
      TemporaryTopic temporaryTopic = _physicalTSession.createTemporaryTopic();
      rememberTemporaryDestination(temporaryTopic);
      return temporaryTopic;
   }
   /*
    * Delete a temporary destination
    */
   void deleteTemporaryDestination(Destination aDestination) 
      throws JMSException
   {
      ((TemporaryTopic)aDestination).delete();
   }

   public Topic createTopic(String aTopicName)
      throws JMSException
   {
      return _physicalTSession.createTopic(aTopicName);
   }

   public void unsubscribe(String aName)
      throws JMSException
   {
      _physicalTSession.unsubscribe(aName);
   }
}
