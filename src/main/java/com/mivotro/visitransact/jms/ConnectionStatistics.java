/*
 * Builds and tears down a tree of monitoring properties for a JMS connection pool in three tiers:
 * the Min methods set up current pool sizes and per-state counters, the Med methods add one
 * subtree per pooled connection that each ConnectionProxy fills in, and the Max methods add
 * cumulative counters. startStatsMin is the only method that creates the top-level _propsStats,
 * and the Med and Max methods only act once it exists, so Min must start first. stopStatsMin sets
 * _propsStats to null, which turns the other methods into no-ops until it starts again. begin and
 * transition keep the _counts array, one slot per JmsConnState value 0 to 8, under its own lock
 * and at monitor level 2 or above copy changed counts into the current.state entries.
 * addAttributesToElement renders the tree into a dom4j element according to the monitor level, and
 * getBuffer renders the counts as tab-aligned text.
 */
package com.mivotro.visitransact.jms;

import com.mivotro.ejb.enums.JmsConnState;
import com.mivotro.ejb.rps.DynamicProperties;
import com.mivotro.ejb.rps.FixedProperties;
import com.mivotro.ejb.rps.PoolManager;
import com.mivotro.ejb.rps.PoolProperty;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;
import org.dom4j.Element;

public class ConnectionStatistics extends Statistics 
{
  private static Logger _logger = Logger.getLogger(ConnectionStatistics.class);

  /**
   * Parent of one subtree per connection, registered under the connections key; it is null
   * whenever medium-level stats are stopped, which removeHolderData allows for.
   */
  private DynamicProperties _propsConnectionHolder = null;

  /** Add <connections> element, intended to be filled in with 
   *  one <connection> sub-element per active JMS Connection.
   *  Sub elements are also added and filled in Connection startStats()
   */
  protected void startStatsMed(int level)
  { 
    // Does nothing until startStatsMin has created the top-level tree.
    if (_propsStats != null)
    {
      // The holder is kept in a field so that proxies and removeHolderData can add or remove
      // per-connection subtrees after this method returns.
      _propsConnectionHolder = new DynamicProperties("connections", 4);
      _propsStats.add(new PoolProperty("connections",
                                       "Pools current Connections",
                                       "Statistical values for current connections in pool", 
                                       _propsConnectionHolder));
                      
      // Add a subtree for each current connection held in pool.
      // Sub-tree will be filled in by firing callback startStats() on each.
      // Each sub-tree is identified uniquely by its PoolElement key value.
      Enumeration enPool = getPool().getElements().keys();
      Object tmpKey = null;
      ConnectionProxy connProxy = null;
      // Every element in the pool's table is cast to ConnectionProxy, so the pool must hold only
      // proxies; a different type throws ClassCastException, and this loop only catches
      // NoSuchElementException.
      while (enPool.hasMoreElements())
      {
        try {
          tmpKey = enPool.nextElement(); // Should be a type Integer
          connProxy = (ConnectionProxy)getPool().getElements().get(tmpKey);
          // The proxy builds its own subtree, which is what makes the connections holder
          // non-empty.
          connProxy.startStats(level);
          if (getPool().debugOn())
          {
            _logger.debug("ConnectionStatistics.startStatsMed() : Started stats for Connection element #"+
                          ((Integer)tmpKey).toString());
          }
                   
        } catch (NoSuchElementException nsex){
          // A failure on one key is logged only when pool debug is on, and the loop moves on to
          // the next key.
          if (getPool().debugOn())
          {
            _logger.debug("ConnectionStatistics.startStatsMed() : Exception ..."+
                          nsex.getMessage());
            nsex.printStackTrace();
          }
        }
      }
    } // else just do nothing....
  }

