/*
 * Adapts the server's StatsManager interface to JMS connection pool monitoring by translating
 * between framework StatsLevel values and integer pool monitor levels (none 1, minimum 2, medium
 * 4, maximum 7). A default level is read from a system property when the class loads and kept in
 * the static partitionPoolMonitorLevel. getLevel reports that value, and the all-pools setLevel
 * overwrites it before pushing the level to ConnectionPool, while the per-pool setLevel changes
 * only one pool. getSnapshot builds a dom4j element describing every monitored ConnectionPool, and
 * failures are logged as warnings rather than thrown.
 */
package com.mivotro.visitransact.jms;

import com.borland.enterprise.server.partition.service.StatsManager;
import com.mivotro.ejb.rps.FixedProperties;
import com.mivotro.ejb.rps.PoolManager;
import com.mivotro.ejb.rps.PoolProperty;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class StatsManagerJms implements StatsManager {

	/**
	 * Shared by all instances and used for every snapshot element; being public and non-final, it
	 * can be replaced from outside.
	 */
	public static         DocumentFactory docFactory = DocumentFactory.getInstance();

    /*
     * Provide access to the default JMS Connection Pool Monitoring Level.
     * 
     * This can be set via -Dpartition.default.statistics.level=<none|minimum|medium|maximum>
     */
	public static         String    partitionPoolMonitorLevelStr = System.getProperty ("partition.default.statistics.level");
	/**
	 * Holds 0 when the property is absent or unrecognised; getLevel treats 0, 1 and -1 alike as
	 * STATS_NONE.
	 */
	public static         int       partitionPoolMonitorLevel;

    private               DocumentFactory _docFactory = null;

    static Class statsManagerJmsClass;

	static {
		partitionPoolMonitorLevel = 0;
		// Matching is case-insensitive, so "Medium" yields 4; any other text leaves the level at
		// 0.
		if (partitionPoolMonitorLevelStr != null) {
			if (partitionPoolMonitorLevelStr.equalsIgnoreCase ("maximum")) partitionPoolMonitorLevel = 7;
			if (partitionPoolMonitorLevelStr.equalsIgnoreCase ("medium" )) partitionPoolMonitorLevel = 4;
			if (partitionPoolMonitorLevelStr.equalsIgnoreCase ("minimum")) partitionPoolMonitorLevel = 2;
			if (partitionPoolMonitorLevelStr.equalsIgnoreCase ("none"   )) partitionPoolMonitorLevel = 1;
		}
	} // static Initializer block

    /**
     * Same lazy Class caching as in Statistics, needed because a static initializer cannot throw
     * ClassNotFoundException.
     */
    private static Logger _logger = Logger.getLogger (statsManagerJmsClass == null ? (statsManagerJmsClass = classForName ("com.mivotro.visitransact.jms.StatsManagerJms")) : statsManagerJmsClass);

    public StatsManagerJms () {
		_docFactory = DocumentFactory.getInstance ();
    } // Ctor StatsManagerJms ()

	public void setLevel (StatsLevel level) {
		// Changes the partition-wide level that getLevel reports, not just the pools.
		setLevelOfAllJmsPoolsTo (level);
	}

	public StatsLevel getLevel () {
		StatsLevel statsLevel = StatsLevel.STATS_NONE;

		// Values between the canonical ones are grouped: 3 reports as STATS_MIN, and 5 and 6 as
		// STATS_MAX, so any stored level in 2..7 maps to a framework level.
		try {
			/* Map the JMS Connection Pool monitoring level onto the framework statistics level */
			switch (partitionPoolMonitorLevel) {
				case 2  :
				case 3  : statsLevel =     StatsLevel.STATS_MIN; break;
				case 4  : statsLevel =     StatsLevel.STATS_MED; break;
				case 5  :
				case 6  :
				case 7  : statsLevel =     StatsLevel.STATS_MAX; break;
				default : statsLevel =    StatsLevel.STATS_NONE; break;
			}
		} 
        catch (Exception exception) { 
            _logger.warn ("JMS Pool Monitoring Exception", exception); 
        }

		return statsLevel;

	} // getLevel ()

	public Element getSnapshot () {
		// Each call rebuilds the element from the current pools, so two calls return separate
		// trees.
		return getSnapshotOfAllJmsPools ();
	} // getSnapshot ()

	public void printPoolXML () {
		_logger.debug ("XML Fragment of Connection Pool Data :");
		_logger.debug ("==========================================");

		try {
			try {
                                // In dom4j, an XMLWriter built only from an OutputFormat writes to
                                // standard output, so the XML appears there while the headers
                                // above go to the log.
                                XMLWriter xwrite = new XMLWriter(OutputFormat.createPrettyPrint()); 
                                xwrite.write(getSnapshot()); // convert to xml              
                                xwrite.flush();
			} 
            catch (Exception e) {
				_logger.debug ("Exception in trying to write out XML Fragment [" + e);
			}
		} 
        catch (Exception e) {
			_logger.debug ("Exception in trying to construct XML Fragment [" + e);
			_logger.debug ("STACK TRACE", e);
		}
	} // printPoolXML ()

	/**
	 * Synchronized on this manager, as is setLevelOfAllJmsPoolsTo, so per-pool and global changes
	 * through one manager run one at a time. Only the named pool changes;
	 * partitionPoolMonitorLevel, and so getLevel, are unaffected.
	 */
	public synchronized void setLevel (String poolId, StatsLevel level) {

		try {
 			BasePool pool = null;
			Element  xml  = null;
 			pool = ConnectionPool.getConnectionPool (poolId);
			if (pool != null) {
 				int poolMonitorLevel = convertToJMSMonitorLevel (level);
				if (poolMonitorLevel != -1) { // -1 leaves the level unchanged
					// Skipping an equal level means setStatisticsMonitorLevel is called only for a
					// real change; for example, asking for STATS_MED on a pool already at 4 does
					// nothing.
					if (poolMonitorLevel != pool.getPoolMonitorLevel ()) {
						pool.setStatisticsMonitorLevel (poolMonitorLevel);
					}
				}
			}
        } 
        catch (Exception exception) { 
            _logger.warn ("JMS Pool Monitoring Exception", exception); 
        }

	} // setLevel (String poolId, StatsLevel level)


	//====================================================================================================
	// Private Methods
	//====================================================================================================

	//====================================================================================================
	// Build a <JMS_pools> element holding one <pool poolId="..."> element for every
	// JMS Connection Pool whose monitoring level is at least the minimum level.
	//====================================================================================================
	private Element getSnapshotOfAllJmsPools () {
		Element soapResponse = docFactory.createElement ("JMS_pools");

		try {
			Hashtable table = ConnectionPool.getAllCurrentPools ();      // All Pools
			Object    pool = null;
			Element   xml  = null;

			InnerLoop:

			for (Enumeration enumeration = table.keys(); enumeration.hasMoreElements();) {
				// A NoSuchElementException skips only the current entry, while any other exception
				// leaves the loop and the pools added so far are returned.
				try {
					 pool = table.get (enumeration.nextElement ());
					 // Entries that are not ConnectionPool instances, and pools whose level is
					 // below 2, are left out of the snapshot.
					 if (pool instanceof ConnectionPool) {
						if (((ConnectionPool) pool).getPoolMonitorLevel () >= 2) {
							xml = docFactory.createElement ("pool");
							xml.addAttribute ("poolId", ((ConnectionPool) pool).getPoolId ());
							// Fixed properties, dynamic properties and then the statistics object
							// each add attributes to the same pool element.
							FixedProperties.addAttributesToElement   (((ConnectionPool) pool).getPoolFixedProperties   (), xml);
							FixedProperties.addAttributesToElement   (((ConnectionPool) pool).getPoolDynamicProperties (), xml);
							((ConnectionPool) pool).getStatistics ().addAttributesToElement (xml);

							soapResponse.add (xml);
						}
					}
				} catch (NoSuchElementException ne) { continue InnerLoop; }
			} // for...

			if (PoolManager.debug) {
				PoolProperty.DEBUG ("=====================================================================");
				PoolProperty.DEBUG ("XML Fragment of Extracted JMS Connection Pool Fixed Property Values :");
				PoolProperty.DEBUG ("=====================================================================");

				try {
                                        // docFactory is public and mutable, so it is fetched again
                                        // if it was cleared.
                                        if( docFactory == null) docFactory = DocumentFactory.getInstance();

					// The snapshot is placed under a root element of a separate document only for
					// the pretty-printed debug dump to standard output.
					org.dom4j.Document document = docFactory.createDocument ();                   // Wrapper document
                                        Element rootElement = document.addElement("root");
                                        rootElement.add(soapResponse);
					try {
                                                XMLWriter xwrite = new XMLWriter(OutputFormat.createPrettyPrint()); 
                                                xwrite.write(document); 
                                                xwrite.flush();
					} 
                    		catch (Exception e) {
						_logger.debug ("Exception in trying to write out XML Fragment [" + e);
					}
				} 
                	catch (Exception e) {
					_logger.debug ("Exception in trying to construct XML Fragment [" + e);
					_logger.debug ("STACK TRACE", e);
				}
			} // if (debug)
		} 
        	catch (Exception e) { 
            		_logger.warn ("JMS Pool Monitoring Exception", e); 
        	}

		return soapResponse;

	} // getSnapshotOfAllJmsPools ()

	//====================================================================================================
	private synchronized void setLevelOfAllJmsPoolsTo (StatsLevel manager2LevelType) { 
		try {
			int level = convertToJMSMonitorLevel (manager2LevelType);

			// The converted value is stored even when it is -1 for a null or unknown level, after
			// which getLevel reports STATS_NONE.
			partitionPoolMonitorLevel = level;

			// Set the globally valid JMS Connection Pool monitoring level
			ConnectionPool.setLevel (BasePool.convertMonitorLevelToString (level));
 		} 
        	catch (Exception exception) { 
            		_logger.warn ("JMS Pool Monitoring Exception", exception); 
        	}
    } // setLevelOfAllJmsPoolsTo (StatsLevel level)

	//====================================================================================================
	// StatsLevel.STATS_NONE	becomes	1
	// StatsLevel.STATS_MIN		becomes	2
	// StatsLevel.STATS_MED		becomes	4
	// StatsLevel.STATS_MAX		becomes	7
	// null or any other level	becomes	-1 (unchanged)
	//====================================================================================================
	private int convertToJMSMonitorLevel (StatsLevel level) {
		// -1 is the result for null and for any level whose toString is not one of the four
		// constant names, so the mapping depends on StatsLevel.toString returning those exact
		// names.
		int retval = -1;

		try {
			if (level != null) {
				if      (level.toString ().compareTo ("STATS_NONE") == 0) retval = 1;
				else if (level.toString ().compareTo ("STATS_MIN" ) == 0) retval = 2;
				else if (level.toString ().compareTo ("STATS_MED" ) == 0) retval = 4;
				else if (level.toString ().compareTo ("STATS_MAX" ) == 0) retval = 7;
			}
	
			if (PoolManager.debug) {
				PoolProperty.DEBUG ("StatsManagerJms.convertToJMSMonitorLevel() : Converted to level [" + retval + "] where ");
				PoolProperty.DEBUG ("                                              :   -1 = UNCHANGED        -> <depends on current level>");
				PoolProperty.DEBUG ("                                              :    0 = UNSET            -> STATS_NONE");
				PoolProperty.DEBUG ("                                              :    1 = OFF              -> STATS_NONE");
				PoolProperty.DEBUG ("                                              :    2 = POOL_MIN         -> STATS_MIN");
				PoolProperty.DEBUG ("                                              :    3 = POOL_MED         -> STATS_MED");
				PoolProperty.DEBUG ("                                              :    4 = POOL_MAX         -> STATS_MED");
				PoolProperty.DEBUG ("                                              :    5 = POOL_ELEMENT_MIN -> STATS_MAX");
				PoolProperty.DEBUG ("                                              :    6 = POOL_ELEMENT_MED -> STATS_MAX");
				PoolProperty.DEBUG ("                                              :    7 = POOL_ELEMENT_MAX -> STATS_MAX");
			}
 	 	} 
        	catch (Exception exception) { 
            		_logger.warn ("JMS Pool Monitoring Exception", exception); 
        	}

		return retval;
	}

	/**
	 * Same conversion as Statistics.classForName, turning a missing class into
	 * NoClassDefFoundError for use in the logger initializer.
	 */
	static Class classForName (String name) {
		try {
			return Class.forName (name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}

} // class StatsManagerJms
