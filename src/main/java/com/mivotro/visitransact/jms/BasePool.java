package com.mivotro.visitransact.jms;

import com.mivotro.ejb.rps.FixedProperties;
import com.mivotro.ejb.rps.ServiceException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.jms.JMSException;
import javax.management.ObjectName;
import javax.management.modelmbean.RequiredModelMBean;

import org.apache.log4j.Logger;

/**
 * This base class maintains a pool of pooled objects.
 * An object is first created by using the factory's createPoolElement() interface.
 * After useage, the pooled object will be returned to the pool and reused.
 */
public abstract class BasePool implements Pool {

    /**
     * basePoolClass has no initializer, so it is still null here and is filled in by this
     * expression. Adding an initializer to it would reset it after the logger has been created.
     */
    private static final Logger logger = Logger.getLogger(
                        (BasePool.basePoolClass == null)?
                         (BasePool.basePoolClass =  classForName("com.mivotro.visitransact.jms.BasePool")) :
                         (BasePool.basePoolClass));

    protected String     _factoryName = null;
    protected String      _poolId = null;
    private String        _name = null;
    protected String      _poolType = "" ;
    private ArrayList     _pooledElements = null;
    private Options       _options;
    protected FixedProperties _fixedProps = null;
    protected Hashtable   _elements;
    private Counter       _poolSize = null;
    private Counter       _maxCount = null;
    private long          _Id = 1;
    protected Statistics  _statistics=null;
    protected RequiredModelMBean _mb;
    protected ObjectName  _beanName;
    protected ObjectName  _parentBeanName;
    protected long        _waitingThreads;

    private class Counter
    {
        /**
         * Publishes the value to the statistics holder only while the pool monitor level is at or
         * above the threshold.
         */
        Counter(String id, int threshold)
        {
            myID =  new String(id);
            statsThreshold = threshold;
            count = 0;
        }
        void increment()
        {
            ++count;
            if( getPoolMonitorLevel() >= statsThreshold )
                getStatistics().setProperty(myID , Integer.toString(count));
        }
        void    decrement()
        {
            --count;
            if( getPoolMonitorLevel() >= statsThreshold )
                getStatistics().setProperty(myID, Integer.toString(count));

            // After a decrement the count is reset to zero if it fell below zero.
            if( count < 0 ){
                if( debugOn() )
                    logger.warn( _name + " : Warning - Unexpected negative value of counter " + myID + ". Reset to 0." );
                count = 0;
            }
        }
        int getValue()
        {
            return count;
        }
        void setValue(int inValue)
        {
            count = inValue;
            if( getPoolMonitorLevel() >= statsThreshold )
                getStatistics().setProperty(myID, Integer.toString(count));
        }

        int     count = 0;
        String  myID = "";
        int     statsThreshold = 1;
    }

    public BasePool(String name, Properties props)
    {
        _pooledElements = new ArrayList();
        _elements = new Hashtable();
        _name = new String(name);
        _options = new Options(props);

        // With threshold 2, both sizes are published from level minimum upward.
        _poolSize = new Counter( "current.count.poolsize", 2 );
        _maxCount = new Counter( "current.count.maxpoolsize", 2 );
    }

    public String getPoolId()
    {
        return _poolId;
    }

    public String getName()
    {
        return(_name);
    }

    public String getFactoryName()
    {
        return(_factoryName);
    }

    public String getPoolType()
    {
        return(_poolType);
    }

    public void setPoolType(String type)
    {
        _poolType = type;
    }

