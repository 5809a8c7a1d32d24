/*
 * Abstract base for per-pool statistics, holding the owning pool, a per-site count array that
 * every reader locks on, and several DynamicProperties slots for subclasses to fill. Reads and
 * writes of values in _propsStats happen only when the pool monitor level is at least 2, so
 * without a pool (level 1) they return null or do nothing. Adding, removing and incrementing
 * properties only require _propsStats to exist. Subclasses supply the level-specific start and
 * stop hooks, per-site begin and transition handling, a text buffer and the XML attributes that
 * StatsManagerJms appends to each pool element.
 */
package com.mivotro.visitransact.jms;

import com.mivotro.ejb.rps.DynamicProperties;
import com.mivotro.ejb.rps.PoolManager;
import com.mivotro.ejb.rps.PoolProperty;

import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.dom4j.Element;

public abstract class Statistics {

	static Class statisticsClass;

	/**
	 * The Class is resolved once and cached in statisticsClass; classForName turns a
	 * ClassNotFoundException into an error because a field initializer cannot throw a checked
	 * exception.
	 */
	private static Logger _logger = Logger.getLogger (statisticsClass == null ? (statisticsClass = classForName ("com.mivotro.visitransact.jms.Statistics")) : statisticsClass);

	protected BasePool			_pool;
	/**
	 * Indexed by site ID and also used as the lock object, so it must be assigned before any count
	 * method runs, since synchronizing on null throws NullPointerException.
	 */
	protected int[]				_counts;

	protected DynamicProperties	_propsStats			= null;
	protected DynamicProperties	_propsCurrent		= null;
	protected DynamicProperties	_propsCumulative	= null;
	protected DynamicProperties	_propsCurrentState	= null;
	protected DynamicProperties	_propsCurrentCount	= null;
	protected DynamicProperties	_propsCumulativeCount	= null;

	Statistics (BasePool pool) {
		if (pool != null) {
			_pool = pool;
		} else {
			_pool = null;
		}
	} // Ctor

	//====================================================================================================

	public BasePool getPool () {
		return _pool;
	} // getPool ()

	//====================================================================================================

	public int getPoolMonitorLevel () {
		int retval = 1; // monitoring off when there is no pool
		if (_pool != null) {
			retval = _pool.getPoolMonitorLevel ();
		}
		return retval;
	} // getPoolMonitorLevel ()

	//====================================================================================================

	public int[] getStateCountsSnapshot () {
		int[] retval;
		// Copying under the array's lock gives the caller a consistent view that later updates to
		// _counts do not change.
		synchronized (this._counts) {
			retval = new int[_counts.length];
			System.arraycopy (_counts, 0, retval, 0, _counts.length);
		}
		return retval;
	} // getStateCountsSnapshot ()

	//====================================================================================================

	public int getStateCounts (int siteID) {
		// IDs outside 0..length-1 yield 0 instead of throwing; with a length of 4, siteID 4 or -1
		// returns 0.
		if ((siteID >= 0) && (siteID < _counts.length)) {
			synchronized (this._counts) {
				return _counts[siteID];
			}
		}
		return 0;
	} // getStateCounts (int)

	//====================================================================================================

	public Hashtable getDynamicProperties () {
		// Returns null both when monitoring is below level 2 and when no property set exists, so
		// callers cannot tell those cases apart.
		if ((getPoolMonitorLevel () >= 2) && (_propsStats != null)) {
			return _propsStats.getPoolProperties ();
		}
		return null;
	} // getDynamicProperties ()

	//====================================================================================================

	public String getProperty (String value) {
		if ((getPoolMonitorLevel () >= 2) && (_propsStats != null)) {
			return _propsStats.get (value);
		}
		return null;
	} // getProperty (String)

	//====================================================================================================

	protected void setProperty (String key, String value) {
		// Unlike the add, remove and increment methods, a set at a level below 2 is silently
		// dropped.
		if ((getPoolMonitorLevel () >= 2) && (_propsStats != null)) {
			_propsStats.set (key, value);
		}
	} // setProperty (String, String)

	/**
	 * Registration does not check the level, so properties can be added while monitoring is off,
	 * but getProperty reads them only once the level reaches 2.
	 */
	protected void addProperty (PoolProperty property) {
		if (_propsStats != null) {
			_propsStats.add (property);
		}
	} // addProperty (PoolProperty)

	protected void addProperty (String key, PoolProperty property) {
		if (_propsStats != null) {
			_propsStats.add (key, property);
		}
	} // addProperty (String, PoolProperty)

	protected void removeProperty (String key) {
		if (_propsStats != null) {
			if (PoolManager.debug) {
				PoolProperty.DEBUG ("Statistics.removeProperty() : Removing [" + key + "]");
			}
			_propsStats.remove (key);
		}
	} // removeProperty (String)

	protected void incrementProperty (String key) {
		if (_propsStats != null) {
			if (PoolManager.debug) {
				PoolProperty.DEBUG ("Statistics.incrementProperty() : Incrementing [" + key + "]");
			}
			_propsStats.increment (key);
		}
	} // incrementProperty (String)


	//==========================================================================================================

	protected abstract void startStatsMin (int monitorLevel);
	protected abstract void stopStatsMin();
	protected abstract void startStatsMed (int monitorLevel);
	protected abstract void stopStatsMed();
	protected abstract void startStatsMax (int monitorLevel);
	protected abstract void stopStatsMax();

	//====================================================================================================

	public abstract StringBuffer getBuffer ();

	abstract void begin (int siteID);

	abstract void transition (int siteIDPrevious, int siteIDNext);

        public String getCumulativeCount(String value) {
            // Reads the cumulative count set with no monitor-level check, and returns null if that
            // set was never assigned.
            String retval = null;
            if( _propsCumulativeCount != null ) {
                retval = _propsCumulativeCount.get(value);
            }
            return(retval);
        }

	//====================================================================================================

	public abstract void addAttributesToElement (Element element);

	//====================================================================================================

	static Class classForName (String name) {
		try {
			return Class.forName (name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}

} // class Statistics
