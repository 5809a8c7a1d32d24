package com.borland.enterprise.management.j2ee.statistics;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Pool-level statistics for one connection factory, plus the JMSConnectionStats entries it holds,
 * keyed by connection ID. Use and wait time are rolled up from those entries each time they are
 * asked for.
 */
public class JMSConnectionPoolStats extends Stats implements Serializable
{
    /**
     * Caches the Class object, so the logger initializer below looks the class up by name only
     * while this is still null.
     */
    static Class jmsConnectionPoolStatsClass;

    /**
     * If the lookup fails, loadClass throws NoClassDefFoundError, and this class cannot be
     * initialized.
     */
    private static final Logger _logger =
        Logger.getLogger(jmsConnectionPoolStatsClass == null ?
            jmsConnectionPoolStatsClass = loadClass("com.borland.enterprise.management.j2ee.statistics.JMSConnectionPoolStats") : jmsConnectionPoolStatsClass);


    private static final String CLOSE_COUNT           = "CloseCount";
    private static final String CREATE_COUNT          = "CreateCount";
    private static final String FREEPOOL_SIZE         = "FreePoolSize";
    private static final String POOL_SIZE             = "PoolSize";
    private static final String WAITINGTHREAD_COUNT   = "WaitingThreadCount";

    private static final String USE_TIME              = "UseTime";
    private static final String WAIT_TIME             = "WaitTime";

    private String _connectionFactory;
    /**
     * Maps connection ID to JMSConnectionStats. getUseTime and getWaitTime cast every value to
     * that type.
     */
    private Hashtable _connectionStats;

    /**
     * Constructor
     * @param connectionFactory Name of the connection factory
     * @param maxSize Max size of the pool
     */
    public JMSConnectionPoolStats(final String connectionFactory,final int maxSize)
    {
        _connectionFactory = connectionFactory;
        _connectionStats   = new Hashtable();

        //register the statistics
        CountStatistic closeCount = new CountStatistic(CLOSE_COUNT,"MILLISECOND","Number of connections closed");
        CountStatistic createCount = new CountStatistic(CREATE_COUNT,"MILLISECOND","Number of connections created");
        // Free and total pool size are both bounded from 0 to maxSize, so maxSize should be the
        // pool's capacity.
        BoundedRangeStatistic freePoolSize = new BoundedRangeStatistic(FREEPOOL_SIZE,"MILLISECOND","Number of free connections in the pool",0L,maxSize);
        BoundedRangeStatistic poolSize = new BoundedRangeStatistic(POOL_SIZE,"MILLISECOND","Size of the connection pool",0L,maxSize);
        RangeStatistic waitingThreadCount = new RangeStatistic(WAITINGTHREAD_COUNT,"MILLISECOND","Number of threads waiting for a connection");
        TimeStatistic useTime = new TimeStatistic(USE_TIME,"MILLISECOND","Time spent using a connection");
        TimeStatistic waitTime = new TimeStatistic(WAIT_TIME,"MILLISECOND","Time spent waiting for a connection to be available");

        // Each statistic is registered under its name constant, and the getters look it up by the
        // same constant; renaming one means changing both.
        addStatistic(closeCount);
        addStatistic(createCount);
        addStatistic(freePoolSize);
        addStatistic(poolSize);
        addStatistic(waitingThreadCount);
        addStatistic(useTime);
        addStatistic(waitTime);
    }

    /**
     * Returns the name of the connection factory for the pool
     * @return Name of the connection factory
     */
    public String getConnectionFactory()
    {
        return _connectionFactory;
    }
    
