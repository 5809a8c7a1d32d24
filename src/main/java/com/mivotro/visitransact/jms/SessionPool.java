/*
 * Runs the monitoring side of one JMS session pool that belongs to a single ConnectionProxy: it
 * publishes the pool as a JMX model MBean, keeps JSR-77 style statistics and records the
 * ObjectNames of its child session MBeans. The constructor derives names from the holder, creates
 * a statistics object, moves the configured monitor level onto the statistics and then calls
 * registerMBean. registerMBean builds the attribute, operation and notification metadata,
 * registers the bean, links it to its parent connection MBean and creates the JSR-77 stats object.
 * The static _statisticsVector and _statisticsBuffers are shared by all pools and kept
 * index-aligned, so printPoolStatistics logs only when some pool's text has changed.
 */
package com.mivotro.visitransact.jms;

import com.borland.enterprise.management.j2ee.statistics.BoundedRangeStatistic;
import com.borland.enterprise.management.j2ee.statistics.CountStatistic;
import com.borland.enterprise.management.j2ee.statistics.JMSSessionPoolStats;
import com.borland.enterprise.management.j2ee.statistics.JMSSessionStats;
import com.borland.enterprise.management.j2ee.statistics.RangeStatistic;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.enums.JmsSessionState;
import com.mivotro.ejb.rps.FixedProperties;
import com.mivotro.ejb.rps.ServiceException;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.management.Descriptor;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SessionPool extends BasePool
{
  /**
   * Read once when the class loads, so setting JMS_noStats later has no effect. Any value counts,
   * even an empty one, and it keeps every pool out of the shared statistics vectors.
   */
  private static boolean _noStats = (System.getProperties().getProperty("JMS_noStats") != null);
  /**
   * Resolves the class through the same lazily cached sessionPoolClass that addPool locks on.
   */
  private static Logger  _logger  = Logger.getLogger(SessionPool.sessionPoolClass == null ? (sessionPoolClass = loadClass("com.mivotro.visitransact.jms.SessionPool")) : SessionPool.sessionPoolClass);

  /**
   * Filled only by addChild with names whose j2eeType key is JMSSession. getSessions copies it
   * into an array.
   */
  private Vector                   _sessions = new Vector(); // JMSSession MBean ObjectName Vector
  private ConnectionProxy          _holder;
  private JMSSessionPoolStats      _jsr77Stats;
  /**
   * Grows and shrinks together with _statisticsBuffers under this vector's lock, so index i in one
   * matches index i in the other. The field is volatile because addPool creates both vectors with
   * a double-checked test.
   */
  private static volatile Vector _statisticsVector;
  /**
   * Holds, for each pool, the buffer text that printPoolStatistics last saw. A pool's entry starts
   * as an empty StringBuffer, so the first print after it is added always counts as a change.
   */
  private static volatile Vector _statisticsBuffers;

  /**
   * Builds and logs the message only when debugOn is true, prefixed with the current thread and a
   * fixed pool label.
   */
  public void SP_LOG(String msg) {
    if (debugOn()) {
      _logger.debug("Thread = " + Thread.currentThread() +
                                " SessionPool : " + msg);
    }
  }

  /**
   * The inner label follows the thread text with no separator, so callers supply their own leading
   * space or punctuation.
   */
  public void SP_LOG(String inner, String msg) {
    if (debugOn()) {
      _logger.debug("Thread = " + Thread.currentThread() +
                                inner + " : " + msg);
    }
  }

  public SessionPool(ConnectionProxy holder, Properties props)
  {
    // The display name joins the connection pool id and the holder id. For example, pool id 3 and
    // holder id 17 give "JMS Session Pool[3.17]", which later becomes the name key of the MBean.
    super("JMS Session Pool[" + holder.getPool().getPoolId() + "." + Long.toString(holder.getId()) + "]", props);

    // set pool & factory ids
    _poolId = Long.toString(holder.getId());
    _factoryName = "ConnectionProxy[" + _poolId + "]";

    // Must be set before registerMBean runs at the end of the constructor, because that method
    // reads the holder's pool and id.
    _holder = holder;

    if (debugOn()) {
      _logger.debug("JMS Session Pool[" + holder.getPool().getPoolId() + "." + _poolId +
                                 "] : [Factory=" + _factoryName + "] New Pool created! ");
      _logger.debug("JMS Session Pool[" + holder.getPool().getPoolId() + "." + _poolId +
                                 "] : With properties { " + getOptions().toString() + " }");
    }

    // If addPool throws, the error is only logged and _statistics is not assigned here, so
    // getStatistics and every getter that depends on it will then throw ServiceException.
    if (!_noStats) {
      try {
        _statistics = addPool(this);
      } catch (Exception e) {
        _logger.error("JMS Session Pool Statistics Exception", e);
      }
    } else {
      // With statistics disabled, the pool still gets a SessionStatistics (built with a null
      // pool), but it is not added to the shared vectors, so printPoolStatistics never reports it.
      _statistics = new SessionStatistics(null);
    }

    // The level configured for the pool is handed to the statistics monitor, and the pool's own
    // monitor level is then fixed at 1.
    int poolLevel = getPoolMonitorLevel();
    setPoolMonitorLevel(1);
    setStatisticsMonitorLevel(poolLevel);

    // automatically register for JMX
    registerMBean();
  }

  /**
   * Acts only for levels above 1 and builds the fixed properties once, while _fixedProps is still
   * null. Any exception is logged as a warning and is not propagated.
   */
  public void monitorStart(int level)
  {
    try {
      if ( level > 1 ) {
        if (_fixedProps == null) {
          // Create Pool Fixed Properties
          _fixedProps = new FixedProperties("fixed");
          _fixedProps.add("poolname", "Name", "JMS session pool name", 3, getName());

          if (debugOn()) {
            _logger.debug("SessionPool.monitorStart() : JMS Pool Properies ...");
            _fixedProps.listProperties(null);
          }
        }
      }
    } catch (Exception e) {
      _logger.warn("JMS Session Pool Monitoring Exception", e);
    }
  }

  /**
   * The state-count and cumulative-count getters all go through this method, so they fail in the
   * same way when no statistics object was assigned.
   */
  public Statistics getStatistics()
    throws ServiceException
  {
    if (_statistics == null) throw new ServiceException(new Throwable("No Session Pool Statistics exist"));

    return _statistics;
  }

  /**
   * Creates both shared vectors at most once, then appends the new statistics object and an empty
   * buffer under the vector lock. Appending to both in one locked step is what keeps their indexes
   * aligned.
   */
  private static Statistics addPool(SessionPool pool)
    throws Exception
  {
    // synchronized creation
    if (_statisticsVector == null) {
      // Locks on the SessionPool Class object, which is shared by all instances, so two pools
      // created at the same moment cannot each install their own pair of vectors.
      synchronized (sessionPoolClass == null ? (sessionPoolClass = loadClass("com.mivotro.visitransact.jms.SessionPool")) : sessionPoolClass) {
        if (_statisticsVector == null) {
          _statisticsBuffers = new Vector();
          _statisticsVector = new Vector();
        }
      }
    }

    // instantiate new stats object
    SessionStatistics statistics = new SessionStatistics(pool);

    // protect Vector update
    synchronized(_statisticsVector) {
      _statisticsVector.addElement(statistics);
      _statisticsBuffers.addElement(new StringBuffer());
    }

    return statistics;
  }

  /**
   * Detaches this pool from the shared vectors when the pool is discarded. Without this call,
   * printPoolStatistics would keep reporting the pool's statistics.
   */
  public void removePoolBufferStats()
    throws Exception
  {
    removePool(this, (SessionStatistics) _statistics);
  }

  private static void removePool(SessionPool pool, SessionStatistics statistics)
    throws Exception
  {
    if (_statisticsVector != null) {
      // protect Vector update
      synchronized(_statisticsVector) {
        // Finds the entry by equals and removes the same index from both vectors to keep them
        // aligned. An index of -1 (stats disabled, or addPool failed) removes nothing and only
        // writes a debug message.
        int index = _statisticsVector.indexOf(statistics);
        if (index >= 0) {
          _statisticsVector.removeElementAt(index);
          _statisticsBuffers.removeElementAt(index);
          if (pool.debugOn()) {
            _logger.debug("SessionPool : " + pool.getName() +
                                       " : Removed Stats Vector objects at [" + index + "] for discarded pool!");
          }
        } else {
          if (pool.debugOn()) {
            _logger.debug("SessionPool : " + pool.getName() +
                                       " : Did not find Stats Vector for discarded pool!");
          }
        }
      }
    }
  }

  /**
   * Snapshots each pool's current buffer and compares its text with the last stored one. If any
   * pool differs, the buffers of all pools are logged, not just the changed ones. For example,
   * with three pools where only the second changed, three entries are logged and only the second
   * stored buffer is replaced.
   */
  public static void printPoolStatistics()
  {
    if (!_noStats) {
      if (_statisticsVector != null && _statisticsBuffers != null) {
        int change = 0;
        Vector nowVarVector = new Vector();

        // remember all statistics values for each pool
        if (_statisticsVector == null)
          return;

        // The scan runs under the vector lock so that a pool being added or removed cannot shift
        // the indexes mid-loop. The log message is built afterwards from the nowVarVector
        // snapshot, outside the lock.
        synchronized (_statisticsVector) {
        for (int i = 0; i < _statisticsVector.size(); i++) {
          Statistics stats = (Statistics) _statisticsVector.elementAt(i);
          StringBuffer oldStats = (StringBuffer) _statisticsBuffers.elementAt(i);
          StringBuffer nowStats = stats.getBuffer();
          nowVarVector.addElement(nowStats);
          // Compares the string content, not the buffer objects. The stored entry is replaced only
          // when the text differs.
          if (!(oldStats.toString().equals(nowStats.toString()))) {
            change = 1;
            _statisticsBuffers.setElementAt(nowStats, i);
          }
        }
        }
        // Nothing is logged when no pool's text changed since the previous call.
        if (change == 0) {
          return;
        }
        StringBuffer buffer;
        buffer = new StringBuffer();
        buffer.append("\n\t\t====================" +
                       "\n\t\tJMS Session Pool Statistics" +
                       "\n\t\tTime: " + new Date() +
                       "\n\t\t====================");
        // display all stats for each pool
        for (int i = 0; i < nowVarVector.size(); i++) {
          buffer.append("\n" + nowVarVector.elementAt(i));
        }
        _logger.info(buffer.toString());
      }
    }
  }

  /**
   * Does nothing when Global supplies no MBean server. Otherwise it builds the metadata, registers
   * the bean, asks the parent connection bean to adopt it and creates _jsr77Stats. Any exception
   * in this sequence skips the remaining steps.
   */
  public void registerMBean() {

    // Get reference to the MBean server from J2EEServer
    MBeanServer mbs = Global.getMBeanServer();
    if (mbs != null) {
      try {
        // Build the Model MBean info : attributes, operations, and notifications
        String domain = Global.getJMXDefaultDomain();
        String server = Global.getJ2EEServerName();
        // Falls back to a fixed server key when no J2EE server name is known.
        if (server == null) server = "ejbcontainer";
        // Colons are replaced by dots because a colon separates the domain from the key properties
        // in an ObjectName string.
        String poolName = ((ConnectionPool) _holder.getPool()).getFactoryName().replace(':','.');

        String serverName = getName();

        // Build the bean name
        String beanName =
          domain + ":J2EEServer=" + server +
          ",JMSResource=ConnectionPool" +
          ",JMSConnectionFactory=" + poolName +
          ",JMSConnection=" + _holder._id +
          ",j2eeType=JMSSessionPool" +
          ",name=" + serverName;

        // For example, domain D, server ejbcontainer, factory a:b, holder id 17 and pool id 3 give
        // "D:J2EEServer=ejbcontainer,JMSResource=ConnectionPool,JMSConnectionFactory=a.b,JMSConnection=17,j2eeType=JMSSessionPool,name=JMS
        // Session Pool[3.17]".
        _beanName = new ObjectName(beanName);

        // Returns early only when a model MBean was built before and its name is still registered.
        // In every other case the whole bean is rebuilt and registered again.
        if (_mb != null) {
          if (mbs.isRegistered(_beanName)) {
            return;
          }
        }

        DescriptorSupport mbeanDescr = new DescriptorSupport("" +
          "name=javax.management.modelmbean.RequiredModelMBean",
          "descriptorType=MBean",
          "displayName=" + serverName,
          "log=F",
          "currencyTimeLimit=-1");

        // Each row holds a name, a type, a description, an optional getter and an optional setter.
        // A row with only three entries gets a getter named "get" plus the attribute name.
        String attrs[][] = {
          // name    type   description   getter method     setter method
          {"Name",    "java.lang.String",
                       "Name identifying JMS session pool"},
          {"MaxPoolSize", "int",
                          "Maximum size of JMS Session Pool (0 implies no limit)",
              "getMaxPoolSize", "setMaxPoolSize"},
          {"WaitTimeout", "long",
                         "Maximum time in seconds to wait for a free session in pool",
              "getWaitTimeout", "setWaitTimeout"},
          {"IdleTimeout", "long",
                         "Maximum time in seconds for free sessions to remain to pool",
              "getIdleTimeout", "setIdleTimeout"},
          {"StatisticMonitorLevel", "java.lang.String",
                        "Current Statistical Monitor Level",
              "getStatisticsMonitorLevel"},
          {"SessionPoolDebug", "boolean",
                         "Session Pool Debug flag",
              "getDebug", "setDebug"},
          {"CurrentPoolSize", "int",
                          "Total number of sessions currently in pool",
              "getPoolSizeCount"},
          {"CurrentMaxPoolSize", "int",
                          "Maximum number of concurrent sessions reached in pool",
              "getMaxPoolCount"},
          {"CurrentFree", "int",
                        "Total number of \"Free\" sessions currently in pool",
              "getFreeCount"},
          {"CurrentBusy", "int",
                        "Total number of \"Busy\" sessions currently in pool",
              "getBusyCount"},
          {"SessionStateDebug", "boolean",
              "SessionStateDebug",
              "getStateDebug", "setStateDebug"},

          // required Management Methods
          {"objectName", "javax.management.ObjectName", "MBean name",
                        "getObjectName"},
          {"statisticsProvider", "boolean", "Performance statistics",
                        "isStatisticsProvider"},
          {"stateManageable", "boolean", "State Management",
                        "isStateManageable"},
          {"eventProvider", "boolean", "Event Provider",
                        "isEventProvider"},
          // RequiredModelMBean
          {"stats", "javax.management.j2ee.statistics.Stats", "Performance Statistics",
                        "getStats"},
          // RequiredManagementMBean
          {"sessions", (objectNameArrayClass == null ? (objectNameArrayClass = loadClass("[Ljavax.management.ObjectName;")) : objectNameArrayClass).getName(), "Pooled Session",
                        "getSessions"},
          // private locals
          {"MinWaitTime", "long", "The minimum time spent waiting for a session to be available"},
          {"MaxWaitTime", "long", "The maximum time spent waiting for a session to be available"},
          {"TotalWaitTime","long", "The total time spent waiting for a session to be available"},
          {"MinUseTime",  "long", "The minimum time spent using a session"},
          {"MaxUseTime",  "long", "The maximum time spent using a session"},
          {"TotalUseTime","long", "The total time spent using a session"},
          {"CreateCount", "long", "The number of sessions created"},
          {"CloseCount",  "long", "The number of sessions closed"},
          {"WaitingThreadCount", "long", "The number of threads waiting for a session"},
        };

        // priv local attributes will get a get method attached below
        int numAttrs = attrs.length;
        // Always advances together with x, so attr is filled in the same order as attrs.
        int curAttr = 0;
        ModelMBeanAttributeInfo[] attr = new ModelMBeanAttributeInfo[numAttrs];
        for (int x = 0; x < numAttrs; x++) {
          Descriptor d = new DescriptorSupport();
          d.setField("name", attrs[x][0]);
          d.setField("descriptorType", "attribute");
          d.setField("displayName", attrs[x][0]);
          d.setField("currencyTimeLimit", "-1");
          d.setField("getMethod", "get" + attrs[x][0]);
          // A fourth entry overrides the default getter name. For example, the CurrentFree row
          // reads through getFreeCount, while the MinWaitTime row reads through getMinWaitTime.
          if (attrs[x].length >= 4) {
            d.setField("getMethod", attrs[x][3]);
          } else {
            d.setField("getMethod", "get" + attrs[x][0]);
          }
          // Only rows with a fifth entry get a setter. Every attribute is built as readable, not
          // writable and not an is-getter, so a setter named here is reachable only as the
          // operation added below.
          if (attrs[x].length >= 5) d.setField("setMethod", attrs[x][4]);

          attr[curAttr++] = new ModelMBeanAttributeInfo(attrs[x][0], attrs[x][1], attrs[x][2],
                                                        true, false, false, d);
        }

        // Constructors
        ModelMBeanConstructorInfo[] cons = new ModelMBeanConstructorInfo[0];

        // Operations
        String opers[][] = {
          // name      return type    description              signature
          {"addChild",    "void",
                          "Add a new session to pool",
              "1",  (objectNameClass == null ? (objectNameClass = loadClass("javax.management.ObjectName")) : objectNameClass).getName()},
          {"removeChild", "void",
                          "Remove a session from pool",
              "1",  (objectNameClass == null ? (objectNameClass = loadClass("javax.management.ObjectName")) : objectNameClass).getName()}
        };

        // Counts the getters and setters first so the operation array has exactly the right size.
        // Every row gets a getMethod, so the 26 rows yield 26 getters; the five rows with setters
        // add 5; the two child operations bring the total to 33 slots.
        int accessorOperCount = 0;
        for (int n = 0; n < attr.length; n++) {
          Descriptor attrDescr = attr[n].getDescriptor();
          if (attrDescr.getFieldValue("getMethod") != null) accessorOperCount++;
          if (attrDescr.getFieldValue("setMethod") != null) accessorOperCount++;
        }
        // get ops
        int numOpers = accessorOperCount +  opers.length;
        int curOper = 0;
        ModelMBeanOperationInfo[] oper = new ModelMBeanOperationInfo[numOpers];
        Descriptor d = null;

        // A RequiredModelMBean serves an attribute read by invoking the operation named in its
        // getMethod, so each getter must also appear as an operation. Getters become parameterless
        // INFO operations returning the attribute type; setters become void ACTION operations
        // taking one value of that type.
        for (int n = 0; n < attr.length; n++) {
          d = attr[n].getDescriptor();
          String getName = (String) d.getFieldValue("getMethod");
          if (getName != null) {
            String fields[] = { "name=" + getName, "descriptorType=operation", "role=operation"};
            DescriptorSupport opDescr = new DescriptorSupport(fields);
            oper[curOper++] = new ModelMBeanOperationInfo(getName,
                                                          attr[n].getDescription(),
                                                          null, attr[n].getType(),
                                                          MBeanOperationInfo.INFO,
                                                          opDescr);
          }
          String setName = (String) d.getFieldValue("setMethod");
          if (setName != null) {
            String fields[] = { "name=" + setName, "descriptorType=operation", "role=operation"};
            DescriptorSupport opDescr = new DescriptorSupport(fields);
            MBeanParameterInfo[] mbpi = new MBeanParameterInfo[1];
            mbpi[0] = new MBeanParameterInfo("value",
                                             attr[n].getType(),
                                             "desc.");
            oper[curOper++] = new ModelMBeanOperationInfo(setName,
                                                          attr[n].getDescription(),
                                                          mbpi, "void",
                                                          MBeanOperationInfo.ACTION, opDescr);
          }
        }

        // The fourth entry of each opers row is the parameter count as text, and the parameter
        // types are read from index 4 onward. Adding a parameter therefore means raising that
        // count and appending its type, or the array access fails.
        for (int o = 0; o < opers.length; o++) {
          String fields[] = { "name=" + opers[o][0], "descriptorType=operation", "role=operation"};
          d = new DescriptorSupport(fields);
          int numParams = Integer.parseInt(opers[o][3]);
          MBeanParameterInfo[] aParams = new MBeanParameterInfo[numParams];
          for (int p = 0; p < numParams; p++) {
            aParams[p] = new MBeanParameterInfo("value" + Integer.toString(p),
                                                opers[o][p + 4],
                                                opers[o][p + 4]);
          }
          oper[curOper++] = new ModelMBeanOperationInfo(opers[o][0],
                                                        opers[o][2],
                                                        aParams, opers[o][1],
                                                        MBeanOperationInfo.ACTION, d);
        }

        // Notifications
        DescriptorSupport notDesc = new DescriptorSupport("descriptorType=notification",
                                                          "name=jmx.ModelMBean.General",
                                                          "severity=2",
                                                          "MessageId=CL001",
                                                          "log=F",
                                                          "logfile=jmx.log");
        // Declares a single generic notification type for the bean.
        String types [] = new String[1];
        types[0] = "jmx.ModelMBean.General";
        ModelMBeanNotificationInfo notifications [] = new ModelMBeanNotificationInfo[1];
        notifications[0] = new ModelMBeanNotificationInfo(types, "jmx.ModelMBean.General", "Generic Event", notDesc);

        // Create the info object
        ModelMBeanInfoSupport mbi = new ModelMBeanInfoSupport("javax.management.modelmbean.RequiredModelMBean",
                                                              "description=" + serverName, attr, cons, oper, notifications);

        mbi.setMBeanDescriptor(mbeanDescr);

        // Create the Model MBean
        _mb = new RequiredModelMBean(mbi);
        // With an ObjectReference resource, operations are invoked by reflection on this object,
        // so every getter and setter name listed above must resolve to a public method reachable
        // from SessionPool.
        _mb.setManagedResource(this, "ObjectReference");

        // Register the Model MBean in the MBean Server
        mbs.registerMBean(_mb, _beanName);

        // Builds the parent JMSConnection bean's name from the same domain, server, factory and
        // holder id, without the session pool's own keys.
        String parentName = domain + ":J2EEServer=" + server +
                          ",JMSResource=ConnectionPool" +
                          ",JMSConnectionFactory=" + poolName +
                          ",j2eeType=JMSConnection" +
                          ",name=" + _holder._id;

        // A failure to reach the parent is only logged, and this bean's own registration stays in
        // place.
        try {

          // check for parent
          if (_parentBeanName == null) _parentBeanName = new ObjectName(parentName);

          // When the parent connection bean is not registered, no link is made. When it is, its
          // addChild receives this bean's name, just as this class's addChild receives session
          // names.
          if (mbs.isRegistered(_parentBeanName)) {

            Object[] addParams = new Object[1];
            addParams[0] = _beanName;
            String[] addSig = new String[1];
            addSig[0] = (objectNameClass == null ? (objectNameClass = loadClass("javax.management.ObjectName")) : objectNameClass).getName();
            mbs.invoke(_parentBeanName, "addChild", addParams, addSig);
          }
        } catch (Exception e) {
          _logger.error("Unable to register with parent", e);
        }

        // jsr77 : statistics object
        _jsr77Stats = new JMSSessionPoolStats(_poolId, getMaxPoolSize());
        _holder.addSessionPoolStats(_jsr77Stats);

      } catch (Exception e) {
        // Failures go to standard output rather than the class logger.
        System.out.println("Unable to build model MBean info!");
        e.printStackTrace();
      }
    }
  }

/////////////////////// getters & setters for Monitor Attributes ////////////////

  public ConnectionProxy getHolder()
  {
    return _holder;
  }

  public boolean getSessionPoolDebug()
  {
    return debugOn();
  }

  public void setSessionPoolDebug(boolean debug)
  {
    setDebug(debug);
  }

  public void setLogLevel(String level)
  {
    _logger.setLevel(Level.toLevel(level));
  }

  /**
   * When no level is set on this logger, the level reported is the root logger's level.
   */
  public String getLogLevel()
  {
  // inherit Log4J category level
    if (_logger.getLevel() == null)
      return Logger.getRootLogger().getLevel().toString();
    else
      return _logger.getLevel().toString();
  }

  /**
   * Each state getter returns the number of sessions currently in one JmsSessionState, as counted
   * by the pool's Statistics object.
   */
  public int getCurrentFree() {
    return getStatistics().getStateCounts(JmsSessionState._Free);
  }

  public int getCurrentBusy() {
    return getStatistics().getStateCounts(JmsSessionState._Busy);
  }

  public int getCurrentTxBusy()
  {
    return getStatistics().getStateCounts(JmsSessionState._TxBusy);
  }

  public int getCurrentNoTxBusy()
  {
    return getStatistics().getStateCounts(JmsSessionState._NoTxBusy);
  }

  public int getCurrentCommitted()
  {
    return getStatistics().getStateCounts(JmsSessionState._Committed);
  }

  public int getCurrentRolledBack()
  {
    return getStatistics().getStateCounts(JmsSessionState._RolledBack);
  }

  public int getCurrentTxBusyXaStart()
  {
    return getStatistics().getStateCounts(JmsSessionState._TxBusyXaStart);
  }

  public int getCurrentTxBusyXaEnd()
  {
    return getStatistics().getStateCounts(JmsSessionState._TxBusyXaEnd);
  }

  public int getCurrentIdleTimedOut()
  {
    return getStatistics().getStateCounts(JmsSessionState._IdleTimedOut);
  }

  public int getCurrentClosed()
  {
    return getStatistics().getStateCounts(JmsSessionState._Closed);
  }

  public int getCurrentDiscarded()
  {
    return getStatistics().getStateCounts(JmsSessionState._Discarded);
  }

  public int getCurrentFinalized()
  {
    return getStatistics().getStateCounts(JmsSessionState._JmsFinalized);
  }

  /**
   * The cumulative count is stored as text under a key, and a missing key gives 0. Non-numeric
   * text makes the Long constructor throw NumberFormatException.
   */
  public Long getTotalCreateSessionRequest()
  {
    String calls = getStatistics().getCumulativeCount("createsessioncall");
    if (calls != null) {
      return new Long(calls);
    } else {
      return new Long(0L);
    }
  }

  public Long getTotalCreateSessionCompleted()
  {
    String completes = getStatistics().getCumulativeCount("createsession");
    if (completes != null) {
      return new Long(completes);
    } else {
      return new Long(0L);
    }
  }
/////////////////////// Required Management Methods ////////////////////////
  public boolean isStatisticsProvider() { return true; }

/////////////////////// RequiredManagementMBean Methods ////////////////////////

  public ObjectName[] getSessions()
  {
    // This debug message is built without a debugOn check.
    _logger.debug("getSessions(): returning [" + _sessions.size() + "] object names: " + _sessions);
    return (ObjectName[]) _sessions.toArray(new ObjectName[_sessions.size()]);
  }

  public void addChild(ObjectName sessionObjectName)
  {
    if (sessionObjectName == null) {
      _logger.error("Child Object is null");
      return;
    }
    // Names of any other j2eeType are silently ignored. Vector allows duplicates, so the same name
    // added twice appears twice.
    if ("JMSSession".equals(sessionObjectName.getKeyProperty("j2eeType"))) {
      _logger.debug("Adding JMSSession [" + getName() + "] module child [" + sessionObjectName + "]");
      _sessions.add(sessionObjectName);
    }
  }

  public void removeChild(ObjectName sessionObjectName)
  {
    _logger.debug("Removing JMSSession [" + getName() + "] module child [" + sessionObjectName + "]");
    // Removes only the first equal name, and an unknown name leaves the list unchanged.
    _sessions.removeElement(sessionObjectName);
  }

/////////////////////// RequiredModelMBean Methods ////////////////////////

  public Stats getStats()
  {
    // Before returning, copies the live pool size, free count and waiting-thread count into the
    // JSR-77 statistics. Returns null when no stats object exists.
    if (_jsr77Stats != null) {
      BoundedRangeStatistic poolSize = (BoundedRangeStatistic) _jsr77Stats.getPoolSize();
      BoundedRangeStatistic freePoolSize = (BoundedRangeStatistic) _jsr77Stats.getFreePoolSize();
      RangeStatistic waitingThreadCount = (RangeStatistic) _jsr77Stats.getWaitingThreadCount();

      poolSize.setCurrent(getPoolSizeCount());
      freePoolSize.setCurrent(getFreeCount());
      waitingThreadCount.setCurrent(_waitingThreads);
    }
    return _jsr77Stats;
  }

/////////////////////// called from pool events ////////////////////////

  public void addSessionStats(JMSSessionStats jsr77Stats)
  {
    // Called as pool events occur. It has no effect until registerMBean has created _jsr77Stats.
    if (_jsr77Stats != null) {
      _jsr77Stats.addJMSSessionStats(jsr77Stats);
    }
  }

  public void incrementCreateCount()
  {
    if (_jsr77Stats != null) {
      CountStatistic createCounter = (CountStatistic) _jsr77Stats.getCreateCount();
      createCounter.incrementCount();
    }
  }

  public void incrementCloseCount()
  {
    if (_jsr77Stats != null) {
      CountStatistic closeCounter = (CountStatistic) _jsr77Stats.getCloseCount();
      closeCounter.incrementCount();
    }
  }

/////////////////////// for local admin purposes ////////////////////////

  public long getMinWaitTime()
  {
    // Like the other local admin getters, this returns 0 rather than failing when the JSR-77
    // statistics were never created.
    if (_jsr77Stats != null) {
      return _jsr77Stats.getWaitTime().getMinTime();
    } else {
      return 0;
    }
  }

  public long getMaxWaitTime()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getWaitTime().getMaxTime();
    } else {
      return 0;
    }
  }

  public long getTotalWaitTime()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getWaitTime().getTotalTime();
    } else {
      return 0;
    }
  }

  public long getMinUseTime()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getUseTime().getMinTime();
    } else {
      return 0;
    }
  }

  public long getMaxUseTime()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getUseTime().getMaxTime();
    } else {
      return 0;
    }
  }

  public long getTotalUseTime()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getUseTime().getTotalTime();
    } else {
      return 0;
    }
  }

  public long getCreateCount()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getCreateCount().getCount();
    } else {
      return 0;
    }
  }

  public long getCloseCount()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getCloseCount().getCount();
    } else {
      return 0;
    }
  }

  public long getWaitingThreadCount()
  {
    if (_jsr77Stats != null) {
      return _jsr77Stats.getWaitingThreadCount().getCurrent();
    } else {
      return 0;
    }
  }

/////////////////////// class lookup helper ////////////////////////

  static Class sessionPoolClass;
  /**
   * These cached Class references start out null and are filled on first use by the ternary
   * lookups above.
   */
  static Class objectNameArrayClass;
  static Class objectNameClass;

  /**
   * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the lookups in field
   * initializers and in registerMBean need no checked-exception handling.
   */
  static Class loadClass(String name) {
    try {
	return Class.forName(name);
    } catch (ClassNotFoundException e) {
	throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
