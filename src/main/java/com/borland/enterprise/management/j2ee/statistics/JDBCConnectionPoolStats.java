/*
 * Collects statistics for one JDBC connection pool: five pool-level counters and ranges of its
 * own, plus the UseTime and WaitTime timers inherited from JDBCConnectionStats. Per-connection
 * statistics are added through addJDBCConnectionStats and kept in a table. getUseTime and
 * getWaitTime fold every connection's timer into a count, total, minimum and maximum, then write
 * that into the pool's own timer. The pool timers are current only right after those getters run,
 * which is why toString calls both first.
 */
package com.borland.enterprise.management.j2ee.statistics;

import java.util.Hashtable;
import java.util.Iterator;

import javax.management.ObjectName;

import org.apache.log4j.Logger;

public class JDBCConnectionPoolStats
    extends JDBCConnectionStats
    implements javax.management.j2ee.statistics.JDBCConnectionPoolStats {

    private static final Logger _logger = Logger.getLogger(JDBCConnectionPoolStats.class);

    private static final String CLOSE_COUNT = "CloseCount";
    private static final String CREATE_COUNT = "CreateCount";
    private static final String FREEPOOL_SIZE = "FreePoolSize";
    private static final String POOL_SIZE = "PoolSize";
    private static final String WAITINGTHREAD_COUNT = "WaitingThreadCount";

    // keep a handle on the connections
    private Hashtable _conStats = new Hashtable();

    /**
     * maxSize becomes the upper bound of both FreePoolSize and PoolSize, with 0 as the lower
     * bound. BoundedRangeStatistic.setCurrent rejects negative values, and when maxSize is 0 it
     * treats the upper bound as unset and accepts any larger value.
     */
    public JDBCConnectionPoolStats(ObjectName objName, int maxSize) {
        super(objName);

        CountStatistic close =
            new CountStatistic(CLOSE_COUNT, "MILLISECOND", "Number of connections closed");
        CountStatistic create =
            new CountStatistic(CREATE_COUNT, "MILLISECOND", "Number of connections created");
        BoundedRangeStatistic freePools =
            new BoundedRangeStatistic(FREEPOOL_SIZE, "MILLISECOND", "Number of free connections in the pool", 0, maxSize);
        BoundedRangeStatistic pool =
            new BoundedRangeStatistic(POOL_SIZE, "MILLISECOND", "Size of the connection pool", 0, maxSize);
        RangeStatistic waitingThread =
            new RangeStatistic(WAITINGTHREAD_COUNT, "MILLISECOND", "Number of threads waiting for a connection");

        addStatistic(close);
        addStatistic(create);
        addStatistic(freePools);
        addStatistic(pool);
        addStatistic(waitingThread);
    }

    public javax.management.j2ee.statistics.CountStatistic getCloseCount() {
        return (javax.management.j2ee.statistics.CountStatistic) getStatistic(CLOSE_COUNT);
    }

    public javax.management.j2ee.statistics.CountStatistic getCreateCount() {
        return (javax.management.j2ee.statistics.CountStatistic) getStatistic(CREATE_COUNT);
    }

    public javax.management.j2ee.statistics.BoundedRangeStatistic getFreePoolSize() {
        return (javax.management.j2ee.statistics.BoundedRangeStatistic) getStatistic(FREEPOOL_SIZE);
    }

    public javax.management.j2ee.statistics.BoundedRangeStatistic getPoolSize() {
        return (javax.management.j2ee.statistics.BoundedRangeStatistic) getStatistic(POOL_SIZE);
    }

    public javax.management.j2ee.statistics.RangeStatistic getWaitingThreadCount() {
        return (javax.management.j2ee.statistics.RangeStatistic) getStatistic(WAITINGTHREAD_COUNT);
    }

    public javax.management.j2ee.statistics.TimeStatistic getUseTime() {
        long count = 0;
        // Starting min at Long.MAX_VALUE and max at Long.MIN_VALUE lets the first connection's
        // values replace them. With no connections registered, these extremes reach setMeasurement
        // unchanged, along with a count and total of 0.
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        long total = 0;
        long tmp = 0;

        // Iterate through connections and update
        for (Iterator itr = _conStats.keySet().iterator(); itr.hasNext(); ) {
            String name = (String) itr.next();
            javax.management.j2ee.statistics.TimeStatistic statistic =
                ((JDBCConnectionStats)_conStats.get(name)).getUseTime();
            // Counts and totals add up, while min and max keep the extremes. For example,
            // connections with count 3, total 30, min 5, max 15 and count 2, total 40, min 10, max
            // 25 give count 5, total 70, min 5, max 25.
            count += statistic.getCount();
            total += statistic.getTotalTime();

            // keep track of the overall min and max
            tmp = statistic.getMinTime();
            if (tmp < min) {
                min = tmp;
            }

            tmp = statistic.getMaxTime();
            if (tmp > max) {
                max = tmp;
            }
        }
        // The literal matches the inherited USE_TIME name. The cast to this package's
        // TimeStatistic is needed because setMeasurement is not on the standard interface, and the
        // same object is overwritten and returned on every call.
        TimeStatistic ref = (TimeStatistic) getStatistic("UseTime");
        ref.setMeasurement(count, min, max, total);

        return ref;
    }

    public javax.management.j2ee.statistics.TimeStatistic getWaitTime() {
        long count = 0;
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        long total = 0;
        long tmp = 0;

        // Iterate through connections and update total count
        for (Iterator itr = _conStats.keySet().iterator(); itr.hasNext(); ) {
            String name = (String) itr.next();
            javax.management.j2ee.statistics.TimeStatistic statistic =
                ((JDBCConnectionStats)_conStats.get(name)).getWaitTime();
            count += statistic.getCount();
            total += statistic.getTotalTime();

            // keep track of the overall min and max
            tmp = statistic.getMinTime();
            if (tmp < min) {
                min = tmp;
            }

            tmp = statistic.getMaxTime();
            if (tmp > max) {
                max = tmp;
            }
        }
        // The same aggregation as getUseTime, applied to each connection's wait timer and stored
        // in the inherited WaitTime statistic.
        TimeStatistic ref = (TimeStatistic) getStatistic("WaitTime");
        ref.setMeasurement(count, min, max, total);

        return ref;
    }

    public JDBCConnectionStats[] getJDBCConnectionStats() {
        // The array follows the table's iteration order, not the order in which connections were
        // added.
        return (JDBCConnectionStats[]) _conStats.values().toArray(new JDBCConnectionStats[_conStats.size()]);
    }

    /**
     * Add a JDBCConnectionStats
     */
    public void addJDBCConnectionStats(JDBCConnectionStats s) {
        if (s == null) {
            _logger.error("Cannot add null!");
            return;
        }

        // key here is the JDBCDataSource name
        String key = s.getJdbcDataSource();
        // A second stats object for the same data source replaces the first, so each data source
        // counts once in the aggregates.
        _conStats.put(key, s);
    }


    public String toString() {

        StringBuffer b = new StringBuffer();

        // refresh the aggregated time statistics before printing
        getUseTime();
        getWaitTime();

        b.append(super.toString());

        return b.toString();
    }

}
