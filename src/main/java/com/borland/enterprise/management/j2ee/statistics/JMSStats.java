/*
 * Holds JMS statistics in two tables: non-pooled connection statistics keyed by connection ID, and
 * connection pool statistics keyed by connection factory. Only the connection table is reachable
 * through getConnections. The generic statistic lookups log an error and return null or an empty
 * array, so the pool table shows up only in toString.
 */
package com.borland.enterprise.management.j2ee.statistics;

import java.io.Serializable;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class JMSStats
    implements javax.management.j2ee.statistics.JMSStats, Serializable
{
    private static final Logger _logger = Logger.getLogger( JMSStats.class );
    private Hashtable _statistics;
    private Hashtable _connectionStatistics;

    public JMSStats()
    {
        _statistics = new Hashtable();
        _connectionStatistics = new Hashtable();
    }

    public javax.management.j2ee.statistics.JMSConnectionStats[] getConnections()
    {
        return (javax.management.j2ee.statistics.JMSConnectionStats[])_connectionStatistics.values().toArray( new javax.management.j2ee.statistics.JMSConnectionStats[ _connectionStatistics.values().size() ] );
    }

    public javax.management.j2ee.statistics.Statistic getStatistic(String name)
    {
        _logger.error("This method is not supported!");
        return null;
    }

    public String[] getStatisticNames()
    {
        _logger.error("This method is not supported!");
        return new String[0];
    }

    public javax.management.j2ee.statistics.Statistic[] getStatistics()
    {
        _logger.error("This method is not supported!");
        return new javax.management.j2ee.statistics.Statistic[0];
    }

    /**
     * A second connection with the same ID replaces the first, and a null ID makes Hashtable throw
     * NullPointerException.
     */
    public void addJMSConnectionStats(JMSConnectionStats stats)
    {
        _logger.debug("addJMSConnectionStats(): " + stats);
        String id = stats.getConnectionID();
        _connectionStatistics.put(id, stats);
    }

    // this method is not specified in the API
    public void addJMSConnectionPoolStats(JMSConnectionPoolStats stats)
    {
        // Pool statistics that share a connection factory overwrite each other.
        _logger.debug("addJMSConnectionPoolStats(): " + stats);
        String id = stats.getConnectionFactory();
        _statistics.put(id, stats);
    }

    public String toString()
    {
        return getClass().getName() + " [ Non-pooled Connection Statistics " + _connectionStatistics + " " + _statistics + " ]";
    }
}
