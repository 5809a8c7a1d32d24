package com.borland.enterprise.management.j2ee.statistics;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Statistics for one JMS connection: its own use and wait times, plus the sessions and session
 * pools it owns, each kept in a table keyed by ID.
 */
public class JMSConnectionStats extends Stats implements javax.management.j2ee.statistics.JMSConnectionStats
{
    static Class jmsConnectionStatsClass;

    /**
     * Same lazy class lookup as the other stats classes; a failed lookup stops class
     * initialization with NoClassDefFoundError.
     */
    private static final Logger _logger =
        Logger.getLogger(jmsConnectionStatsClass == null ?
            jmsConnectionStatsClass = loadClass("com.borland.enterprise.management.j2ee.statistics.JMSConnectionStats") : jmsConnectionStatsClass);


    /**
     * Maps session ID to session stats. Only these appear in getSessions; session pools are held
     * separately in the next table.
     */
    private Hashtable _sessionStats;
    private Hashtable _sessionPoolStats;
    private boolean   _transactional;
    private String    _conID;

    private static final String USE_TIME              = "UseTime";
    private static final String WAIT_TIME             = "WaitTime";

    /**
     * Constructor
     * @param transactional Whether the JMS connection is transactional
     * @param connectionID ID of the connection
     */
    public JMSConnectionStats(boolean transactional,final String connectionID)
    {
        // The transactional flag and the ID are set only here; no method changes them afterwards.
        _transactional = transactional;
        _sessionStats = new Hashtable();
        _sessionPoolStats = new Hashtable();
        _conID = connectionID;

        //register the statistics
        TimeStatistic useTime = new TimeStatistic(USE_TIME,"MILLISECOND","Time spent using a connection");
        TimeStatistic waitTime = new TimeStatistic(WAIT_TIME,"MILLISECOND","Time spent waiting for a connection to be available");
        addStatistic(useTime);
        addStatistic(waitTime);
    }
    
    /**
     * Returns the <code>JMSSessionStats</code> objects managed by this JMS connection. 
     * @return <code>JMSSessionStats</code> objects managed by this JMS connection. 
     */
    public javax.management.j2ee.statistics.JMSSessionStats[] getSessions()
    {
        // Returns a new array in Hashtable order, which is not defined; the array is empty when no
        // sessions were added.
        return (javax.management.j2ee.statistics.JMSSessionStats[]) _sessionStats.values().toArray(new javax.management.j2ee.statistics.JMSSessionStats[_sessionStats.size()]);
    }
    
    /**
     * Returns true if this Connection is transactional.
     * @return true if this Connection is transactional.
     */
    public boolean isTransactional()
    {
        return _transactional;
    }
    
    /**
     * Returns statistics of the time spent using the connection. 
     * @return Statistics of the time spent using the connection. 
     */
    public javax.management.j2ee.statistics.TimeStatistic getUseTime()
    {
        return (javax.management.j2ee.statistics.TimeStatistic)getStatistic(USE_TIME);
    }
    
    /**
     * Returns statistics of the time spent waiting for the connection to be available.
     * @return Statistics of the time spent waiting for the connection to be available.
     */
    public javax.management.j2ee.statistics.TimeStatistic getWaitTime()
    {
        return (javax.management.j2ee.statistics.TimeStatistic)getStatistic(WAIT_TIME);
    }

    /**
     * Returns the ID of the connection.
     * @return ID of the connection.
     */
    public String getConnectionID()
    {
        return _conID;
    }

    /**
     * Returns the <code>JMSSessionStats</code> object for a particular session name.
     * @param sessionName name of the session.
     * @return Returns the <code>JMSSessionStats</code> object for a particular session name.
     */
    public javax.management.j2ee.statistics.JMSSessionStats getSessionStats(String sessionName)
    {
        return (javax.management.j2ee.statistics.JMSSessionStats)_sessionStats.get(sessionName);
    }

    /**
     * Returns the names of sessions in the connection
     * @return Names of sessions in the connection
     */
    public String[] getSessionNames()
    {
        return (String[])_sessionStats.keySet().toArray(new String[_sessionStats.keySet().size()]);
    }

    /**
     * Returns the <code>JMSSessionPoolStats</code> object for a particular pool name.
     * @param poolName name of the session pool.
     * @return Returns the <code>JMSSessionPoolStats</code> object for a particular pool name.
     */
    public JMSSessionPoolStats getSessionPoolStats(String poolName)
    {
        return (JMSSessionPoolStats)_sessionPoolStats.get(poolName);
    }

    /**
     * Returns the names of session pools in the connection
     * @return Names of session pools in the connection
     */
    public String[] getSessionPoolNames()
    {
        return (String[])_sessionPoolStats.keySet().toArray(new String[_sessionPoolStats.keySet().size()]);
    }

    /**
     * Returns all the session pools managed by the connection
     * @return All the session pools managed by the connection. Each object is a <code>JMSSessionPoolStats</code>.
     */
    public JMSSessionPoolStats[] getSessionPools()
    {
        return (JMSSessionPoolStats[]) _sessionPoolStats.values().toArray(new JMSSessionPoolStats[_sessionPoolStats.size()]);
    }

    /**
     * Adds a <code>JMSSessionStats</code> to the connection
     * @param stats <code>JMSSessionStats</code> to be added
     */
    public void addSessionStats(javax.management.j2ee.statistics.JMSSessionStats stats)
    {
        // The key comes from this package's JMSSessionStats, so any other implementation of the
        // interface fails with ClassCastException. A repeated session ID replaces the earlier
        // entry.
        _sessionStats.put(((JMSSessionStats)stats).getSessionID(),stats);
    }

    /**
     * Adds a <code>JMSSessionPoolStats</code> to the connection
     * @param stats <code>JMSSessionPoolStats</code> to be added
     */
    public void addSessionPoolStats(JMSSessionPoolStats stats)
    {
        // Keyed by pool ID, so a repeated ID replaces the earlier pool.
        _sessionPoolStats.put(stats.getPoolID(),stats);
    }
    
    /**
     * String representation of the stats, the connection ID and whether the connection is transactional
     * @return String representation of the stats, the connection ID and whether the connection is transactional
     */
    public String toString()
    {
        // Appends the connection ID and the transactional flag after the registered statistics.
        return super.toString() + " Connection ID [ " + _conID + " ], " +
            " Transaction [ " + _transactional + " ]";
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