    public PoolElement getPooledElement(RequestInfo connectionInfo, PoolElementFactory elementFactory)
                throws JMSException
    {
        PoolElement pe = null;
        long createTime = System.currentTimeMillis();
        // The search, creation and waiting all happen under the free-list monitor, so capacity
        // checks and creation cannot interleave between threads; wait() releases this monitor
        // while blocked.
        synchronized (_pooledElements) {
            try {
                if (debugOn())
                    logger.debug(_name + " : getPooledElement() - Looking in pool with number of Free elements =[" + _pooledElements.size() + "]" );
                pe = getElementFromPool(connectionInfo);
                if (pe == null) {
                    // Pool the new available pool element by requesting from the JMS vendor-specific ElementFactory.
                    if (_options.getMaxPoolSize() > 0) {
                        // The wait timeout is kept in seconds: a value of 30 gives a 30000 ms
                        // deadline.
                        long waitTime = _options.getWaitTimeout() * 1000;
                        long absTimeToCompare =  System.currentTimeMillis() + waitTime;
                        // Wait "waitTime == 0" means wait till an element becomes available. Other positive values
                        // set a deadline after which the request fails; negative values mean no waiting at all.
                        while (pe == null) {
                            // Capacity is checked again on every pass, because a discarded or
                            // expired element frees a slot, and a waiter may create a new element
                            // instead of reusing one.
                            if (!maxSizeReached()) {
                                pe = elementFactory.createPoolElement(connectionInfo, this);
                                recordNewPoolElement(pe);
                                if (debugOn())
                                    logger.debug(_name + " : getPooledElement() - New pool element created in available slot and now poolsize=[" +  _poolSize.getValue() + "]");
                                break;
                            } else {
                                try {
                                    if (waitTime < 0) {
                                        throw new ObjectUnavailableException(_name + " : Maxsize of pool reached. Not waiting for available elements");
                                    }
                                    if (debugOn())
                                        logger.debug(_name + " : getPooledElement() - Waiting for free element depending on waitTimeout value.");
                                    if (waitTime == 0){
                                        // The waiter count is only bookkeeping; the guards below
                                        // keep it from dropping under zero.
                                        _waitingThreads++;
                                        _pooledElements.wait();
                                        if (_waitingThreads > 0){
                                            _waitingThreads--;
                                        }
                                    } else {
                                        // The remaining time is recomputed on every pass, so a
                                        // wakeup does not extend the deadline: with a 30 second
                                        // timeout and a wakeup after 12 seconds, the next wait is
                                        // at most 18 seconds.
                                        long remaining = absTimeToCompare - System.currentTimeMillis();
                                        if (remaining <= 0) throw new ObjectUnavailableException(_name + " : Maxsize of pool reached. Wait timeout period[" + _options.getWaitTimeout() + "] expired" );
                                        _waitingThreads++;
                                        _pooledElements.wait(remaining);
                                        if (_waitingThreads > 0){
                                            _waitingThreads--;
                                        }
                                    }
                                    pe = getElementFromPool(connectionInfo);
                                    if (debugOn())
                                    {
                                        if (pe != null)
                                        {
                                            logger.debug(_name + " : getPooledElement() - Got a pooled element after waiting awhile.");
                                        }
                                        else
                                            logger.debug(_name + " : getPooledElement() - Still no pooled element available after Wait.");

                                    }
                                } catch (InterruptedException ie) {
                                    // Object.wait() clears the interrupt status when it throws, so
                                    // the status is restored; an interrupted caller gets one more
                                    // look at the pool and then gives up.
                                    if (_waitingThreads > 0){
                                        _waitingThreads--;
                                    }
                                    Thread.currentThread().interrupt();
                                    pe = getElementFromPool(connectionInfo);
                                    if (pe == null)
                                        throw new ObjectUnavailableException(_name + " : getPooledElement() - Interrupted while waiting for a pooled element");
                                } catch (IllegalArgumentException iae) {
                                    throw new ObjectUnavailableException(_name + " : getPooledElement() - Maxsize of pool reached. Could not obtain a new element!");
                                }
                            }
                        }
                    } else {
                        // There is no limit on max pool size!
                        pe = elementFactory.createPoolElement(connectionInfo, this);
                        recordNewPoolElement(pe);
                        if (debugOn())
                            logger.debug(_name + " : getPooledElement() - New pool element created in available slot of unbounded pool[" + getPoolId() + "], now poolsize=[" +  _poolSize.getValue() + "]");
                    }
                }
            } catch (ObjectUnavailableException jmse) {
                // Only the message is carried into the JMSException; the original exception is not
                // attached.
                throw new JMSException("Could not get a JMS pooled object : " + jmse.getMessage());
            }
        }
        // Recorded only at monitor level 7. The time runs from method entry, so it includes time
        // spent waiting for the pool monitor.
        if (getPoolMonitorLevel() >= 7)
        {
            long currentTime = System.currentTimeMillis();
            pe.addWaitTime(currentTime - createTime);
        }
        return pe;
    }

