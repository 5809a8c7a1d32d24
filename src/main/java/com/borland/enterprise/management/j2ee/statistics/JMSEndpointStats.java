package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

/**
 * Message statistics shared by producers and consumers: message, expired and pending counts, and
 * message wait time. All four are registered in the constructor, so subclasses get them through
 * super().
 */
public class JMSEndpointStats extends Stats implements javax.management.j2ee.statistics.JMSEndpointStats
{
    static Class jmsEndpointStatsClass;

    private static final Logger _logger =
        Logger.getLogger(jmsEndpointStatsClass == null ?
            jmsEndpointStatsClass = loadClass("com.borland.enterprise.management.j2ee.statistics.JMSEndpointStats") : jmsEndpointStatsClass);


    private static final String EXPIREDMESSAGE_COUNT = "ExpiredMessageCount";
    private static final String MESSAGE_COUNT = "MessageCount";
    private static final String MESSAGE_WAITTIME = "MessageWaitTime";
    private static final String PENDINGMESSAGE_COUNT = "PendingMessageCount";

    /**
     * Constructor
     */
    public JMSEndpointStats()
    {
        //register the statistics
        CountStatistic expiredMessageCount = new CountStatistic(EXPIREDMESSAGE_COUNT,"MILLISECOND","Number of messages expired before delivery");
        // The pending count is a CountStatistic, and this class only ever increments it; nothing
        // here lowers it.
        CountStatistic messageCount = new CountStatistic(MESSAGE_COUNT,"MILLISECOND","Number of messages sent or received");
        TimeStatistic messageWaitTime = new TimeStatistic(MESSAGE_WAITTIME,"MILLISECOND","Time spent by a message before being delivered");
        CountStatistic pendingMessageCount = new CountStatistic(PENDINGMESSAGE_COUNT,"MILLISECOND","Number of pending messages");

        // The names registered here must match the constants that the getters and increment
        // methods look up.
        addStatistic(expiredMessageCount);
        addStatistic(messageCount);
        addStatistic(messageWaitTime);
        addStatistic(pendingMessageCount);
    }
    
    /**
     * Returns the total number of JMS messages produced or received.
     * @return Total number of JMS messages produced or received.
     */
    public javax.management.j2ee.statistics.CountStatistic getMessageCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(MESSAGE_COUNT);
    }
    
    /**
     * Returns the number of JMS messages pending.
     * @return Number of JMS messages pending.
     */
    public javax.management.j2ee.statistics.CountStatistic getPendingMessageCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(PENDINGMESSAGE_COUNT);
    }
    
    /**
     * Returns the number of JMS messages expired.
     * @return Number of JMS messages expired.
     */
    public javax.management.j2ee.statistics.CountStatistic getExpiredMessageCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(EXPIREDMESSAGE_COUNT);
    }
    
    /**
     * Returns statistics of the wait time for messages to be delivered.
     * @return Statistics of the wait time for messages to be delivered.
     */
    public javax.management.j2ee.statistics.TimeStatistic getMessageWaitTime()
    {
        // setMessageWaitTime feeds this statistic by passing each wait time to setTime.
        return (javax.management.j2ee.statistics.TimeStatistic)getStatistic(MESSAGE_WAITTIME);
    }

    /**
     * Increments the JMS message count
     */
    public void incrementMessageCount()
    {
        ((CountStatistic)getStatistic(MESSAGE_COUNT)).incrementCount();
    }

    /**
     * Increments the expired JMS message count
     */
    public void incrementExpiredMessageCount()
    {
        ((CountStatistic)getStatistic(EXPIREDMESSAGE_COUNT)).incrementCount();
    }

    /**
     * Increments the pending JMS message count
     */
    public void incrementPendingMessageCount()
    {
        ((CountStatistic)getStatistic(PENDINGMESSAGE_COUNT)).incrementCount();
    }

    /**
     * Records a JMS message wait time.
     * @param waitTime The value to record as the JMS message wait time.
     */
    public void setMessageWaitTime(long waitTime)
    {
        ((TimeStatistic)getStatistic(MESSAGE_WAITTIME)).setTime(waitTime);
    }

    /**
     * This helper is static, so JMSConsumerStats and JMSProducerStats each use their own copy
     * rather than overriding this one.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
