/*
 * Base for pooled JMS element proxies, holding the parent pool link, the request info the element
 * was created for, the close and stale flags, a last-use timestamp and the JMX names the element
 * is registered under. Subclasses supply closing and the statistics hooks; this class decides idle
 * expiry by comparing the shared timer against _lastUseTime and then calls the subclass's
 * closePooledElement. Statistics and monitor level are read from the parent pool, so they only
 * work when a pool is attached. unRegisterMBean detaches the element from its parent beans before
 * removing its own MBean.
 */
package com.mivotro.visitransact.jms;

import com.mivotro.ejb.Global;
import com.mivotro.visitransact.jta.TransactionManagerImpl;
import com.valrovio.services.CosTransactions.Timer;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.modelmbean.RequiredModelMBean;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.apache.log4j.Logger;

public abstract class BasePoolElementProxy
		implements PoolElement
{

	/**
	 ** Load a class by name, rethrowing a missing class as
	 ** NoClassDefFoundError.
	 **/
	static Class loadClass(String name)
	{
		// Used below to resolve this class for the logger; a missing class becomes an Error rather
		// than a checked exception.
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Read once when the class loads; any value of the property, even an empty one, sets the flag.
	 */
	protected static boolean _noJsr77Stats =
			System.getProperty("NoJSR77Stats") != null;

	protected RequestInfo _elementRequestInfo;
	protected boolean _isClosed = false;

	protected boolean _physicallyClosed = false;
	protected boolean _isStale = false;
	protected StateTransitionManager _state;

	/**
	 * Looks up the calling thread's current transaction; a SystemException is turned into a
	 * JMSException that carries only its toString text.
	 */
	static Transaction getTransaction() throws JMSException
	{
		TransactionManager transactionManager = TransactionManagerImpl.getTransactionManagerImpl();
		try
		{
			return transactionManager.getTransaction();
		}
		catch (SystemException e)
		{
			throw new JMSException("Transaction Service Error: " + e.toString());
		}
	}

	/**
	 * Mutable holder for one of four close codes, starting at OPEN; subclasses set and read it
	 * through _closeState.
	 */
	protected class CloseState
	{
		final static int OPEN = 0;
		final static int CLOSE_AND_REPOOL = 1;
		final static int CLOSE_AND_DISCARD = 2;
		final static int CLOSED = 3;

		private int _close = OPEN;

		CloseState()
		{
		}

		void setValue(int value)
		{
			_close = value;
		}

		int getValue()
		{
			return _close;
		}

		/**
		 * Codes outside 0..3 print as UNKNOWN.
		 */
		public String toString()
		{
			String state = null;
			switch (_close)
			{
				case OPEN:
					state = "OPEN";
					break;
				case CLOSE_AND_REPOOL:
					state = "CLOSE_AND_REPOOL";
					break;
				case CLOSE_AND_DISCARD:
					state = "CLOSE_AND_DISCARD";
					break;
				case CLOSED:
					state = "CLOSE";
					break;
				default:
					state = "UNKNOWN";
					break;
			}
			return state;
		}
	}

	private Integer _key;

	/**
	 * Key starts at 0 until setKey is called, and the last-use time is stamped here, so an element
	 * never used is aged from its creation.
	 */
	protected BasePoolElementProxy(Pool parentPool,
								   RequestInfo requestInfo)
	{
		_key = new Integer(0);
		_parentPool = parentPool;
		_elementRequestInfo = requestInfo;
		_closeState = new CloseState();
		_lastUseTime = Timer.getInstance().getCurrentTimeMillis();
	}

	public RequestInfo getElementRequestInfo()
	{
		return this._elementRequestInfo;
	}

	public Pool getPool()
	{
		return this._parentPool;
	}

	/**
	 * The placeholder lets log messages name a pool even for an element with no parent.
	 */
	public String getPoolName()
	{
		if (_parentPool == null)
			return "[No Pool]";
		return _parentPool.getName();
	}

	public boolean debugOn()
	{
		if (_parentPool == null)
			return false;
		return _parentPool.debugOn();
	}

	public void markOpen()
	{
		_isClosed = false;
	}

	/**
	 * Only checks that a parent pool is attached; getStatistics, getPoolMonitorLevel and
	 * incrementStat depend on this before touching the pool.
	 */
	public boolean isPoolEnabled()
	{
		if (_parentPool == null)
			return false;
		return true;
	}

	public abstract void closePooledElement()
			throws JMSException;

	public abstract void startStats(
			int monitorLevel);

	public abstract void stopStats();

	public ObjectName getObjectName()
	{
		return this._beanName;
	}

	public boolean isStateManageable()
	{
		return false;
	}

	public boolean isStatisticsProvider()
	{
		return true;
	}

	public boolean isEventProvider()
	{
		return false;
	}

	public boolean isStale()
	{
		return _isStale;
	}

	/**
	 * Guard for methods on a logically closed element; markOpen clears the flag. debugOn is false
	 * without a pool, so the log line's _parentPool.getName() is only reached when a pool exists.
	 */
	public void preventCallIfClosed()
			throws javax.jms.IllegalStateException
	{
		if (_isClosed)
		{
			if (debugOn())
			{
				_logger.debug(_parentPool.getName() +
						" : Element [" + System.identityHashCode(this)
						+ "] is already Closed!");
			}
			throw new javax.jms.IllegalStateException("Cannot invoke method on closed JMS object [" + this + "]");
		}
	}

	public void closeIdlePooledElement() throws JMSException
	{
		closePooledElement();
	}

	public Statistics getStatistics()
	{
		if (!isPoolEnabled())
			return null;
		return _parentPool.getStatistics();
	}

	public int getPoolMonitorLevel()
	{
		if (!isPoolEnabled())
			return 0;
		return _parentPool.getPoolMonitorLevel();
	}

	/**
	 * Example: maxIdleSeconds 300, last use at 1,000,000 ms, now 1,300,000 ms gives 300,000 >=
	 * 300,000, so the element is closed. A maxIdleSeconds of 0 expires it at once. A failed close
	 * is swallowed, logged only at debug, and still reports true.
	 */
	public boolean doIdleExpireCheck(long maxIdleSeconds)
	{
		boolean idleTimedOut =
				(((Timer.getInstance().getCurrentTimeMillis() - _lastUseTime)
						>= (maxIdleSeconds * 1000)) ||
						(maxIdleSeconds == 0));
		if (idleTimedOut)
		{
			try
			{
				closePooledElement();
			}
			catch (JMSException e)
			{
				if (debugOn())
					_logger.debug(_parentPool.getName()
							+ " : In closing idleTimedOut Element ["
							+ System.identityHashCode(this) + "] got exception "
							+ e);
			}
		}
		return idleTimedOut;
	}

	public StateTransitionManager getState()
	{
		return _state;
	}

	/**
	 * Needs the global JMX server; without it nothing happens. The pool parent is told to
	 * removeChild without a registration check, the other parent only if registered, and each
	 * failure is logged so the next step still runs.
	 */
	public void unRegisterMBean()
	{
		MBeanServer server = Global.getMBeanServer();
		if (server != null)
		{
			if (_parentPoolBeanName != null)
			{
				_logger.debug("Unregister: " + _beanName + " from parent: " + _parentPoolBeanName);
				try
				{
					server.invoke(_parentPoolBeanName, "removeChild",
							new Object[]{_beanName},
							new String[]{ObjectName.class.getName()});
				}
				catch (Exception e)
				{
					_logger.error("Not able to unregister with parent", e);
				}
			}

			if (_parentBeanName != null)
			{
				_logger.debug("Unregister: " + _beanName + " from parent: " + _parentBeanName);
				try
				{
					if (server.isRegistered(_parentBeanName))
						server.invoke(_parentBeanName, "removeChild",
								new Object[]{_beanName},
								new String[]{ObjectName.class.getName()});
				}
				catch (Exception e)
				{
					_logger.error("Not able to unregister with parent", e);
				}
			}
		}

		// Fields are cleared only after a successful unregister, so a failure leaves them set for
		// a later call; after success a repeat call does nothing.
		if (server != null && _mb != null && _beanName != null)
		{
			try
			{
				if (server.isRegistered(_beanName))
					server.unregisterMBean(_beanName);
				_mb = null;
				_beanName = null;
				_parentBeanName = null;
				_parentPoolBeanName = null;
			}
			catch (Exception e)
			{
				_logger.error("Unable to unregister MBean", e);
			}
		}
	}

	/**
	 * Counts only when the pool's monitor level is at least the requested level, e.g. pool level 5
	 * skips a level-7 stat. Any exception, including a null statistics object, is logged as a
	 * warning and swallowed.
	 */
	public void incrementStat(String name, int monitorLevel)
	{
		try
		{
			if (isPoolEnabled())
			{
				if (getPool().getPoolMonitorLevel() >= monitorLevel)
				{
					getStatistics().incrementProperty(name);
				}
			}
		}
		catch (Exception e)
		{
			_logger.warn("JMS Pool Monitoring Exception", e);
		}
	}

	/**
	 * Refreshes the idle clock used by doIdleExpireCheck; at monitor level 7 or higher the
	 * subclass also records use time. With no pool the level is 0, so addUseTime is skipped.
	 */
	public void setLastUseTime()
	{
		_lastUseTime = Timer.getInstance().getCurrentTimeMillis();
		if (getPoolMonitorLevel() >= 7)
			addUseTime();
	}

	public void setKey(int key)
	{
		_key = new Integer(key);
	}

	public Integer getKey()
	{
		return _key;
	}

	public abstract void addWaitTime(long time);

	public abstract void addUseTime();

	protected ObjectName _beanName;

	protected ObjectName _parentPoolBeanName;

	protected ObjectName _parentBeanName;

	protected RequiredModelMBean _mb;

	protected Pool _parentPool;

	protected CloseState _closeState;

	protected long _startUseTime = 0;

	protected long _lastUseTime = 0;

	protected long _id = 0;

	static Logger _logger = Logger.getLogger(BasePoolElementProxy.proxyClass == null ? (BasePoolElementProxy.proxyClass = loadClass("com.mivotro.visitransact.jms.BasePoolElementProxy")) : BasePoolElementProxy.proxyClass);
	private static Class proxyClass;

	protected long _seqNum = 1;
}