    private boolean maxSizeReached() {
        // Test if the poolsize count has reached maxPoolSize.
        int maxPoolSize = _options.getMaxPoolSize();
        boolean result = false;
        // A maximum of 0 means no limit. The size compared against it covers free and busy
        // elements alike.
        if (maxPoolSize == 0 ) {
            return false;
        }
        if (debugOn())
            logger.debug(getName() + " : maxSizeReached() - Testing _poolSize[" + _poolSize.getValue() + "] against maxPoolSize[" + maxPoolSize + "]");
        if (_poolSize.getValue() >= maxPoolSize ) {
            result = true;
        }
        return result;
    }

    /**
     * Callers must hold the free-list monitor.
     */
    private PoolElement getElementFromPool(RequestInfo connectionInfo) {
        int i ;
        PoolElement pe = null;
        // Look from the tail of the vector, so that more recently freed elements are obtained.
        for ( i = _pooledElements.size() - 1 ; i >= 0; i--) {
            PoolElement pEle = (PoolElement)_pooledElements.get(i);
            // Only a free element created for an equal request can be handed out.
            if( pEle.getElementRequestInfo().equals(connectionInfo) ) {
                // Remove the free element from the pool.
                _pooledElements.remove(i);
                // A stale element is dropped and the search goes on; a fresh one is returned.
                if (!pEle.isStale()) {
                    pe = pEle;
                    // Mark pe as (as Busy state) of the OpenReleasable.
                    pe.markOpen();
                    break;
                } else {
                    try {
                        pEle.closeIdlePooledElement();
                    } catch (Exception e) {
                        if (debugOn())
                            logger.debug(_name + " : getElementFromPool() - Closing stale element [" + pEle + "] failed : [" + e + "]");
                    }
                    ((BasePoolElementProxy)pEle).unRegisterMBean();
                    _elements.remove(((BasePoolElementProxy)pEle).getKey());
                    _poolSize.decrement();
                }
            }
        }
        return pe;
    }

    /**
     * expireFreeElements() - Expire Free elements in the pool that are idle for longer duration than being allowed.
     */
    public void expireFreeElements(long timeout) {
        synchronized(_pooledElements) {
            if (debugOn())
                logger.debug(getName() + " : expireFreeElements() - Enter with number of Free elements in Pool=[" +
                                _pooledElements.size() + "] number of busy Pool Elements=[" + _poolSize.getValue() +"] ");
            // If there are no free elements in the pool, simply return.
            if (_pooledElements.size() == 0)
                return;

            int i ;
            boolean fPooledElementRemoved = false;
            PoolElement pe = null;
            // Scan every free element from the tail, removing those that have idled out.
            for ( i = (_pooledElements.size() -1) ; i >= 0; i-- ) {
                try {
                    pe = (PoolElement)_pooledElements.get(i);
                    // An element still within its idle time is kept and the scan goes on.
                    if(!pe.doIdleExpireCheck(timeout)) continue ; // not stale

                    _pooledElements.remove(pe); // remove the stale element
                    // A pooled element was found with greater than idle allowed time.
                    // It must be removed from this pool and closed.
                    if (debugOn())
                        logger.debug(getName() + " : expireFreeElements() - Pooled element [" + pe + "] has Idle Timedout and is removed from pool, updated with new size=[" +
                                        _pooledElements.size() + "]");
                    fPooledElementRemoved = true;
                    _poolSize.decrement();
                    if( getPoolMonitorLevel() >= 7  )
                        getStatistics().incrementProperty("cumulative.count.removed");

                    ((BasePoolElementProxy)pe).unRegisterMBean();
                    _elements.remove(((BasePoolElementProxy)pe).getKey());

                } catch(NoSuchElementException exception ) { //This should never happen
                    if (debugOn())
                    {
                        logger.debug(this.getName() + " : expireFreeElements() - Removal of pooled element [" + pe + "] resulted in NoSuchElementExcetion ...");
                        exception.printStackTrace();
                    }
                }
            }
            if (fPooledElementRemoved) {
                    // notify all waiting threads when one or many pooled elements were removed.
                    // decrement already made.
                    _pooledElements.notifyAll();
                }
        }
    }