  protected void stopStatsMed()
  { 
    if (_propsStats != null)
    {
      Enumeration enPool = getPool().getElements().keys();
      Object tmpKey = null;
      ConnectionProxy connProxy = null;
      while (enPool.hasMoreElements())
      {
        try {
          tmpKey = enPool.nextElement(); // Should be a type Integer
          connProxy = (ConnectionProxy)getPool().getElements().get(tmpKey);
          // Each proxy is asked to stop first, so that its own cleanup runs before the sweep of
          // leftovers below.
          connProxy.stopStats();
          if (getPool().debugOn())
          {
            _logger.debug("ConnectionStatistics.stopStatsMed() : Stopped stats for Connection element #"+
                          ((Integer)tmpKey).toString());
          }
                   
        } catch (NoSuchElementException nsex){
          if (getPool().debugOn())
          {
            _logger.debug("ConnectionStatistics.stopStatsMed() : Exception ..."+
                          nsex.getMessage());
            nsex.printStackTrace();
          }
        }
      }
      // Clean up any left overs....
      // Clean up any keys which represent connection not removed corrrectly.
      Enumeration enProps = _propsStats.getTopProperties().keys();
      String tmpStr  = null;
      // Any top-level key that begins with c_ is treated as a per-connection entry that was left
      // behind and is removed, so nothing from the stopped tier stays in the tree.
      while (enProps.hasMoreElements())
      {
        try {
          tmpStr = (String)enProps.nextElement(); // Should be a type String
          if (tmpStr.startsWith("c_"))
            _propsStats.remove(tmpStr);
                   
        } catch (NoSuchElementException nsex){
          if (getPool().debugOn())
          {
            _logger.debug("ConnectionStatistics.stopStatsMed() : Exception ..."+
                          nsex.getMessage());
            nsex.printStackTrace();
          }
        }
      }
      // Dropping the holder makes removeHolderData a no-op, and a later startStatsMed builds a
      // fresh, empty one.
      _propsStats.remove("connections");
      _propsConnectionHolder = null;
    } 
  }

  /**
   * Removes one connection's subtree by key, and does nothing while medium-level stats are
   * stopped.
   */
  protected void removeHolderData(String key)
  { 
    if (_propsConnectionHolder != null)
      _propsConnectionHolder.remove(key);
  }

  /**
   * Adds the cumulative.count subtree under _propsStats, and only if startStatsMin has already
   * created it.
   */
  protected void startStatsMax(int level)
  { 
    if (_propsStats != null)
    {
      if (getPool().debugOn())
      {
        _logger.debug("ConnectionStatistics.startStatsMax() : Adding  cumulative stats ...  ");
      }

      // Add data associated with "cumulative" counts for pool
      _propsCumulative = new DynamicProperties("cumulative", 7);
      _propsCumulativeCount = new DynamicProperties("count", 7);

      // Each counter starts at the string 0; the finished path is cumulative.count.<id>, for
      // example cumulative.count.created.
      _propsCumulativeCount.add("createcalls", "Jms_GetConCall",
                                "Total number of connection create calls received",
                                4,"0");

      _propsCumulativeCount.add("created", "Jms_GetCon",
                                "Total number of connections created ",
                                4,"0");

      _propsCumulativeCount.add("removed","Jms_RemovedCon",
                                "Total number of connections purged from pool",
                                4,"0");

      _propsCumulative.add(new PoolProperty("count",
                                            "Pools cumulative counters",
                                            "Incremental counters reflecting pool state",
                                            _propsCumulativeCount));

      _propsStats.add(new PoolProperty("cumulative",
                                       "Pools cumulative activity",
                                       "Statistical values with cumulative data of connection activity in pool",
                                       _propsCumulative));
      
    } // else just do nothing....
  }

  /**
   * Removes the cumulative subtree and drops both references, so a later startStatsMax rebuilds
   * the counters from zero.
   */
  protected void stopStatsMax()
  { 
    if (getPool().debugOn())
    {
      _logger.debug("ConnectionStatistics.stopStatsMax() : Enter ...");
    }
    if (_propsStats != null)
    {
      _propsStats.remove("cumulative");
      _propsCumulativeCount = null;
      _propsCumulative = null;
    }
  }

