/*
 * Adds a MethodReadyCount range statistic to the statistics that EJBStats registers, and
 * getMethodReadyCount fetches it by the same key. The stateful subclass builds further on this
 * set.
 */
package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

public class SessionBeanStats extends EJBStats
    implements javax.management.j2ee.statistics.SessionBeanStats
{
    private static final Logger _logger = Logger.getLogger( SessionBeanStats.class );
    private static final String METHODREADY_COUNT = "MethodReadyCount";

    public SessionBeanStats()
    {
        super();
        addStatistic(new RangeStatistic(METHODREADY_COUNT, "MILLISECOND", "The number of beans in method-ready state"));
    }

    public javax.management.j2ee.statistics.RangeStatistic getMethodReadyCount()
    {
        return (javax.management.j2ee.statistics.RangeStatistic)getStatistic(METHODREADY_COUNT);
    }
}