    public void putPooledElement(PoolElement pe) throws JMSException {
        pe.setLastUseTime();
        synchronized (_pooledElements) {
            // The size counts busy elements as well as free ones, so a returned element is
            // dropped only when the pool holds more elements than its maximum.
            if (_options.getMaxPoolSize() > 0 && _poolSize.getValue() > _options.getMaxPoolSize()) {
                // We do not want to put this element in the pool since maxsize is exceeded.
                pe.closeIdlePooledElement();
                _poolSize.decrement();
                ((BasePoolElementProxy)pe).unRegisterMBean();
                _elements.remove(((BasePoolElementProxy)pe).getKey());

                if( getPoolMonitorLevel() >= 7 )
                    getStatistics().incrementProperty("cumulative.count.removed");
            } else {
                // Appended at the tail, which is the end that getElementFromPool and
                // expireFreeElements scan first.
                _pooledElements.add(pe);
                _pooledElements.notifyAll();
                // The element is put back to the monitored _pooledElements; wake up waiters.
            }
        }
    }

    public void clearPool() throws JMSException
    {
        synchronized (_pooledElements) {
            if (debugOn())
                logger.debug(_name + " : clearPool() - Clear pool with [" + _pooledElements.size() + "] elements" );
            PoolElement pe = null;
            for (int i = _pooledElements.size() - 1 ; i >= 0; i--) {
                pe = (PoolElement)_pooledElements.get(i);
                if (debugOn())
                    logger.debug(_name + " : clearPool() - Removing pooled element [" + pe + "] from Pool.");
                pe.closeIdlePooledElement();
                ((BasePoolElementProxy)pe).unRegisterMBean();
                _elements.remove(((BasePoolElementProxy)pe).getKey());
                if( getPoolMonitorLevel() >= 7 )
                    getStatistics().incrementProperty("cumulative.count.removed");

                _pooledElements.remove(i);
                _poolSize.decrement();
            }
            // Only free elements are closed here; checked-out elements stay counted.
        }
    }

    /**
     * discardPooledElement() - Close a pooled element and remove from the pool
     */
    public void discardPooledElement(PoolElement pe) throws JMSException
    {
        synchronized (_pooledElements) {
            pe.closeIdlePooledElement();
            ((BasePoolElementProxy)pe).unRegisterMBean();
            // Works for a busy or a free element; when the element is not on the free list, this
            // removal has no effect.
            _pooledElements.remove(pe);

            if (debugOn())
                logger.debug(_name +  " : discardPooledElement() - Pooled element [" + pe + "] Removed from Pool, now with size=[" + _pooledElements.size() + "]");
            _poolSize.decrement();
            _elements.remove(((BasePoolElementProxy)pe).getKey());
            if( getPoolMonitorLevel() >= 7 )
                    getStatistics().incrementProperty("cumulative.count.removed");


            // Notify the waiters that a slot has been freed.
            _pooledElements.notifyAll();
        }
    }