    /**
     * Returns the number of connections closed from the pool.
     * @return Number of connections closed from the pool.
     */
    public javax.management.j2ee.statistics.CountStatistic getCloseCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(CLOSE_COUNT);
    }
    
    /**
     * Returns the number of connections created for the pool.
     * @return Number of connections created for the pool.
     */
    public javax.management.j2ee.statistics.CountStatistic getCreateCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(CREATE_COUNT);
    }
    
    /**
     * Returns the number of free connections in the pool.
     * @return Number of free connections in the pool.
     */
    public javax.management.j2ee.statistics.BoundedRangeStatistic getFreePoolSize()
    {
        return (javax.management.j2ee.statistics.BoundedRangeStatistic)getStatistic(FREEPOOL_SIZE);
    }
    
    /**
     * Returns the number of connections in the pool.
     * @return Number of connections in the pool.
     */
    public javax.management.j2ee.statistics.BoundedRangeStatistic getPoolSize()
    {
        return (javax.management.j2ee.statistics.BoundedRangeStatistic)getStatistic(POOL_SIZE);
    }
    
    /**
     * Returns the number of threads waiting for a connection.
     * @return Number of threads waiting for a connection.
     */
    public javax.management.j2ee.statistics.RangeStatistic getWaitingThreadCount()
    {
        return (javax.management.j2ee.statistics.RangeStatistic)getStatistic(WAITINGTHREAD_COUNT);
    }
    
    /**
     * Returns the combined statistics of all <code>JMSConnectionStats</code> managed by the pool. 
     * @return Combined statistics of all <code>JMSConnectionStats</code> managed by the pool.
     */
    public TimeStatistic getUseTime()
    {
        // These seeds let the first entry set min and max. With no connections, count and total
        // stay 0, min stays Long.MAX_VALUE and max stays Long.MIN_VALUE, and those values are
        // stored as they are.
        long count1,min,max,total;
        count1 = total = 0;
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;

        String connectionID;
        TimeStatistic useTime;

        for(Iterator it = _connectionStats.keySet().iterator();it.hasNext();)
        {
            connectionID = (String)it.next();
            useTime =  (TimeStatistic)((JMSConnectionStats)_connectionStats.get(connectionID)).getUseTime();

            // Example: connections with counts 3 and 2, totals 60 and 30, mins 5 and 8 and maxes
            // 40 and 20 give count 5, total 90, min 5 and max 40.
            count1 += useTime.getCount();
            total  += useTime.getTotalTime();

            long localMin = useTime.getMinTime();
            if(localMin < min) min = localMin;
            long localMax = useTime.getMaxTime();
            if(localMax > max) max = localMax;
        }

        // Updates the registered statistic in place and returns that same object, so references
        // returned earlier also see the new values.
        TimeStatistic useTimeStatistic = (TimeStatistic)getStatistic(USE_TIME);
        useTimeStatistic.setMeasurement(count1,min,max,total);
        return useTimeStatistic;
    }

    /**
     * Returns the combined statistics of the total time each <code>JMSConnectionStats</code> spent waiting for the connection 
     * to be available for use.
     * @return Combined statistics of the total time each <code>JMSConnectionStats</code> spent waiting for the connection 
     * to be available for use.
     */
    public TimeStatistic getWaitTime()
    {
        // Same roll-up as getUseTime, applied to each connection's wait time.
        long count1,min,max,total;
        count1 = total = 0;
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;

        String connectionID;
        TimeStatistic waitTime;

        for(Iterator it = _connectionStats.keySet().iterator();it.hasNext();)
        {
            connectionID = (String)it.next();
            waitTime = (TimeStatistic)((JMSConnectionStats)_connectionStats.get(connectionID)).getWaitTime();

            count1 += waitTime.getCount();
            total += waitTime.getTotalTime();

            long localMin = waitTime.getMinTime();
            if(localMin < min) min = localMin;
            long localMax = waitTime.getMaxTime();
            if(localMax > max) max = localMax;
        }

        TimeStatistic waitTimeStatistic = (TimeStatistic)getStatistic(WAIT_TIME);
        waitTimeStatistic.setMeasurement(count1,min,max,total);
        return waitTimeStatistic;
    }

    /**
     * Returns the <code>JMSConnectionStats</code> object for a particular connection id
     * @param connectionID ID of the connection
     * @return <code>JMSConnectionStats</code> object for a particular connection id
     */
    public JMSConnectionStats getJMSConnectionStats(String connectionID)
    {
        return (JMSConnectionStats)_connectionStats.get(connectionID);
    }

    /**
     * Returns the IDs of connections in the pool
     * @return IDs of connections in the pool
     */
    public String[] getConnectionNames()
    {
        // Returns a new array of the IDs, in no defined order; later additions do not change it.
        return (String[])_connectionStats.keySet().toArray(new String[_connectionStats.keySet().size()]);
    }

    /**
     * Returns all the connections in the pool
     * @return All the connections in the pool. Each object is a <code>JMSConnectionStats</code>.
     */
    public Hashtable getConnections()
    {
        // Returns the live table, not a copy. Entries a caller puts here take part in the
        // roll-ups, so they must be JMSConnectionStats.
        return _connectionStats;
    }

    /**
     * Adds a <code>JMSConnectionStats</code> to the pool
     * @param stats <code>JMSConnectionStats</code> to be added
     */
    public void addJMSConnectionStats(JMSConnectionStats stats)
    {
        // Keyed by connection ID, so a second entry with the same ID replaces the first. A null
        // stats or a null ID throws NullPointerException.
        _connectionStats.put(stats.getConnectionID(),stats);
    }
    
    /**
     * String representation of stats and their connections
     * @return String representation of stats and their connections 
     */
    public String toString()
    {
        // Recompute both rolled-up times first, so super.toString prints current values rather
        // than the ones from the last call.
        getUseTime();
        getWaitTime();

        return super.toString();
    }

    /**
     * A checked ClassNotFoundException cannot leave a static initializer, so it is rethrown as
     * NoClassDefFoundError.
     */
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
