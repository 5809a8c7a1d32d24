/*
 * Holds the UseTime and WaitTime timers for one JDBC data source. The data source is identified by
 * an ObjectName whose string form is the key under which JDBCConnectionPoolStats and JDBCStats
 * store this object.
 */
package com.borland.enterprise.management.j2ee.statistics;

import javax.management.ObjectName;

import org.apache.log4j.Logger;

/**
 * Class JDBCConnectionStats implements
 * javax.management.j2ee.statistics.JDBCConnectionStats
 *
 */
public class JDBCConnectionStats
    extends Stats
    implements javax.management.j2ee.statistics.JDBCConnectionStats {

    private static final Logger _logger = Logger.getLogger(EJBStats.class);
    /**
     * Protected for the subclass JDBCConnectionPoolStats, which inherits both timers and looks
     * them up by literals that must equal these values.
     */
    protected static final String USE_TIME = "UseTime";
    protected static final String WAIT_TIME = "WaitTime";

    /** JDBC Data source for which this represents statistics */
    private ObjectName _dataSource;

    public JDBCConnectionStats(ObjectName objName) {
        super();
        _dataSource = objName;

        TimeStatistic u =
            new TimeStatistic(USE_TIME, "MILLISECOND", "Time spent using a connection");
        TimeStatistic w =
            new TimeStatistic(WAIT_TIME, "MILLISECOND", "Time spent waiting for a connection to be available");

        addStatistic(u);
        addStatistic(w);
    }

    /**
     * A null ObjectName passed to the constructor makes this throw NullPointerException, and so
     * does adding such an object to either container.
     */
    public String getJdbcDataSource() {
        return _dataSource.toString();
    }

    public javax.management.j2ee.statistics.TimeStatistic getUseTime() {
        return (javax.management.j2ee.statistics.TimeStatistic) getStatistic(USE_TIME);
    }

    public javax.management.j2ee.statistics.TimeStatistic getWaitTime() {
        return (javax.management.j2ee.statistics.TimeStatistic) getStatistic(WAIT_TIME);
    }
}