  protected void startStatsMin(int level)
  { 
    // Unlike the other start methods, this one runs even when _propsStats is null, because it is
    // the method that creates it.
    if (getPool() != null) // Should always be valid, but make sure....
    {
      if (getPool().debugOn())
      {
        _logger.debug("ConnectionStatistics.startStatsMin() : Enter - Adding current.count and current.state stats ...  ");
      }

      // The top level and current nodes are created only if they are absent, so repeated calls
      // reuse them while count and state are rebuilt each time.
      if (_propsStats == null)
        _propsStats = new DynamicProperties("statistics", 2);
     
      if (_propsCurrent == null)
        _propsCurrent = new DynamicProperties("current", 2);
     
      // Add data to subtree associated with pool current 'counts'
      _propsCurrentCount = new DynamicProperties("count", 2);

      // Pool sizes are stored as strings read at this moment; they are a snapshot, because
      // transition updates only the current.state entries.
      _propsCurrentCount.add("poolsize", "Current Pooled Elements",
                             "Total number of connections currently in pool",
                             1,
                             String.valueOf(getPool().getPoolSizeCount()));

      _propsCurrentCount.add("maxpoolsize","Maximum Pooled Elements",
                             "Maximum number of concurrent connections to reside in pool",
                             1,
                             String.valueOf(getPool().getMaxPoolCount()));

      _propsCurrent.add(new PoolProperty("count",
                                         "Pools current counter values",
                                         "Statistical counter values reflecting current state of pool",
                                         _propsCurrentCount));

      _propsStats.add(new PoolProperty("current",
                                       "Pools current activity",
                                       "Statistical values indicating state of active connections in pool",
                                       _propsCurrent));
     
      // Add data to subtree associated with state counts
      if (_propsCurrent != null)
      {
        _propsCurrentState   = new DynamicProperties("state", 2);
        // One counter per state value 0 to 8, named by the lowercased state name; transition
        // builds the same name when it sets current.state.<name>, so the two must stay in step.
        for(int i = 0; i<=8; i++) {

          _propsCurrentState.add(JmsConnState.from_int(i).toString().toLowerCase(), // NAME
                                 JmsConnState.from_int(i).toString(), //DESC
                                 JmsConnState.from_int(i).toString(), //DISPLAY Name
                                 1,
                                 "0");
        }
        _propsCurrent.add(new PoolProperty("state",
                                           "Pools current state activity",
                                           "Statistical values indicating states of connections in pool",
                                           _propsCurrentState));
      }
    } // else just do nothing....
  }

  /**
   * Clears the current subtree, the child paths before their parent, and then the whole top level.
   */
  protected void stopStatsMin()
  { 
    if (_propsStats != null)
    {
      if (getPool().debugOn())
       _logger.debug("ConnectionStatistics.stopStatsMin() : Removing current.count  and current.state stats ... ");

      if (_propsCurrent != null)
      {
        _propsStats.remove("current.count");
        _propsCurrentCount = null;
        
        _propsStats.remove("current.state");
        _propsCurrentState = null;
      }
      // With _propsStats null, begin, transition and all the Med and Max methods do nothing until
      // startStatsMin runs again.
      _propsStats.remove("current");
      _propsCurrent = null;
    
      // If top level (_propsStats) set to null
      // Implies will need to be reconstructed
      // on next call to startStats()
      _propsStats = null;
    }
  }

