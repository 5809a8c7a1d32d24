/*
 * Holds JMS pool settings read from a Properties object and stores them in one of two ways, chosen
 * by the monitor level. At level 1 or below the getters return plain fields. Above level 1 the
 * getters read a DynamicProperties table that setters and setProperty also write, so changes made
 * at run time show through the getters. setMonitorLevel creates that table the first time the
 * level rises above 1 and copies the current field values into it.
 */
package com.mivotro.visitransact.jms;

import com.mivotro.ejb.rps.DynamicProperties;
import com.mivotro.ejb.rps.ServiceException;

import java.util.Hashtable;
import java.util.Properties;

public class Options {

    public Options(Properties props) {

	_debug = props.getProperty("debug", "false").
	    equalsIgnoreCase("true");

	// A supplied value that is not a number makes the constructor throw NumberFormatException.
	_maxPoolSize = Integer.parseInt(props.getProperty("maxPoolSize","0")); // no limit!
	_waitTimeout = Long.parseLong(props.getProperty("waitTimeout","30")); // 30 seconds
	_idleTimeout = Long.parseLong(props.getProperty("idleTimeout","600")); // 10 minutes

	// This call runs last because it copies the fields just set into the table whenever the level
	// is above 1.
	setMonitorLevel(Integer.parseInt(props.getProperty("monitorLevel","1")));
    }

    /**
     * Above level 1 the table value wins, so a setProperty change to debug shows here even though
     * _debug keeps its old value.
     */
    public boolean getDebug() { 
		if (_monitorLevel>1)
			return _props.get("debug").equalsIgnoreCase("true"); 
		else
			return _debug; 
	}
    public void setDebug(boolean debug) { 
		if (_monitorLevel>1)
			_props.set("debug", (debug)?("true"):("false")); 
    // The field is always updated as well, so it holds the value set through this setter if the
    // level later drops to 1 or below.
    _debug = debug;
	}

    public int getMaxPoolSize() { 
		if (_monitorLevel>1)
			return Integer.parseInt(_props.get("maxpoolsize"));
		else
			return _maxPoolSize; 
	}
    public void setMaxPoolSize(int maxPoolSize) { 
		if (_monitorLevel>1)
			_props.set("maxpoolsize", Integer.toString(maxPoolSize));
		_maxPoolSize = maxPoolSize; 
	}

    public long getWaitTimeout() { 
		if (_monitorLevel>1)
			return Long.parseLong(_props.get("waittimeout"));
		else
			return _waitTimeout; 
	}
    public void setWaitTimeout(long waitTimeout) { 
		if (_monitorLevel>1)
			_props.set("waittimeout", Long.toString(waitTimeout));
		_waitTimeout = waitTimeout; 
	}

    public long getIdleTimeout() { 
		if (_monitorLevel>1)
			return Long.parseLong(_props.get("idletimeout"));
		else
			return _idleTimeout; 
	}
    public void setIdleTimeout(long idleTimeout) { 
		if (_monitorLevel>1)
			_props.set("idletimeout", Long.toString(idleTimeout));
		_idleTimeout = idleTimeout;
	}

	// Monitor Level support
	public int getMonitorLevel() {
		// Above level 1 the value comes from the table, where setProperty can also change it,
		// while the level checks in this class still test the _monitorLevel field, which only
		// setMonitorLevel changes.
		if (_monitorLevel>1)
			return Integer.parseInt(_props.get("monitorlevel"));
		else
			return _monitorLevel;
	}

	/**
	 * Returns null at level 1 or below, so callers must check for it.
	 */
	public Hashtable getDynamicProperties() {
		if (_monitorLevel>1) {
			if (_props != null)
				return _props.getPoolProperties();
			else 
				throw new ServiceException(new Throwable("No Configurable Pool Properties exist"));
		} else 
			return null;
	}

	/**
	 * Ignored without notice at level 1 or below; the name must be one of the lowercase keys
	 * created in setMonitorLevel.
	 */
	public void setProperty(String name, String value) {
		if (_monitorLevel>1) {
			_props.set(name, value);
		} 
	}

	/**
	 * The table is created only once, and is seeded from the fields whenever the level rises from
	 * 1 or below. Dropping to 1 or below makes the getters return the fields, which never saw
	 * any setProperty() changes.
	 */
	public void setMonitorLevel(int level) {   
		if (level>1) {
			if (_props == null) {
				_props = new DynamicProperties("dynamic");
				_props.add("debug", "debug", "Pool Debug Enabled", 2,"false");
				_props.add("maxpoolsize", "maxPoolSize", "Maximum size of JMS related Pool (0 implies no limit)", 1,"0");
				_props.add("waittimeout", "waitTimeout", "Maximum time in seconds to wait for a free connection in pool", 4,"0");
				_props.add("idletimeout", "idleTimeout", "Maximum time in seconds for free connections to remain to pool", 4,"600");
				// These starting values never survive: the table is only created while
				// _monitorLevel is still 1 or below, so the copy step that follows always
				// overwrites them.
				_props.add("monitorlevel", "monitorLevel", "Current level of JMS Monitoring for pool",  1, "0");
			}
			if (_monitorLevel<=1) {
				// Set defaults from the current values
				_props.set("debug",(_debug)?("true"):("false"));
				_props.set("maxpoolsize",Integer.toString(_maxPoolSize));
				_props.set("waittimeout",Long.toString(_waitTimeout)); 
				_props.set("idletimeout",Long.toString(_idleTimeout));
			} 

			_props.set("monitorlevel",Integer.toString(level));
		}
		_monitorLevel = level;
	}

    public String toString() {

	return "debug[" +
	    (getDebug() ? "true] " : "false] ") +

	    "maxPoolSize[" +
	    getMaxPoolSize() + "] " +

	    "waitTimeout[" +
	    getWaitTimeout() + "] " +

	    "idleTimeout[" +
	    getIdleTimeout() + "] " +

	    "monitorLevel[" +
	    _monitorLevel + "] ";
    }

	private DynamicProperties _props = null;
    private boolean _debug;
    private int _maxPoolSize;
    private long _waitTimeout;
    private long _idleTimeout;
	private int _monitorLevel;
}
