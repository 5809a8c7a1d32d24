/*
 * Keeps statistics in a Hashtable keyed by each statistic's name. Subclasses register their
 * statistics through this table in their constructors and look them up in their getters.
 */
package com.borland.enterprise.management.j2ee.statistics;

import java.io.Serializable;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class Stats
    implements javax.management.j2ee.statistics.Stats, Serializable
{
    private static final Logger _logger = Logger.getLogger( Stats.class );
    private Hashtable _statistics;

    public Stats()
    {
        _statistics = new Hashtable();
    }

    /**
     * Returns null for a name that was never added or has been removed.
     */
    public javax.management.j2ee.statistics.Statistic getStatistic(String name)
    {
        return (javax.management.j2ee.statistics.Statistic)_statistics.get(name);
    }

    public String[] getStatisticNames()
    {
        // Both array getters return new snapshot arrays in the table's iteration order.
        return (String[])_statistics.keySet().toArray(new String[_statistics.keySet().size()]);
    }

    public javax.management.j2ee.statistics.Statistic[] getStatistics()
    {
        return (javax.management.j2ee.statistics.Statistic[])_statistics.values().toArray( new javax.management.j2ee.statistics.Statistic[ _statistics.values().size() ] );
    }

    /**
     * Adding a statistic whose name is already present replaces the earlier one.
     */
    public void addStatistic(javax.management.j2ee.statistics.Statistic stat)
    {
        _statistics.put(stat.getName(), stat);
    }

    public void removeStatistic(String name)
    {
        _statistics.remove(name);
    }

    public String toString()
    {
        return getClass().getName() + " [ " + _statistics + " ]";
    }
}
