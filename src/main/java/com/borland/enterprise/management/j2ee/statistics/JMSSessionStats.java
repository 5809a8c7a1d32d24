/*
 * Keeps statistics for one JMS session: seven named statistics in the inherited Stats table, plus
 * per-consumer and per-producer statistics held in two separate tables. Message count and message
 * wait time are not updated directly. Each call to their getters walks every consumer and producer
 * entry, recomputes the figure and writes it into the stored statistic, so a caller sees a fresh
 * value only after calling that getter. The other statistics are returned as stored, and the
 * durable subscription count is the only one this class changes.
 */
package com.borland.enterprise.management.j2ee.statistics;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class JMSSessionStats extends Stats
    implements javax.management.j2ee.statistics.JMSSessionStats
{
    private static final Logger _logger = Logger.getLogger( JMSSessionStats.class );

    /**
     * Consumer statistics, keyed by each consumer's origin as set in addConsumer.
     */
    private Hashtable _consumerStats;
    /**
     * Producer statistics, keyed by each producer's destination as set in addProducer.
     */
    private Hashtable _producerStats;
    private String _sessionID;

    /**
     * Keys under which the session statistics are registered in the constructor and looked up by
     * the getters, so both places must use the same key.
     */
    private static final String MESSAGE_COUNT = "MessageCount";
    private static final String PENDINGMESSAGE_COUNT = "PendingMessageCount";
    private static final String EXPIREDMESSAGE_COUNT = "ExpiredMessageCount";
    private static final String MESSAGE_WAITTIME = "MessageWaitTime";
    private static final String DURABLESUBSCRIPTION_COUNT = "DurableSubscriptionCount";
    private static final String USE_TIME = "UseTime";
    private static final String WAIT_TIME = "WaitTime";

    /**
     * Creates all seven statistics up front so that every getter below finds its entry;
     * addStatistic writes into the table the Stats constructor creates.
     */
    public JMSSessionStats( String sessionID )
    {
        super();
        _consumerStats = new Hashtable();
        _producerStats = new Hashtable();
        _sessionID = sessionID;

        CountStatistic messageCount = new CountStatistic( MESSAGE_COUNT, Statistic.MILLISECOND, "Number of messages sent or received" );
        CountStatistic pendingCount = new CountStatistic( PENDINGMESSAGE_COUNT, Statistic.MILLISECOND, "Number of pending messages" );
        CountStatistic expiredCount = new CountStatistic( EXPIREDMESSAGE_COUNT, Statistic.MILLISECOND, "Number of messages expired before delivery" );
        TimeStatistic messageWaitTime = new TimeStatistic( MESSAGE_WAITTIME, Statistic.MILLISECOND, "Time spent by a message before being delivered" );
        CountStatistic durableSubscrCount = new CountStatistic( DURABLESUBSCRIPTION_COUNT, Statistic.MILLISECOND, "Number of durable subscriptions" );
        TimeStatistic useTime = new TimeStatistic( USE_TIME, Statistic.MILLISECOND, "Time spent using a session" );
        TimeStatistic waitTime = new TimeStatistic( WAIT_TIME, Statistic.MILLISECOND, "Time spent waiting for a session to be available" );
        addStatistic(messageCount);
        addStatistic(pendingCount);
        addStatistic(expiredCount);
        addStatistic(messageWaitTime);
        addStatistic(durableSubscrCount);
        addStatistic(useTime);
        addStatistic(waitTime);
    }

    /**
     * Both array getters return a new array in the table's iteration order, which need not match
     * the order the entries were added.
     */
    public javax.management.j2ee.statistics.JMSProducerStats[] getProducers()
    {
        return (javax.management.j2ee.statistics.JMSProducerStats[])_producerStats.values().toArray(new javax.management.j2ee.statistics.JMSProducerStats[ _producerStats.values().size() ]);
    }

    public javax.management.j2ee.statistics.JMSConsumerStats[] getConsumers()
    {
        return (javax.management.j2ee.statistics.JMSConsumerStats[])_consumerStats.values().toArray(new javax.management.j2ee.statistics.JMSConsumerStats[ _consumerStats.values().size() ]);
    }

    /**
     * Sums the counts of every consumer and every producer into the stored MessageCount statistic
     * and returns that same object, so each call overwrites it. For example, consumers with 3 and
     * 4 messages and one producer with 5 give 12, and with no entries the count is set to 0.
     */
    public javax.management.j2ee.statistics.CountStatistic getMessageCount()
    {
        long count = 0;
        Iterator i = _consumerStats.keySet().iterator();
        javax.management.j2ee.statistics.JMSConsumerStats value = null;
        while(i.hasNext())
        {
            value = (javax.management.j2ee.statistics.JMSConsumerStats)_consumerStats.get((String)i.next());
            count += value.getMessageCount().getCount();
        }

        // Reuses the iterator variable for the producer table, so both loops add into the same
        // count.
        i = _producerStats.keySet().iterator();
        javax.management.j2ee.statistics.JMSProducerStats value2 = null;
        while(i.hasNext())
        {
            value2 = (javax.management.j2ee.statistics.JMSProducerStats)_producerStats.get((String)i.next());
            count += value2.getMessageCount().getCount();
        }
        CountStatistic total = (CountStatistic)getStatistic(MESSAGE_COUNT);
        total.setCount(count);
        return total;
    }

    public javax.management.j2ee.statistics.CountStatistic getPendingMessageCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(PENDINGMESSAGE_COUNT);
    }

    public javax.management.j2ee.statistics.CountStatistic getExpiredMessageCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(EXPIREDMESSAGE_COUNT);
    }

    /**
     * Merges the wait-time statistics of every consumer and producer: counts and totals add up,
     * and min and max take the smallest and largest reported values. For example, a consumer with
     * 2 waits totalling 30 (min 10, max 20) and a producer with 1 wait of 50 give count 3, total
     * 80, min 10 and max 50. The result overwrites the stored MessageWaitTime, which is returned.
     */
    public javax.management.j2ee.statistics.TimeStatistic getMessageWaitTime()
    {
        long timesMeasured = 0;
        long totalTime = 0;
        // Starting from the extremes lets the first entry set both bounds. With no entries they
        // stay at these values, which TimeStatistic's getters report as 0.
        long minTime = Long.MAX_VALUE;
        long maxTime = Long.MIN_VALUE;

        Iterator i = _consumerStats.keySet().iterator();
        javax.management.j2ee.statistics.JMSConsumerStats value = null;
        javax.management.j2ee.statistics.TimeStatistic singleTime = null;
        while(i.hasNext())
        {
            value = (javax.management.j2ee.statistics.JMSConsumerStats)_consumerStats.get((String)i.next());
            singleTime = value.getMessageWaitTime();
            timesMeasured += singleTime.getCount();
            totalTime += singleTime.getTotalTime();
            long min = singleTime.getMinTime();
            if(min < minTime)
                minTime = min;
            long max = singleTime.getMaxTime();
            if(max > maxTime)
                maxTime = max;
        }

        i = _producerStats.keySet().iterator();
        javax.management.j2ee.statistics.JMSProducerStats value2 = null;
        while(i.hasNext())
        {
            value2 = (javax.management.j2ee.statistics.JMSProducerStats)_producerStats.get((String)i.next());
            singleTime = value2.getMessageWaitTime();
            timesMeasured += singleTime.getCount();
            totalTime += singleTime.getTotalTime();
            long min = singleTime.getMinTime();
            if(min < minTime)
                minTime = min;
            long max = singleTime.getMaxTime();
            if(max > maxTime)
                maxTime = max;
        }

        TimeStatistic total = (TimeStatistic)getStatistic(MESSAGE_WAITTIME);
        total.setMeasurement(timesMeasured, minTime, maxTime, totalTime);
        return total;
    }

    public javax.management.j2ee.statistics.CountStatistic getDurableSubscriptionCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(DURABLESUBSCRIPTION_COUNT);
    }

    /**
     * Returns the destination keys under which producers were added.
     */
    public String[] getProducerNames()
    {
        return (String[])_producerStats.keySet().toArray(new String[_producerStats.keySet().size()]);
    }

    /**
     * Returns the origin keys under which consumers were added.
     */
    public String[] getConsumerNames()
    {
        return (String[])_consumerStats.keySet().toArray(new String[_consumerStats.keySet().size()]);
    }

    /**
     * A later consumer with the same origin replaces the earlier one, and a null origin makes
     * Hashtable throw NullPointerException.
     */
    public void addConsumer(javax.management.j2ee.statistics.JMSConsumerStats stats)
    {
        _consumerStats.put(stats.getOrigin(), stats);
    }

    /**
     * A later producer with the same destination replaces the earlier one, and a null destination
     * makes Hashtable throw NullPointerException.
     */
    public void addProducer(javax.management.j2ee.statistics.JMSProducerStats stats)
    {
        _producerStats.put(stats.getDestination(), stats);
    }

    public String getSessionID()
    {
        return _sessionID;
    }

    /**
     * Use time and wait time are returned as stored, and nothing in this class sets them.
     */
    public javax.management.j2ee.statistics.TimeStatistic getUseTime()
    {
        return (javax.management.j2ee.statistics.TimeStatistic)getStatistic(USE_TIME);
    }

    public javax.management.j2ee.statistics.TimeStatistic getWaitTime()
    {
        return (javax.management.j2ee.statistics.TimeStatistic)getStatistic(WAIT_TIME);
    }

    /**
     * Increments the stored statistic in place; getDurableSubscriptionCount returns that same
     * object, so callers holding it see the change.
     */
    public void incrementDurableSubscriptionCount()
    {
        ((CountStatistic)getStatistic(DURABLESUBSCRIPTION_COUNT)).incrementCount();
    }

    /**
     * Prints both tables through Hashtable.toString, which calls toString on every entry, then
     * appends the inherited statistics table.
     */
    public String toString()
    {
        // refresh the aggregated statistics before printing them
        getMessageCount();
        getMessageWaitTime();

        return getClass().getName() + " Session ID [ " + _sessionID + " ]"
               + " Comsumers [ " + _consumerStats + " ]"
               + " Producers [ " + _producerStats + " ]"
               + super.toString();
    }
}