    /**
     * recordNewPoolElement() - Counts a newly created element and registers it under its key.
     */
    private void recordNewPoolElement(PoolElement pe)
    {
        // Count first; the key set below comes from the id sequence, so no live element shares it.
        _poolSize.increment();
        // The size grows by one per call, so raising the high-water mark by one is enough to keep
        // up.
        if(  _poolSize.getValue() > _maxCount.getValue() )
            _maxCount.increment();

        ((BasePoolElementProxy)pe).setKey((int)getNextId());
        _elements.put(((BasePoolElementProxy)pe).getKey(),pe);

        if( getPoolMonitorLevel() >= 7 )
            getStatistics().incrementProperty("cumulative.count.created");
    }

    /**
     * Return the Hashtable which is the cache of pooled elements.
     * This method in the primary intended for debug purpose.
     */
    public Hashtable getElements() {
        return _elements;
    }

    /**
     * setStateDebug() - Enable/Disable state transition call.
     */
    public void setStateDebug( boolean value)
    {
        // The flag is static and applies to every pool at once.
        StateTransitionManager._debug = value;
    }

    public boolean getStateDebug()
    {
        return StateTransitionManager._debug;
    }

    /***** Get-Set Methods ********************************************************************/

    /**
     * getNextId() returns the next Element Id.
     */
    public synchronized long getNextId() {
        // Synchronised on the pool object, which is a different monitor from the free list, so ids
        // can be handed out while the pool is busy.
        return _Id++;
    }

    /**
     * Return the number of pooled elements being managed by the pool under question.
     */
    public int getPoolSizeCount() {
        return _poolSize.getValue();
    }

    /**
     * Return the highest pool size reached so far.
     * (Including free or in-use)
     */
    public int getMaxPoolCount() {
        return _maxCount.getValue();
    }

    /**
     * Return the number of Free elements in the pool .
     */
    public int getFreeCount() {
        return _pooledElements.size();
    }

    /**
     * Return the number of Busy elements in the pool .
     */
    public int getBusyCount() {
        // Read without the free-list monitor, so the two values may come from different moments.
        return (_poolSize.getValue() - _pooledElements.size());
    }

    /**
     * Return the debug mode of the pool .
     */
    public boolean getDebug() {
        return _options.getDebug();
    }

    /**
     * Set the debug mode of the pool
     */
    public void setDebug(boolean value) {
        _options.setDebug(value);
    }

    public boolean debugOn() {
        return _options.getDebug();
    }
    /**
     * Return the maximum size of the pool.
     */
    public int getMaxPoolSize() {
        return _options.getMaxPoolSize();
    }

    /**
     * Set the maximum size of the pool.
     */
    public void setMaxPoolSize( int size) {
        _options.setMaxPoolSize(size);
    }

    /**
     * Return the maximum idle time for the pooled element.
     */
    public long getIdleTimeout() {
        return _options.getIdleTimeout();
    }

    /**
     * Set the maximum idle time for the pooled element.
     */
    public void setIdleTimeout( long value) {
        _options.setProperty("idletimeout", Long.toString(value));
    }

    /**
     * Return the wait timeout for a JMS object request .
     */
    public long getWaitTimeout() {
        return  _options.getWaitTimeout();
    }

    /**
     * Set the wait timeout for a JMS object request .
     */
    public void setWaitTimeout(long seconds)
    {
        _options.setProperty("waittimeout", Long.toString(seconds));
    }

    /**
     *  What is the current monitor level of the pool.
     */
    public int getPoolMonitorLevel()
    {
        return _options.getMonitorLevel();
    }

    /***
     *  Set the monitor level for the pool.
     */
    public void setPoolMonitorLevel(int monitorLevel)
    {
        _options.setMonitorLevel(monitorLevel);
    }


