/*
 * Extends the session bean statistics with a PassiveCount range statistic, so an instance carries
 * both the inherited MethodReadyCount and PassiveCount. getPassiveCount looks the new statistic up
 * by the same key.
 */
package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

public class StatefulSessionBeanStats extends SessionBeanStats
    implements javax.management.j2ee.statistics.StatefulSessionBeanStats
{
    private static final Logger _logger = Logger.getLogger( StatefulSessionBeanStats.class );
    private static final String PASSIVE_COUNT = "PassiveCount";

    public StatefulSessionBeanStats()
    {
        super();
        addStatistic(new RangeStatistic(PASSIVE_COUNT, "MILLISECOND", "The number of beans in passivated state"));
    }

    public javax.management.j2ee.statistics.RangeStatistic getPassiveCount()
    {
        return (javax.management.j2ee.statistics.RangeStatistic)getStatistic(PASSIVE_COUNT);
    }
}