  public void addAttributesToElement(Element inEl)
  { 
    // The monitor level selects the output: 2 or more adds current counts and states as
    // attributes, 4 or more adds connection elements, and 7 or more adds cumulative counters; for
    // example, level 5 gives current stats and connections but no cumulative data.
    if (getPoolMonitorLevel()>=2)
      FixedProperties.addAttributesToElement("stats",_propsCurrent.getPoolProperties(), inEl);

    if (getPoolMonitorLevel()>=7)
      FixedProperties.addAttributesToElement("stats",_propsCumulative.getPoolProperties(), inEl);

    if (getPoolMonitorLevel()>=4)
    {
      // Adds all <connection> sub-tree properties held in "_propsConnectionHolder"
      // into the given element, one <connection> element per connection.
      Hashtable tabConnProps = _propsConnectionHolder.getPoolProperties();
      Hashtable tabSubProps = null;
      Hashtable tabSessionProps = null;
      Enumeration enPool = tabConnProps.keys();
      Enumeration enSub = null;
      Enumeration enSession = null;
      PoolProperty propConnSub = null;
      PoolProperty propSub = null;
      PoolProperty propSessionSub = null;
      Element elConnection = null;
      Element elSession = null;
      while (enPool.hasMoreElements())
      {
        try {
          // Each value in the holder is a PoolProperty whose object is a DynamicProperties holding
          // that connection's data, and its id becomes the connectionId attribute.
          propConnSub = (PoolProperty)tabConnProps.get(enPool.nextElement());
          // Ok now we got the individual "connection" tree data.
          elConnection = Pool.docFactory.createElement("connection");
          elConnection.addAttribute("connectionId", propConnSub.getId());

          tabSubProps = ((DynamicProperties)propConnSub.getObject()).getPoolProperties();
          enSub = tabSubProps.keys();
          while (enSub.hasMoreElements())
          {
            try {
              propSub = (PoolProperty)tabSubProps.get(enSub.nextElement());

              // A child with the id sessions becomes a nested sessionpool element; every other
              // child becomes an attribute on the connection element.
              if (propSub.getId().compareTo("sessions") == 0) 
              {

                elSession = Pool.docFactory.createElement("sessionpool");
                tabSessionProps = ((DynamicProperties)propSub.getObject()).getPoolProperties();
                enSession = tabSessionProps.keys();
                while (enSession.hasMoreElements())
                {
                  try {
                    propSessionSub = (PoolProperty)tabSessionProps.get(enSession.nextElement());
                    // Inside sessions, the cumulative and current entries become attributes on
                    // sessionpool itself, and every other id is taken as one session and rendered
                    // as a session child carrying its properties, giving connection, then
                    // sessionpool, then session.
                    if (propSessionSub.getId().compareTo("cumulative") == 0) 
                    {
                      propSessionSub.convertToAttribute(elSession); 
                    }
                    else if (propSessionSub.getId().compareTo("current") == 0) 
                    {
                      propSessionSub.convertToAttribute(elSession); 
                    }
                    else 
                    {
                      Element elTemp = Pool.docFactory.createElement("session");
                      elTemp.addAttribute("sessionId", propSessionSub.getId());
                     
                      FixedProperties.addAttributesToElement(((DynamicProperties)propSessionSub.getObject()).getPoolProperties(), elTemp);

                      elSession.add(elTemp);
                    }
                  } catch (NoSuchElementException nsex){
                    if (getPool().debugOn())
                    {
                      _logger.debug("ConnectionStatistics.addAttributesToElement() : Exception ..."+
                                    nsex.getMessage());
                      nsex.printStackTrace();
                    }
                  }
                }
                // Link in the sessions element...
                elConnection.add(elSession);

              } else  
                propSub.convertToAttribute(elConnection);
            } catch (NoSuchElementException nsex){
              if (getPool().debugOn())
              {
                _logger.debug("ConnectionStatistics.addAttributesToElement() : Exception ..."+
                              nsex.getMessage());
                nsex.printStackTrace();
              }
            }
          }
          // Link in the connection element...
          inEl.add(elConnection);

        } catch (NoSuchElementException nsex){
          if (getPool().debugOn())
          {
            _logger.debug("ConnectionStatistics.addAttributesToElement() : Exception ..."+
                          nsex.getMessage());
            nsex.printStackTrace();
          }
        }
      }
    } // else just do nothing....
  }

