package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.RangeStatistic;
import com.borland.enterprise.management.j2ee.statistics.StatefulSessionBeanStats;
import com.borland.enterprise.xml.api.IEnterpriseBean;

import java.text.MessageFormat;
import java.util.Vector;

import javax.management.Descriptor;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;

import org.apache.log4j.Logger;

/**
 * StatefulSession MBean for managing session beans.
 */
public class StatefulSessionBean extends SessionBean {
	/**	Category (logger) used by this class.	*/
	private static final Logger _logger =  Logger.getLogger(StatefulSessionBean.class);

	/**	The Bean's J2EE type. */
	public static final String	J2EE_TYPE = "StatefulSessionBean";

	/**
	 * A single stats object is made per MBean and refilled in place on every getStats() call.
	 * Callers holding it see later values.
	 */
	private	StatefulSessionBeanStats _stats = null;

	/**
	 * Default Constructor.
	 * @param ejb an <code>IEnterpriseBean</code> instance containing the configuration for the bean.
	 * @param applicationName application name of the MBean
	 * @param name String containing the name of the bean
	 * @param parent ObjectName of the parent MBean
	 * @throws javax.management.MalformedObjectNameException
	 */
	public StatefulSessionBean(IEnterpriseBean ejb, String applicationName, String name, ObjectName parent) throws MalformedObjectNameException {
		super(ejb, applicationName, J2EE_TYPE, name, parent);
		// The stats object exists before any registration, so getStats() never sees null once
		// construction completes.
		_stats = new StatefulSessionBeanStats();
	}

	/**
	 * create an MBean for the stateful session bean.
	 *
	 * @param ejb an <code>IEnterpriseBean</code> instance containing the configuration for the bean.
	 * @param mbeanServer the MBeanServer to use for the creation.
	 * @param applicationName application name of the MBean
	 * @param name String containing the name of the bean
	 * @param parent ObjectName of the parent MBean
	 * @return StatefulSessionBean new MBean with the given ID.
     * @throws Exception exception
	 */
	public static StatefulSessionBean createMBean(IEnterpriseBean ejb, MBeanServer mbeanServer, String applicationName, String name, ObjectName parent) throws Exception{
		_logger.debug("Creating StatefulSessionBean [" + name + "]");
		// Constructing the bean does not register it. Only this factory does both steps.
		StatefulSessionBean mBeanInstance = new StatefulSessionBean(ejb, applicationName, name, parent);
		mBeanInstance.registerMBean(mbeanServer);

		return mBeanInstance;
	}

	/**
	 * get the statistics for this MBean.
	 * @return Stats statistics for this MBean.
	 */
	public Stats getStats() {
		// since these stats have some transient values that need to keep updated...
		((RangeStatistic) _stats.getPassiveCount()).setCurrent(getStatsPassiveCount());

		// ... we populate the base class with those.
		super.populateStats(_stats);

		// This returns the shared instance, not a snapshot.
		return _stats;
	}

	/**
	 * the number of beans that are in the passivated state.
	 *
	 * @return number of beans that are in the passivated state
	 */
	public long getStatsPassiveCount() {
		// This always reports 0 here. The passive-count gauge in getStats() is set from this
		// value.
		return 0;
	}

