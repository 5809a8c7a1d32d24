/*
 * Adds a MessageCount count statistic to those that EJBStats registers, and getMessageCount
 * fetches it by the same key; nothing here changes its value.
 */
package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

public class MessageDrivenBeanStats extends EJBStats
    implements javax.management.j2ee.statistics.MessageDrivenBeanStats
{
    private static final Logger _logger = Logger.getLogger( EJBStats.class );
    private static final String MESSAGE_COUNT = "MessageCount";

    public MessageDrivenBeanStats()
    {
        super();
        addStatistic(new CountStatistic(MESSAGE_COUNT, "MILLISECOND", "The number of messages received"));
    }

    public javax.management.j2ee.statistics.CountStatistic getMessageCount()
    {
        return (CountStatistic)getStatistic(MESSAGE_COUNT);
    }
}