  /**
   * Text report of the state counts for this pool, with one line per non-empty state followed by
   * two totals.
   */
  public StringBuffer getBuffer() {  
  
    StringBuffer sb = new StringBuffer();

    sb.append("\t\t");
    sb.append("JMS Connection Pool ("+getPool().getPoolType()+")");
    sb.append("\t");
    sb.append(getPool().getFactoryName());
    sb.append('\n');

    int tot=0;
    int i;
    for(i = 0;i<=8; i++) {

      int cnt;

      // Each slot is read under the _counts lock, so a concurrent begin or transition cannot
      // change a value while it is being read.
      synchronized(_counts) {cnt = _counts[i];}
      if(cnt == 0)
        continue;

      tot += cnt;

      sb.append("\t\t");

      String stateStr = JmsConnState.from_int(i).toString();

      sb.append(stateStr);
      // Tabs pad the state names so the counts line up: a name shorter than 8 characters gets
      // three tabs, one of 8 to 15 gets two, and a longer one gets one.
      if(stateStr.length() < 8)
        sb.append('\t');
      if(stateStr.length() < 16)
        sb.append('\t');

      sb.append('\t');
      sb.append(cnt);
      sb.append('\n');
    }

    sb.append("\t\t");
    sb.append("Total in memory");
    sb.append("\t\t");
    // Total in memory leaves out finalized elements, and total in use also leaves out discarded,
    // closed and idle-timed-out ones; for example, a total of 6 with 1 closed and 2 finalized
    // gives 4 in memory and 3 in use.
    sb.append(tot - _counts[JmsConnState._JmsFinalized]);
    sb.append('\n');

    sb.append("\t\t");
    sb.append("Total in use");
    sb.append("\t\t");
    sb.append(tot - (_counts[JmsConnState._Discarded] +
                     _counts[JmsConnState._Closed] +
                     _counts[JmsConnState._IdleTimedOut] +
                     _counts[JmsConnState._JmsFinalized]  ));
    sb.append('\n');

    return sb;
  }

  /**
   * Counts one element entering state n; nothing is counted while statistics are stopped, and
   * unlike transition it does not update the current.state property.
   */
  void begin(int n)
  {
    if(_propsStats != null){
      synchronized(_counts) {  _counts[n]++;
        if (getPoolMonitorLevel()>=2)
          if (getPool().debugOn())
            _logger.debug("ConnectionStatistics.begin(JmsConnState state) : Set ["+
                          JmsConnState.from_int(n).toString()+"] ");
      }
    }
  }

  /**
   * Moves one element from the from slot to the to slot; both states are resolved before the lock
   * is taken, and the count changes and the property writes happen under the same lock.
   */
  void transition(int from, int to) {
    if(_propsStats != null){
      JmsConnState from_state = JmsConnState.from_int(from);
      JmsConnState to_state = JmsConnState.from_int(to);

      synchronized(_counts) {
        _counts[from]--;
        // State 8 is not counted as a destination state
        if (to != JmsConnState._JmsFinalized)
          _counts[to]++;
        if (getPoolMonitorLevel()>=2)
        {
          if (PoolManager.debug)
            PoolProperty.DEBUG("ConnectionStatistics.transition() : from ["+
                               from_state.toString()+"] to ["+to_state.toString()+"]");
          // The tree entries are written only at monitor level 2 or above, so current.state values
          // follow _counts only while that level holds.
          _propsStats.set("current.state."+from_state.toString().toLowerCase(),Integer.toString(_counts[from]));
          if (to != JmsConnState._JmsFinalized) 
            _propsStats.set("current.state."+to_state.toString().toLowerCase(),Integer.toString(_counts[to]));

        }
      }
    }
  }

  /**
   * The inherited _counts array gets nine slots, one for each state value 0 to 8, the range that
   * every loop in this class covers.
   */
  ConnectionStatistics(ConnectionPool pool) {
    super(pool);
    _counts = new int[9];
  }
}