    protected Options getOptions() throws ServiceException
    {
        // _options is set in the constructor; this check only guards the accessor.
        if( _options == null )
            throw new ServiceException( new Throwable("No Dynamic Configurables exist for JMS pool " + getPoolId()));

        return _options;
    }

    public String getStatisticsMonitorLevel()
    {
        int monLevel = getPoolMonitorLevel();
        return convertMonitorLevelToString( monLevel );
    }

    public void setStatisticsMonitorLevel(String monLevelStr)
    {
        int monLevelInt =  convertMonitorLevelStrToInt( monLevelStr );
        setStatisticsMonitorLevel( monLevelInt );
    }

    public void setStatisticsMonitorLevel(int level)
    {
        try
        {
            // Only 1, 2, 4 and 7 are accepted. Any other value, including the -1 returned for an
            // unknown name, leaves the level unchanged without notice.
            int myLevel = -1;

            //Confirm setting of monitor level is valid.
            if( (level == 1)||
                (level == 2)||
                (level == 4)||
                (level == 7) )
                myLevel = level;

            if( myLevel != -1 )
            {
                if( debugOn() )
                    logger.debug(_name + " : setStatisticsMonitorLevel() : Setting monitor level to " + myLevel);

                configureStatHoldersForMonitorLevel(myLevel);
            }
        }
        catch( Exception e )
        {
            if( debugOn() )
            {
                logger.debug(_name + " : setStatisticsMonitorLevel() : Caught an exception : [" + e + "]");
                e.printStackTrace();
            }
        }

    }

    static protected String convertMonitorLevelToString(int level)
    {
        // An unknown level is reported as "none".
        String myLevel = "none";

        switch( level )
        {
            case 1:
                myLevel = "none";
            break;
            case 2:
                myLevel = "minimum";
            break;
            case 4:
                myLevel = "medium";
            break;
            case 7:
                myLevel = "maximum";
            break;
            default:
            break;
        };

        return myLevel;
    }

    static protected int convertMonitorLevelStrToInt(String level)
    {
        int myLevel = -1;

        // A null or unrecognised name maps to -1, which setStatisticsMonitorLevel ignores.
        if( level == null ) return myLevel;

        if( level.equalsIgnoreCase("none")  ) myLevel = 1;
        else if( level.equalsIgnoreCase("minimum")  ) myLevel = 2;
        else if( level.equalsIgnoreCase("medium")  ) myLevel = 4;
        else if( level.equalsIgnoreCase("maximum")  ) myLevel = 7;

        return myLevel;
    }

    public void configureStatHoldersForMonitorLevel(int monitorLevel)
    {
        try
        {
            int currentPoolMonitoringLevel = getPoolMonitorLevel();

            // Nothing to do when the level is unchanged or undefined.
            if( (currentPoolMonitoringLevel != monitorLevel) && (monitorLevel != 0 ) )
            {
                // Raising the level starts the holders before the new level is stored, so the
                // counters never publish to a holder that is not running. Dropping to none stores
                // the level first, so publishing stops before the holders do.
                switch( monitorLevel )
                {
                    case 1:

                        //Set monitor level of base pool object.
                        setPoolMonitorLevel(monitorLevel);

                        switch( currentPoolMonitoringLevel )
                        {
                            case 2:
                                //stop them min stats.
                                if( debugOn() ) logger.debug(_name + " :configureStatHoldersForMonitorLevel() : From [minimum] to [none]");
                                getStatistics().stopStatsMin();
                            break;

                            case 4:
                                //stop them med stats then the min.
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [medium] to [none]");

                                getStatistics().stopStatsMed();
                                getStatistics().stopStatsMin();
                            break;

                            case 7:
                                //stop them max, then the med and then the minumum.
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [maximum] to [none]");

                                // Holders are stopped from the highest level down to the lowest.
                                getStatistics().stopStatsMax();
                                getStatistics().stopStatsMed();
                                getStatistics().stopStatsMin();
                            break;

                            default:
                            break;
                        }
                    break;


                    case 2:
                        switch( currentPoolMonitoringLevel )
                        {
                            // monitorStart() is called only when leaving level none; the other
                            // upward moves expect the holder to exist already.
                            case 1:
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [none] to [minimum]");

                                //set them min stats.
                                monitorStart(2);
                                getStatistics().startStatsMin(monitorLevel);

                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);
                            break;

                            case 4:
                                //Remove med stats.
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [medium] to [minimum]");
                                getStatistics().stopStatsMed();
                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);
                            break;

                            case 7:
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [maximum] to [minimum]");

                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);

                                //remove max, then the med.
                                getStatistics().stopStatsMax();
                                getStatistics().stopStatsMed();
                            break;

                            default:
                            break;
                        }
                    break;

                    case 4:
                        switch( currentPoolMonitoringLevel )
                        {
                            case 1:
                                //add min, then med stats.
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [none] to [medium]");

                                monitorStart(4);
                                getStatistics().startStatsMin(monitorLevel);
                                getStatistics().startStatsMed(monitorLevel);

                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);

                            break;

                            case 2:
                                //add med stats.
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [minimum] to [medium]");
                                getStatistics().startStatsMed(monitorLevel);
                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);
                            break;

