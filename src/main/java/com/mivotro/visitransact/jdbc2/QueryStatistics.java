package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.rps.DynamicProperties;
import com.mivotro.ejb.rps.FixedProperties;
import com.mivotro.ejb.rps.PoolProperty;

import javax.management.ObjectName;

import org.apache.log4j.Logger;

/** QueryStatistics publishes statistics about the caching of
 *  prepared statements/callable statements.
 */
public class QueryStatistics
{

  /** log4j object
   */
  private static Logger logger =
    Logger.getLogger(QueryStatistics.class);

  /** The property root containing the JDBC2 prepared statement
   *  properties to retrieve.
   */
  private DynamicProperties _props;

  /** Cache manager for prepared statements and callable statements.
   */
  private PreparedStatementCache _psCache;

  private ObjectName _beanName;

  /** Construct with the management object name, the prepared statement
   *  cache and the property root.
   */
  public QueryStatistics(
    ObjectName pBeanName,
    PreparedStatementCache psCache,
    DynamicProperties dp)
  {
    super();
    _beanName = pBeanName;
    _props = dp;
    _psCache = psCache;
  }

  /** Get a property from the property tree. The caller must know
   *  the fully qualified, dot-separated name of the property it wants
   *  to retrieve.
   *  @param propName fully qualified name of the property to be retrieved.
   *  @return the property, or null if it does not exist.
   */
  public PoolProperty getProperty(String propName)
  {
    // A null name yields null instead of failing on indexOf.
    if (propName == null)
    {
      return null;
    }
    // Each dot-separated component except the last names a nested property group. For
    // "current.state.sql", "current" is found in the root, then "state" inside it, and "sql" is
    // the leaf looked up at the end.
    int i = propName.indexOf('.');
    FixedProperties fp = _props;
    while (i != -1 && fp != null)
    {
      String comp = propName.substring(0, i);
      propName = propName.substring(i + 1);
      PoolProperty pcp = fp.getPoolProperty(comp);
      // A missing component stops the walk, so the whole lookup returns null.
      if (pcp == null)
      {
        fp = null;
      }
      else
      {
        // Every intermediate property must hold a DynamicProperties, otherwise the cast throws
        // ClassCastException. A null object ends the walk and the method returns null.
        fp = (DynamicProperties)pcp.getObject();
      }
      i = propName.indexOf('.');
    }

    // A name with no dot skips the loop and is looked up directly on the root.
    if (fp != null)
    {
      return fp.getPoolProperty(propName);
    }
    return null;
  }

  /** Get SQL executed in the prepared statement query.
   *
   * @return SQL executed in the prepared statement query.
   */
  public String getQuerySQL()
  {
    // An absent statistic gives an empty string, never null, so management callers always get a
    // String back.
    final PoolProperty pp = getProperty("current.state.sql");
    if (pp != null)
    {
      return pp.getValue();
    }
    return "";
  }

  /** Get number of times a connection sends a request for a
   * PreparedStatement and gets a PreparedStatement from the cache.
   *
   * @return Number of times a connection sends a request for a
   * PreparedStatement and gets a PreparedStatement from the cache.
   */
  public String getQueryTotalPreparedStatementCacheHit()
  {
    final PoolProperty pp = getProperty("cumulative.count.retrievals");
    if (pp != null)
    {
      return pp.getValue();
    }
    return "";
  }

  /** Get the total number of times that a connection sends a request
   * for a PreparedStatement to the cache.
   *
   * @return Total number of times that a connection sends a request for
   * a PreparedStatement to the cache.
   */
  public String getQueryTotalPreparedStatement()
  {
    final PoolProperty pp = getProperty("cumulative.count.statements");
    if (pp != null)
    {
      return pp.getValue();
    }
    return "";
  }

  //******************************************************
  // Management interface methods for calling internal PS cache controls.

  /** Return the debug setting of the prepared statement cache.
   *  <P>
   *  @return the currently-set debug state, or false if there is no cache.
   */
  public boolean getPreparedStatementCacheDebug()
  {
    // With no cache, the debug state reads as false and the setter below does nothing.
    if (this._psCache != null)
      return this._psCache.getPreparedStatementCacheDebug();
    return false;
  }

  /** Set the debug setting of the prepared statement cache.
   *  Does nothing if there is no cache.
   *  <P>
   *  @param onOff the setting for the prepared statement cache.
   */
  public void setPreparedStatementCacheDebug(boolean onOff)
  {
    if (this._psCache != null)
      this._psCache.setPreparedStatementCacheDebug(onOff);
  }

  /**
   * @return the management object name of this bean.
   */
  public ObjectName getObjectName()
  {
    return _beanName;
  }

  /**
   *@return false-since this is not a statemanageable
   */
  public boolean isStateManageable()
  {
    // This is a fixed answer. This bean offers no state management, statistics or events.
    return false;
  }

  /**
   *@return false-since this is not a statisticsprovider
   */
  public boolean isStatisticsProvider()
  {
    return false;
  }

  /**
   *@return false-since this is not a eventprovider
   */
  public boolean isEventProvider()
  {
    return false;
  }
}
