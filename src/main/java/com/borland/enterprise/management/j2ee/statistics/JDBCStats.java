/*
 * Groups JDBC statistics into two inner tables, one for pools and one for connections, each keyed
 * by the data source name from getJdbcDataSource. The add methods fill those tables, and
 * getConnectionPools and getConnections return their values as arrays. getStatisticNames and
 * getStatistic treat the data source keys as statistic names. getStatistics flattens every
 * individual Statistic of every registered group into one array. Both inner tables are created in
 * the constructor and never replaced, so the lookups fetch them without null checks.
 */
package com.borland.enterprise.management.j2ee.statistics;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class JDBCStats implements javax.management.j2ee.statistics.JDBCStats {

    private static final Logger _logger = Logger.getLogger(JDBCStats.class);

    private static final String CONNECTION_STATS = "ConnectionStats";
    private static final String CONNECTIONPOOL_STATS = "ConnectionPoolStats";

    /**
     * Maps CONNECTION_STATS and CONNECTIONPOOL_STATS to the inner Hashtables and holds no other
     * keys.
     */
    private Hashtable _statistics;

    public JDBCStats() {
        _statistics = new Hashtable();

        _statistics.put(CONNECTION_STATS, new Hashtable());
        _statistics.put(CONNECTIONPOOL_STATS, new Hashtable());
    }

    /**
     * @return JDBCConnectionPoolStats[], empty if none are registered
     */
    public javax.management.j2ee.statistics.JDBCConnectionPoolStats[] getConnectionPools() {
        Hashtable cpStats = (Hashtable) _statistics.get(CONNECTIONPOOL_STATS);

        if (cpStats != null) {
            _logger.debug("getConnectionPools() returns :" + cpStats);
            return (javax.management.j2ee.statistics.JDBCConnectionPoolStats[]) cpStats.values().toArray(new javax.management.j2ee.statistics.JDBCConnectionPoolStats[cpStats.size()]);
        }

        _logger.debug("getConnectionPools() returns null");
        return new javax.management.j2ee.statistics.JDBCConnectionPoolStats[] {};
    }

    /**
     * @return JDBCConnectionStats[]
     */
    public javax.management.j2ee.statistics.JDBCConnectionStats[] getConnections() {
        Hashtable cStats = (Hashtable) _statistics.get(CONNECTION_STATS);

        if (cStats != null) {
            _logger.debug("getConnections() returns :" + cStats);
            return (javax.management.j2ee.statistics.JDBCConnectionStats[]) cStats.values().toArray(new javax.management.j2ee.statistics.JDBCConnectionStats[cStats.size()]);
        }

        _logger.debug("getConnections() returns null");
        return new javax.management.j2ee.statistics.JDBCConnectionStats[] {};

    }


    public javax.management.j2ee.statistics.Statistic getStatistic(String name) {
        Hashtable cpStats = (Hashtable) _statistics.get(CONNECTIONPOOL_STATS);
        Hashtable cStats = (Hashtable) _statistics.get(CONNECTION_STATS);
        _logger.debug("ConnectionPoolStats: " + cpStats);
        _logger.debug("ConnectionStats: " + cStats);

        // The pool table is searched first, so a data source present in both tables resolves to
        // its pool entry. An unknown name yields null.
        javax.management.j2ee.statistics.Statistic result = (javax.management.j2ee.statistics.Statistic) cpStats.get(name);

        if (result == null) {
            _logger.debug("getStatistic( " + name + " ) returns " + cStats.get(name));
            return (javax.management.j2ee.statistics.Statistic) cStats.get(name);
        } else {
            _logger.debug("getStatistic( " + name + " ) returns " + result);
            return result;
        }
    }

    public String[] getStatisticNames() {
        Hashtable cpStats = (Hashtable) _statistics.get(CONNECTIONPOOL_STATS);
        Hashtable cStats = (Hashtable) _statistics.get(CONNECTION_STATS);
        _logger.debug("ConnectionPoolStats: " + cpStats);
        _logger.debug("ConnectionStats: " + cStats);
        // Names are not deduplicated: a data source registered both as a pool and as a connection
        // is listed twice.
        String[] result = new String[cpStats.size() + cStats.size()];
        String[] tmp = new String[cStats.size()];

        //put the names together
        cpStats.keySet().toArray(result);
        cStats.keySet().toArray(tmp);
        System.arraycopy(tmp, 0, result, cpStats.size(), tmp.length);

        _logger.debug("getStatisticNames() returns " + result);
        return result;
    }

    /**
     * The statistics of every pool first, then those of every connection.
     */
    public javax.management.j2ee.statistics.Statistic[] getStatistics() {
        Hashtable cpStats = (Hashtable) _statistics.get(CONNECTIONPOOL_STATS);
        Hashtable cStats = (Hashtable) _statistics.get(CONNECTION_STATS);
        _logger.debug("ConnectionPoolStats: " + cpStats);
        _logger.debug("ConnectionStats: " + cStats);
        // Pools enter the Vector before connections, so every pool's statistics precede every
        // connection's. Each entry is a Stats group whose whole getStatistics array is appended.
        java.util.Vector stats = new java.util.Vector(cpStats.values());
        stats.addAll(cStats.values());
        java.util.Vector all = new java.util.Vector();

        //put the statistics together
        for (int i = 0; i < stats.size(); i++)
            all.addAll(java.util.Arrays.asList(((javax.management.j2ee.statistics.Stats) stats.get(i)).getStatistics()));
        javax.management.j2ee.statistics.Statistic[] result = (javax.management.j2ee.statistics.Statistic[]) all.toArray(new javax.management.j2ee.statistics.Statistic[all.size()]);

        _logger.debug("getStatistics() returns " + result);
        return result;
    }

    /**
     * @param aStats pool statistic to be added
     */
    public void addJDBCConnectionPoolStats(JDBCConnectionPoolStats aStats) {
        Hashtable cpStats = (Hashtable) _statistics.get(CONNECTIONPOOL_STATS);

        // key here is the JDBCDataSource name
        String key = aStats.getJdbcDataSource();
        _logger.debug("addJDBCConnectionPoolStats(): key " + key + " stat " + aStats);
        // A later pool for the same data source replaces the earlier one. A null aStats throws
        // NullPointerException at getJdbcDataSource before anything is stored.
        cpStats.put(key, aStats);
    }

    /**
     * @param aStats connection statistic to be added
     */
    public void addJDBCConnectionStats(JDBCConnectionStats aStats) {
        Hashtable cStats = (Hashtable) _statistics.get(CONNECTION_STATS);

        // key here is the JDBCDataSource name
        String key = aStats.getJdbcDataSource();
        _logger.debug("addJDBCConnectionStats(): key " + key + " stat " + aStats);
        // Connections are keyed the same way but apart from the pool table, so one data source can
        // appear in both.
        cStats.put(key, aStats);
    }


    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(this.getClass().getName());
        b.append(" [ ");
        // Printing the nested tables calls toString on each stored group, which for
        // JDBCConnectionPoolStats recomputes its aggregated timers.
        b.append(_statistics);
        b.append(" ]");

        return b.toString();
    }

}