	/**
	 * Register the Bean within the MBean server.
	 *
	 * @param mbeanServer MBeanServer instance
     * @throws Exception exception
	 */
	public void registerMBean(MBeanServer mbeanServer) throws Exception {
		String logPrefix = "registerMBean(mBeanServer): ";
		_logger.debug(logPrefix);
		ModelMBeanInfoSupport modelMBeanInfo;
		ObjectName mbeanObjectName;

		try {

			// The name is read once. The same name is used for both the descriptor and the server
			// registration.
			mbeanObjectName = this.getObjectName();

			// MBean-level descriptor; built but not attached to the MBean info
			Descriptor descriptor;
			descriptor = new DescriptorSupport(	new StringBuffer().append("name=")
																.append(mbeanObjectName).toString(),
								    			"descriptorType=mbean",
												new StringBuffer().append("displayName=")
																  .append(mbeanObjectName)
																  .toString(),
												"log=T",
												"logfile=jmxmain.log",
												"currencyTimeLimit=5");

			// attributes
			Vector v = new Vector();
			// Each attribute needs its own descriptor. The passive-count entry below builds a
			// fresh one so that the "stats" fields are not overwritten.
			Descriptor d = new DescriptorSupport();

			// stats
			d.setField("name", "stats");
			d.setField("descriptorType", "attribute");
			d.setField("displayName", "stats");
			d.setField("getMethod", "getStats");
			// The Stats type name is loaded on first use and cached in statsClass. A missing class
			// surfaces as NoClassDefFoundError, not as the declared Exception.
			v.add(new ModelMBeanAttributeInfo("stats",
							statsClass == null ? (statsClass = loadClass("javax.management.j2ee.statistics.Stats")).getName() : statsClass.getName(),
							"Statistics interface.",
							true,		// isReadable
							false, 	// isWritable
							false, 	// isIs
							d));

			// passive count
			d = new DescriptorSupport();
			d.setField("name", "statsPassiveCount");
			d.setField("descriptorType", "attribute");
			d.setField("displayName", "statsPassiveCount");
			d.setField("getMethod", "getStatsPassiveCount");
			v.add(new ModelMBeanAttributeInfo("statsPassiveCount",
						long.class.getName(),
						"Number of bean that are in the passivated state",
						true,        // isReadable
						false,        // isWritable
						false,        // isIs
						d));

			// Attributes from this class come before the inherited ones, and operations below
			// follow the same order.
			v.addAll(super.getModelMBeanAttributeInfo());


			// operations
			Vector methods = new Vector();

			// method - getStats
			methods.add(new ModelMBeanOperationInfo(
				"getStats",
				"Get the JVM Stats object",
				new MBeanParameterInfo[]{},
				statsClass == null ? (statsClass = loadClass("javax.management.j2ee.statistics.Stats")).getName() : statsClass.getName(),
				MBeanOperationInfo.INFO));
			methods.add(new ModelMBeanOperationInfo("getStatsMethodReadyCount", "Get the method-ready count",
				new MBeanParameterInfo[]{}, long.class.getName(), MBeanOperationInfo.INFO));
			methods.add(new ModelMBeanOperationInfo("getStatsPassiveCount", "Get the passive count",
				new MBeanParameterInfo[]{}, long.class.getName(), MBeanOperationInfo.INFO));

			// add the parent methods
			methods.addAll(super.getModelMBeanOperationInfo());


			// Create the ModelMBean info
			String mbeanClassName = this.getClass().getName();
			String mbeanDescription = MessageFormat.format("Stateful Session Bean [{0}]", new Object[]{this.getName()});

			// The constructor and notification arrays are empty, so the MBean only wraps this
			// existing instance. It cannot be instantiated through the server.
			modelMBeanInfo = new ModelMBeanInfoSupport(mbeanClassName,
				mbeanDescription, (ModelMBeanAttributeInfo[]) v.toArray(new ModelMBeanAttributeInfo[v.size()]),
				new ModelMBeanConstructorInfo[]{},
				(ModelMBeanOperationInfo[]) methods.toArray(new ModelMBeanOperationInfo[methods.size()]),
				new ModelMBeanNotificationInfo[]{});

		} catch (Exception e) {
			// Nothing has been registered at this point. The exception is logged and rethrown
			// unchanged.
			_logger.debug(logPrefix + "\nException building Model MBean: " + e.getMessage(), e);
			throw e;
		}

		// Construct the model MBean
		try {

			RequiredModelMBean rmb = new RequiredModelMBean(modelMBeanInfo);
			// "ObjectReference" makes every getter and operation call go to this very object.
			rmb.setManagedResource(this, "ObjectReference");
			// If the name is already registered, the server throws here. In that case
			// registerWithParent() is never reached.
			mbeanServer.registerMBean(rmb, mbeanObjectName);

		} catch (Exception e) {
			_logger.debug(logPrefix + "Exception registering mbeanObjectName [" + mbeanObjectName + "]: " + e.getMessage());
			throw e;
		}

		_logger.debug(logPrefix + mbeanObjectName + " registered with MBean server [" + mbeanServer + "]");

		// lastly, register with the parent
		this.registerWithParent();

	}



	// Loads a class by name, used for the attribute and operation type names.
	static Class loadClass(String pClassName) {
		try {
			// This is used only to resolve the Stats type name for the attribute and operation
			// info.
			return Class.forName(pClassName);
		} catch (ClassNotFoundException e) {
			// The checked exception is turned into an Error so callers need no extra throws
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * This cache is shared by all instances. Concurrent first uses may each load the class, but
     * Class.forName returns the same Class object, so the stored value is the same.
     */
    static Class statsClass;
}
