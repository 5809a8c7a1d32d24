/*
 * Registers four JVM statistics by name at construction: heap size and free heap size as bounded
 * ranges, and up time and active thread count as counts. Each getter looks its statistic up by the
 * same literal name and casts it to this package's type. The names in the constructor and in the
 * getters must therefore match, or the getter returns null.
 */
package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

public class JVMStats extends Stats
    implements javax.management.j2ee.statistics.JVMStats
{
    private static final Logger _logger = Logger.getLogger( JVMStats.class );

    public JVMStats()
    {
        super();
        addStatistic(new BoundedRangeStatistic("HeapSize", "Bytes", "Size of the JVM's heap", 0, 0));
        addStatistic(new CountStatistic("UpTime", "MILLISECOND", "Amount of time the JVM has been running"));
        addStatistic(new BoundedRangeStatistic("HeapFreeSize", "Bytes", "Amount of free memory in Bytes", 0, 0));
        // The unit is the literal string 1, meaning a plain number of threads.
        addStatistic(new CountStatistic("ActiveThreads", "1", "Number of active threads"));
    }

    public javax.management.j2ee.statistics.CountStatistic getUpTime()
    {
        return (CountStatistic)getStatistic("UpTime");
    }

    public javax.management.j2ee.statistics.BoundedRangeStatistic getHeapSize()
    {
        return (BoundedRangeStatistic)getStatistic("HeapSize");
    }

    public javax.management.j2ee.statistics.BoundedRangeStatistic getHeapFreeSize()
    {
        return (BoundedRangeStatistic)getStatistic("HeapFreeSize");
    }

    public javax.management.j2ee.statistics.CountStatistic getActiveThreads()
    {
        return (CountStatistic)getStatistic("ActiveThreads");
    }
}
