package com.borland.enterprise.management.j2ee.statistics;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Statistics for one session pool: pool sizes, create and close counts, waiting threads, and use
 * and wait times rolled up from the JMSSessionStats it holds.
 */
public class JMSSessionPoolStats extends Stats implements Serializable
{
    /**
     * Cached Class object for the logger; loadClass runs only while this is null.
     */
    static Class jmsSessionPoolStatsClass;

    private static final Logger _logger =
        Logger.getLogger(jmsSessionPoolStatsClass == null ?
            jmsSessionPoolStatsClass = loadClass("com.borland.enterprise.management.j2ee.statistics.JMSSessionPoolStats") : jmsSessionPoolStatsClass);


    private static final String CLOSE_COUNT           = "CloseCount";
    private static final String CREATE_COUNT          = "CreateCount";
    private static final String FREEPOOL_SIZE         = "FreePoolSize";
    private static final String POOL_SIZE             = "PoolSize";
    private static final String WAITINGTHREAD_COUNT   = "WaitingThreadCount";
    private static final String USE_TIME              = "UseTime";
    private static final String WAIT_TIME             = "WaitTime";


    private String _poolID;
    /**
     * Maps session ID to JMSSessionStats. The roll-ups cast each value to that type.
     */
    private Hashtable _sessionStats;

    /**
     * Constructor
     * @param poolID ID of the pool
     * @param maxSize Max size of the pool
     */
    public JMSSessionPoolStats(final String poolID,final int maxSize)
    {
        _poolID = poolID;
        _sessionStats = new Hashtable();

        //register the statistics
        CountStatistic  closeCount = new CountStatistic(CLOSE_COUNT,"MILLISECOND","Number of sessions closed");
        CountStatistic  createCount = new CountStatistic(CREATE_COUNT,"MILLISECOND","Number of sessions created");
        // Free and total size are both bounded from 0 to maxSize.
        BoundedRangeStatistic  freePoolSize = new BoundedRangeStatistic(FREEPOOL_SIZE,"MILLISECOND","Number of free sessions in the pool",0L,maxSize);
        BoundedRangeStatistic  poolSize = new BoundedRangeStatistic(POOL_SIZE,"MILLISECOND","Size of the session pool",0L,maxSize);
        RangeStatistic  waitingThreadCount = new RangeStatistic(WAITINGTHREAD_COUNT,"MILLISECOND","Number of threads waiting for a connection");
        TimeStatistic useTime = new TimeStatistic(USE_TIME,"MILLISECOND","Time spent using a connection");
        TimeStatistic waitTime = new TimeStatistic(WAIT_TIME,"MILLISECOND","Time spent waiting for a connection to be available");

        addStatistic(closeCount);
        addStatistic(createCount);
        addStatistic(freePoolSize);
        addStatistic(poolSize);
        addStatistic(waitingThreadCount);
        addStatistic(useTime);
        addStatistic(waitTime);
    }

    /**
     * Returns the id of the pool
     * @return ID of the pool
     */
    public String getPoolID()
    {
        return _poolID;
    }
    
