/*
 * Declares the contract for a pool manager: monitoring-level constants, process-wide debug and
 * monitor switches read once from system properties when the interface initialises, and operations
 * to read property tables, change one property, suspend or resume the pool, and create or discard
 * elements by integer id.
 */
package com.mivotro.ejb.rps;

import java.util.Hashtable;

/**
* The public interface for the manager
* of a Pool of resources.
*/
public interface PoolManager {

	/**
	* Monitoring level constants
	*/
	final public static int UNCHANGED	= -1;
	final public static int UNSET		= 0;
	final public static int OFF		    = 1;
	final public static int POOL_MIN	= 2;
	final public static int POOL_MED	= 3;
	final public static int POOL_MAX	= 4;
	final public static int POOL_ELEMENT_MIN = 5;
	final public static int POOL_ELEMENT_MED = 6;
	final public static int POOL_ELEMENT_MAX = 7;

    /**
     * Only the presence of the PoolMonitorDebug system property counts, so any value turns debug
     * logging on.
     */
    public static boolean debug = (System.getProperty("PoolMonitorDebug") != null);

	// JDBC monitoring level to use, from the
	// JDBCMonitorLevel system property...
    public static int monitorLevel = ((System.getProperty("JDBCMonitorLevel") != null) ? Integer.parseInt(System.getProperty("JDBCMonitorLevel")) : PoolManager.OFF);

    /**
     * Any level above OFF enables monitoring: POOL_MIN (2) and above do, while UNSET (0) or
     * UNCHANGED (-1) leave it off.
     */
    public static boolean monitor = (
        monitorLevel > PoolManager.OFF
        );

	public Hashtable getPoolFixedProperties() throws ServiceException;
	public Hashtable getPoolDynamicProperties() throws ServiceException;
	public Hashtable getPoolStatistics() throws ServiceException;
	public Hashtable getPoolElements() throws ServiceException;
	public Hashtable getPoolElement( int id) throws UnknownNameException, ServiceException;

	public void setMonitorLevel( int level);
	public int getMonitorLevel();

	public void setPoolProperty( String name, String value) throws UnknownNameException, ServiceException;
    public void suspendPool() throws ServiceException;
    public void resumePool() throws ServiceException;
    public void createPoolElement() throws ServiceException;
    public void discardPoolElement( int id) throws UnknownNameException, ServiceException;


}
