/*
 * Adds two range statistics, ReadyCount and PooledCount, to the create and remove counters of
 * EJBStats, registering them in the constructor after the parent's pair, and returns them cast to
 * the standard RangeStatistic interface.
 */
package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

/**
 * Collects EntityBean statistics
 */
public class EntityBeanStats
    extends EJBStats
    implements javax.management.j2ee.statistics.EntityBeanStats {

    private static final Logger _logger = Logger.getLogger(EntityBeanStats.class);

    private static final String READY_COUNT = "ReadyCount";
    private static final String POOLED_COUNT = "PooledCount";

    public EntityBeanStats() {
        RangeStatistic ready =
            new RangeStatistic(READY_COUNT, "MILLISECOND", "The number of beans in ready state");

        RangeStatistic pooled =
            new RangeStatistic(POOLED_COUNT, "MILLISECOND", "The number of beans in pooled state");

        // The getters cast whatever getStatistic returns, so each of these names must stay
        // registered with a RangeStatistic or the cast fails.
        addStatistic(ready);
        addStatistic(pooled);
    }

    public javax.management.j2ee.statistics.RangeStatistic getPooledCount() {
        return(javax.management.j2ee.statistics.RangeStatistic) getStatistic(POOLED_COUNT);
    }

    public javax.management.j2ee.statistics.RangeStatistic getReadyCount() {
        return(javax.management.j2ee.statistics.RangeStatistic) getStatistic(READY_COUNT);
    }
}