    /**
     * Returns the number of sessions closed from the pool.
     * @return Number of sessions closed from the pool.
     */
    public javax.management.j2ee.statistics.CountStatistic getCloseCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(CLOSE_COUNT);
    }
    
    /**
     * Returns the number of sessions created for the pool.
     * @return Number of sessions created for the pool.
     */
    public javax.management.j2ee.statistics.CountStatistic getCreateCount()
    {
        return (javax.management.j2ee.statistics.CountStatistic)getStatistic(CREATE_COUNT);
    }
    
    /**
     * Returns the number of free sessions in the pool.
     * @return Number of free sessions in the pool.
     */
    public javax.management.j2ee.statistics.BoundedRangeStatistic getFreePoolSize()
    {
        return (javax.management.j2ee.statistics.BoundedRangeStatistic)getStatistic(FREEPOOL_SIZE);
    }
    
    /**
     * Returns the number of sessions in the pool.
     * @return Number of sessions in the pool.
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
     * Returns the combined statistics of all <code>JMSSessionStats</code> managed by the pool. 
     * @return Combined statistics of all <code>JMSSessionStats</code> managed by the pool.
     */
    public TimeStatistic getUseTime()
    {
        // These seeds let the first session set min and max. An empty pool stores count 0, total
        // 0, min Long.MAX_VALUE and max Long.MIN_VALUE.
        long count,min,max,total;
        count = total = 0;
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;

        String sessionID;
        TimeStatistic useTime;

        for(Iterator it = _sessionStats.keySet().iterator();it.hasNext();)
        {
            sessionID = (String)it.next();
            useTime =  (TimeStatistic)((JMSSessionStats)_sessionStats.get(sessionID)).getUseTime();

            // Example: sessions with counts 4 and 1, totals 100 and 7, mins 10 and 7 and maxes 50
            // and 7 give count 5, total 107, min 7 and max 50.
            count += useTime.getCount();
            total += useTime.getTotalTime();

            long localMin = useTime.getMinTime();
            if(localMin < min) min = localMin;
            long localMax = useTime.getMaxTime();
            if(localMax > max) max = localMax;
        }

        // Overwrites the registered statistic and returns it, so every caller shares the same
        // object.
        TimeStatistic useTimeStatistic = (TimeStatistic)getStatistic(USE_TIME);
        useTimeStatistic.setMeasurement(count,min,max,total);
        return useTimeStatistic;
    }

    /**
     * Returns the combined statistics of the total time each <code>JMSSessionStats</code> spent waiting for the 
     * session to be available for use.
     *
     * @return Combined statistics of the total time each <code>JMSSessionStats</code> spent waiting for the session 
     * to be available for use.
     */
    public TimeStatistic getWaitTime()
    {
        // Same roll-up as getUseTime, applied to each session's wait time.
        long count,min,max,total;
        count = total = 0;
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;

        String sessionID;
        TimeStatistic waitTime;

        for(Iterator it = _sessionStats.keySet().iterator();it.hasNext();)
        {
            sessionID = (String)it.next();
            waitTime = (TimeStatistic)((JMSSessionStats)_sessionStats.get(sessionID)).getWaitTime();

            count += waitTime.getCount();
            total += waitTime.getTotalTime();

            long localMin = waitTime.getMinTime();
            if(localMin < min) min = localMin;
            long localMax = waitTime.getMaxTime();
            if(localMax > max) max = localMax;
        }

        TimeStatistic waitTimeStatistic = (TimeStatistic)getStatistic(WAIT_TIME);
        waitTimeStatistic.setMeasurement(count,min,max,total);
        return waitTimeStatistic;
    }

    /**
     * Returns the <code>JMSSessionStats</code> object for a particular session id.
     * @param sessionID id of the session.
     * @return Returns the <code>JMSSessionStats</code> object for a particular session id.
     */
    public JMSSessionStats getJMSSessionStats(String sessionID)
    {
        return (JMSSessionStats)_sessionStats.get(sessionID);
    }

    /**
     * Returns the IDs of sessions in the pool
     * @return IDs of sessions in the pool
     */
    public String[] getSessionNames()
    {
        // Returns a new array of the session IDs as they are at call time, in no defined order.
        return (String[])_sessionStats.keySet().toArray(new String[_sessionStats.keySet().size()]);
    }

    /**
     * Returns all the sessions in the pool
     * @return All the sessions in the pool. Each object is a <code>JMSSessionStats</code>.
     */
    public JMSSessionStats[] getSessions()
    {
        // Returns a new array of the values; sessions added later do not change it.
        return (JMSSessionStats[]) _sessionStats.values().toArray(new JMSSessionStats[_sessionStats.size()]);
    }

    /**
     * Adds a <code>JMSSessionStats</code> to the pool
     * @param stats <code>JMSSessionStats</code> to be added
     */
    public void addJMSSessionStats(JMSSessionStats stats)
    {
      // The session ID is the key. A repeated ID replaces the earlier session, and a null ID
      // throws NullPointerException.
      _sessionStats.put(stats.getSessionID(),stats);
    }

    /**
     * String representation of stats and their sessions
     * @return String representation of stats and their sessions 
     */
    public String toString()
    {
        // Recompute both roll-ups, so the printed statistics reflect the sessions present now.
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
