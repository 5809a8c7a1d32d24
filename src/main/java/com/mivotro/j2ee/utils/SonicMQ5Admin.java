/*
 * Creates SonicMQ queues for the queue entries declared in a JNDI module, reaching the Sonic
 * management API only through reflection and a custom class loader. addQueues first collects the
 * queueName property of every JNDI object whose class name is the Sonic queue class. It then reads
 * connection settings from sonicmq.* system properties, builds a class path from the directory
 * that getSonicRoot finds, and connects to the domain and broker. Any collected name that the
 * broker's queue lookup rejects is created, the broker bean is saved only if something was added,
 * and the finally block disconnects. main runs addQueues on a module loaded from a file path.
 */
package com.mivotro.j2ee.utils;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.reflection.ReflectionGroup;
import com.borland.enterprise.module.reflection.classes.custom.CustomClassLoader;
import com.borland.enterprise.xml.api.IJndiObject;
import com.borland.enterprise.xml.api.IProperty;
import com.borland.enterprise.xml.api.IPropertyParent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class SonicMQ5Admin
{
	private static final Logger _logger = Logger.getLogger(SonicMQ5Admin.class);

	// Defaults for the sonicmq.* system props
	private static final String DEFAULT_DOMAIN = "Domain1";
	/**
	 * Used when sonicmq.location is unset or empty; each of these defaults follows the same rule.
	 */
	private static final String DEFAULT_LOCATION = "tcp://localhost:2506";
	private static final String DEFAULT_USER = "Administrator";
	private static final String DEFAULT_PW = "Administrator";
	private static final String DEFAULT_BROKER = "/Brokers/Broker1";

	// Class name for QueueNS
	private static String SONIC_QUEUE_CLASS_NAME = "progress.message.jclient.Queue";

	// Property name for queue name
	private static String SONIC_PROP_QUEUE_NAME = "queueName";

	// SonicMQ client jar name
	private static String SONIC_CLIENT_JAR_NAME = "sonic_Client.jar";
	/**
	 * All of these are expected in the one directory returned by getSonicRoot, and each is joined
	 * to it to form the class path for the ReflectionGroup.
	 */
	private static String[] SONIC_JARS =
		new String[] {
			"mgmt_agent.jar",
			"mgmt_client.jar",
			"mgmt_config.jar",
			"jmxri.jar",
			"sonic_Client.jar",
			"sonic_mgmt.jar",
			"sonic_mgmt_client.jar",
			"xercesImpl.jar",
			"xmlParserAPIs.jar",
			"sonic_Crypto.jar" };

	private static Logger logger = Logger.getLogger(SonicMQ5Admin.class);

	/**
	 * Auto-create Sonic MQ queues from QueueNS entries in JNDI module.
	 * Dependencey: SonicMQ jars
	 */
	public static void addQueues(IModule module)
	{
		Class mgmtFactoryObj = null;
		Object mgmtFactory = null;
		Object brokerBean = null;
		Object queuesBean = null;
		Object queuesSet = null;
		Object currQueue = null;
		Method addQueueMethod = null;
		Method setQueueNameMethod = null;
		boolean isCommitConfigBean = false;

		// instanceof is also false for null, so a null module returns here too.
		if (!(module instanceof JndiModule))
		{
			if (_logger.isDebugEnabled())
				_logger.debug("Module is null!");
			return;
		}

		ArrayList queuesToAdd = new ArrayList();

		// get the list of JNDI objects for this module...
		Collection jndiObjectList =
			((JndiModule) module).getJndiDefinitions().getJndiObjectList();
		// A null list returns at once; an empty list falls through to the empty queuesToAdd check
		// below.
		if (jndiObjectList == null)
		{
			if (_logger.isDebugEnabled())
				_logger.debug("No JNDI objects in this module!");
			return;
		}

		Iterator entries = jndiObjectList.iterator();

		while (entries.hasNext())
		{
			IJndiObject jndiObject = (IJndiObject) entries.next();
			// Only objects whose class name equals SONIC_QUEUE_CLASS_NAME exactly contribute
			// names; other JNDI objects are skipped.
			String className = jndiObject.getClassName();

			// check to see if it's a QueueNS entry...
			if (SONIC_QUEUE_CLASS_NAME.equals(className))
			{
				// we have a queue object, check for queueName Property
				Collection props;
				// This cast and the lookup run outside the try block, so a failure here propagates
				// to the caller.
				props = ((IPropertyParent) jndiObject).getPropertyList();
				if (props != null)
				{
					Iterator jndiProps = props.iterator();
					while (jndiProps.hasNext())
					{
						IProperty prop = (IProperty) jndiProps.next();
						// Every matching property is added, and repeated names are not removed.
						if (SONIC_PROP_QUEUE_NAME.equals(prop.getPropName()))
						{
							// we have a queue name property
							queuesToAdd.add(prop.getPropValue());
						}
					}
				}
			}
		}

		// Returns before reading settings or connecting when no queue names were found.
		if (queuesToAdd.size() == 0)
		{
			if (_logger.isDebugEnabled())
				_logger.debug("No queue to be added!");
			return;
		}

		String domain = System.getProperty("sonicmq.domain");
		if ((domain == null) || (domain.length() <= 0))
			domain = DEFAULT_DOMAIN;

		if (_logger.isDebugEnabled())
			_logger.debug("Domain: " + domain);

		String location = System.getProperty("sonicmq.location");
		if ((location == null) || (location.length() <= 0))
			location = DEFAULT_LOCATION;

		if (_logger.isDebugEnabled())
			_logger.debug("Location: " + location);

		String user = System.getProperty("sonicmq.user");
		if ((user == null) || (user.length() <= 0))
			user = DEFAULT_USER;

		if (_logger.isDebugEnabled())
			_logger.debug("User: " + user);

		String pw = System.getProperty("sonicmq.pw");
		if ((pw == null) || (pw.length() <= 0))
			pw = DEFAULT_PW;

		// The password itself is never logged.
		if (_logger.isDebugEnabled())
			_logger.debug("Password: ****");

		String broker = System.getProperty("sonicmq.broker");
		if ((broker == null) || (broker.length() <= 0))
			broker = DEFAULT_BROKER;

		if (_logger.isDebugEnabled())
			_logger.debug("Broker Name: " + broker);

		try
		{
			// Build the sonic class path
			String jarPath = getSonicRoot();

			// jarPath is a full pathname to the directory containing the sonic jar files
			if (jarPath == null)
			{
				if (_logger.isDebugEnabled())
					_logger.debug("Sonic jars are not on system classpath");
			}
			else
			{
				StringBuffer classPath = new StringBuffer();
				for (int i = 0; i < SONIC_JARS.length; i++)
				{
					// jarPath keeps its trailing separator, so "C:/sonic/lib/" yields
					// "C:/sonic/lib/mgmt_agent.jar;C:/sonic/lib/mgmt_client.jar;..." with the path
					// separator after every entry.
					classPath.append(jarPath + SONIC_JARS[i] + java.io.File.pathSeparator);
				}

				if (_logger.isDebugEnabled())
					_logger.debug("Sonic Class Path: " + classPath);

				// Sonic types are loaded from this class path by ccl and used only through Class
				// and Method objects.
				ReflectionGroup rg = new ReflectionGroup("Sonic", classPath.toString());

				CustomClassLoader ccl = new CustomClassLoader(rg);

				mgmtFactoryObj =
					ccl.loadClass("com.sonicsw.mq.mgmtapi.config.MQMgmtBeanFactory");
				// Nested interfaces are loaded by their binary names with '$'.
				Class brokerObj = ccl.loadClass("com.sonicsw.mq.mgmtapi.config.IBrokerBean");
				Class queuesObj = ccl.loadClass("com.sonicsw.mq.mgmtapi.config.IQueuesBean");
				Class queuesSetObj =
					ccl.loadClass("com.sonicsw.mq.mgmtapi.config.IQueuesBean$IQueuesSetType");
				Class queueAttrs =
					ccl.loadClass("com.sonicsw.mq.mgmtapi.config.IQueuesBean$IQueueAttributes");
				// If we don't get ClassNotFoundExceptions then we exist
				if (_logger.isDebugEnabled())
					_logger.debug("Loaded all required Sonic jars successfully!");

				// Once mgmtFactory is non-null, the finally block will call disconnect.
				mgmtFactory = mgmtFactoryObj.getConstructor().newInstance();
				if (_logger.isDebugEnabled())
					_logger.debug("Created Management Bean Factory");

				Method manageDomain =
					mgmtFactoryObj.getMethod(
						"connect",
						new Class[] {
							Class.forName("java.lang.String"),
							Class.forName("java.lang.String"),
							Class.forName("java.lang.String"),
							Class.forName("java.lang.String")});

				// Arguments are passed in the order domain, location, user, pw to connect(String,
				// String, String, String).
				manageDomain.invoke(mgmtFactory, new Object[] { domain, location, user, pw });

				if (_logger.isDebugEnabled())
					_logger.debug("Connected to management Domain");

				Method getBrokerBean =
					mgmtFactoryObj.getMethod(
						"getBrokerBean",
						new Class[] { Class.forName("java.lang.String") });

				brokerBean = getBrokerBean.invoke(mgmtFactory, new Object[] { broker });

				if (_logger.isDebugEnabled())
					_logger.debug("Connected to Sonic Broker");

				Method getQueuesBean = brokerObj.getMethod("getQueuesBean");

				queuesBean = getQueuesBean.invoke(brokerBean);
				if (_logger.isDebugEnabled())
					_logger.debug("Got Queues Bean");

				Method getQueueSet = queuesObj.getMethod("getQueues");
				queuesSet = getQueueSet.invoke(queuesBean);

				Method getQueue =
					queuesSetObj.getMethod(
						"getQueue",
						new Class[] { Class.forName("java.lang.String")});

				Method createQueue = queuesSetObj.getMethod("createQueue", new Class[] {});
				addQueueMethod =
					queuesSetObj.getMethod(
						"addQueue",
						new Class[] { Class.forName("java.lang.String"), queueAttrs });

				setQueueNameMethod =
					queueAttrs.getMethod(
						"setQueueName",
						new Class[] { Class.forName("java.lang.String")});

				// See if queues in queuesToAdd exists, if not add them

				for (Iterator iter = queuesToAdd.iterator(); iter.hasNext();)
				{
					String queueName = (String) iter.next();
					try
					{
						// A normal return means the queue exists. Any exception from the lookup is
						// taken to mean the queue is missing, and the catch block creates it. An
						// exception raised inside that catch leaves the loop, so the remaining
						// names are skipped and the save below does not run.
						getQueue.invoke(queuesSet, new Object[] { queueName });
						_logger.info(queueName + " already exists");
					}
					catch (Exception e)
					{
						currQueue = createQueue.invoke(queuesSet, new Object[] {});
						setQueueNameMethod.invoke(currQueue, new Object[] { queueName });
						addQueueMethod.invoke(queuesSet, new Object[] { queueName, currQueue });
						isCommitConfigBean = true;
						_logger.info(queueName + " added!");
					}
				}

				// saveBean is found by a case-insensitive name match, and the first such method is
				// invoked with the broker bean. If no method matches, the new queues are not
				// saved.
				if (isCommitConfigBean)
				{
					Method[] mgmtMethods = mgmtFactoryObj.getMethods();
					for (int i = 0; i < mgmtMethods.length; i++)
					{
						if (mgmtMethods[i].getName().equalsIgnoreCase("saveBean"))
						{
							Method commitConfigBean = mgmtMethods[i];
							commitConfigBean.invoke(mgmtFactory, new Object[] { brokerBean });
							break;
						}
					}
				}
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			// Raised by loadClass or Class.forName when a Sonic class cannot be found.
			_logger.error("Unable to auto-create SonicMQ queues due to SonicMQ jars not on classpath");
		}
		catch (Exception e)
		{
			_logger.error(e);
		}
		finally
		{
			try
			{
				// Runs after success or failure, but only disconnects when the factory was
				// actually constructed.
				if ((mgmtFactoryObj != null) && (mgmtFactory != null))
				{
					Method disconnect = mgmtFactoryObj.getMethod("disconnect");
					disconnect.invoke(mgmtFactory);
				}
			}
			catch (Exception e)
			{
				_logger.error(e);
			}
		}

	}

	public static String getSonicRoot()
	{
		// Each path element is searched for the client jar name as a substring.
		String classPath = System.getProperty("java.class.path");
		int index = -1;
		String jarPath = null;
		// check the Java CLASSPATH for the sonic root/lib directory
		StringTokenizer st = new StringTokenizer(classPath, java.io.File.pathSeparator);
		while (st.hasMoreTokens())
		{
			String aPathElement = st.nextToken();
			index = aPathElement.indexOf(SONIC_CLIENT_JAR_NAME);
			// The loop does not break, so the last matching element wins. The result is the text
			// before the jar name, e.g. "/opt/sonic/lib/sonic_Client.jar" gives "/opt/sonic/lib/",
			// and null when nothing matches.
			if (index != -1)
			{
				jarPath = aPathElement.substring(0, index);
			}
		}
		return jarPath;
	}

	// Test code
	public static void main(String[] argv)
	{
		IModule jndiModule = null;
		Object mgmtFactoryObj = null;

		// With no argument, or a null first argument, the built-in definitions path is used.
		if (argv.length == 0 || argv[0] == null)
			jndiModule =
				ModuleFactory.create(
					"Z:/PM/test/datasources/sonic/jndi-definitions.xml",
					JndiModule.class,
					null);
		else
			jndiModule = ModuleFactory.create(argv[0], JndiModule.class, null);
		// Results are only reported through the logger.
		SonicMQ5Admin.addQueues(jndiModule);
	}

}