                            case 7:
                                //remove max stats.
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [maximum] to [medium]");
                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);
                                getStatistics().stopStatsMax();
                            break;

                            default:
                            break;

                        }
                    break;

                    case 7:
                        switch( currentPoolMonitoringLevel )
                        {
                            case 1:
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [none] to [maximum]");

                                //add and start all three.
                                monitorStart(7);
                                getStatistics().startStatsMin(monitorLevel);
                                getStatistics().startStatsMed(monitorLevel);
                                getStatistics().startStatsMax(monitorLevel);

                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);

                            break;

                            case 2:
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [minimum] to [maximum]");

                                //add and start med and max.
                                getStatistics().startStatsMed(monitorLevel);
                                getStatistics().startStatsMax(monitorLevel);

                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);
                            break;

                            case 4:
                                //add and start max.
                                if( debugOn() ) logger.debug(_name + " : configureStatHoldersForMonitorLevel() : From [medium] to [maximum]");
                                getStatistics().startStatsMax(monitorLevel);

                                //Set monitor level of base pool object.
                                setPoolMonitorLevel(monitorLevel);
                            break;

                            default:
                            break;
                        }
                    break;

                    default:
                    break;
                }
            }
        }
        catch( Exception e )
        {
            if( debugOn() )
            {
                logger.debug(_name +
                             " : BasePool.configureStatHoldersForMonitorLevel() : Caught an exception [" + e.getMessage() + "], but ignoring it!");
                e.printStackTrace();
            }
        }
    }

    public Hashtable getPoolFixedProperties() throws ServiceException
    {
        if( _fixedProps == null )
            throw new ServiceException( new Throwable("No Pool Properties exist") );

        return _fixedProps.getPoolProperties();
    }

    public Hashtable getPoolDynamicProperties() throws ServiceException
    {
        return getOptions().getDynamicProperties();
    }

    public Hashtable getPoolStatistics() throws ServiceException
    {
        return getStatistics().getDynamicProperties();
    }

    /***
     *  Get Statistical information holder.
     */
    abstract public Statistics getStatistics() throws ServiceException;

    /***
     *  Tell derived class to initialize a holder for statistics of the given level, if not already started.
     */
    abstract public void monitorStart(int level);

    /**
     *  Get the ObjectName.
     */
    public ObjectName getObjectName()
    {
        return _beanName;
    }

    public boolean isStateManageable() { return false; }

    public boolean isEventProvider() { return false; }

    /**
     *  Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try
        {
            // A missing class becomes an Error because this runs in a static initializer, where
            // checked exceptions cannot be thrown.
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static Class   basePoolClass;

}
