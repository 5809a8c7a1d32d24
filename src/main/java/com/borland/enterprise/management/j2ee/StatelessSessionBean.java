package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.StatelessSessionBeanStats;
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
 * StatelessSessionBean MBean for managing stateless session beans.
 */
public class StatelessSessionBean extends SessionBean {
	/**	Category (logger) used by this class.	*/
	private static final Logger _logger =  Logger.getLogger(StatelessSessionBean.class);

	/**	The Bean's J2EE type. */
	public static final String	J2EE_TYPE = "StatelessSessionBean";

	/**
	 * This is created once in the constructor and reused. getStats() refreshes it in place rather
	 * than allocating a new one.
	 */
	private	StatelessSessionBeanStats _stats = null;
	private ObjectName _borlandStatsObjectName = null;

	/**
	 * Default Constructor.
	 * @param ejb an <code>IEnterpriseBean</code> instance containing the configuration for the bean.
	 * @param applicationName application name of the MBean
	 * @param name String containing the name of the bean
	 * @param parent ObjectName of the parent MBean
	 * @throws javax.management.MalformedObjectNameException
	 */
	public StatelessSessionBean(IEnterpriseBean ejb, String applicationName, String name, ObjectName parent) throws MalformedObjectNameException {
		super(ejb, applicationName, J2EE_TYPE, name, parent);

		// The stats object is ready before createMBean registers the bean, so the "stats"
		// attribute can be read right away.
		_stats = new StatelessSessionBeanStats();
	}

	/**
	 * create an MBean for the stateless session bean.
	 *
	 * @param ejb an <code>IEnterpriseBean</code> instance containing the configuration for the bean.
	 * @param mbeanServer the MBeanServer to use for the creation.
	 * @param applicationName application name of the MBean
	 * @param name String containing the name of the bean
	 * @param parent ObjectName of the parent MBean
	 * @return StatelessSessionBean new MBean with the given ID.
     * @throws Exception exception
	 */
	public static StatelessSessionBean createMBean(IEnterpriseBean ejb, MBeanServer mbeanServer, String applicationName, String name, ObjectName parent) throws Exception {
		_logger.debug("Creating StatelessSessionBean [" + name + "]");
		// Registration happens only through this factory. Creating the object with new leaves it
		// unregistered.
		StatelessSessionBean mBeanInstance = new StatelessSessionBean(ejb, applicationName, name, parent);
		mBeanInstance.registerMBean(mbeanServer);

		return mBeanInstance;
	}

	/**
	 * get the statistics for this MBean.
	 * @return Stats statistics for this MBean.
	 */
	public Stats getStats() {
		// populate the base class with these stats.
		super.populateStats(_stats);

		// Unlike the stateful case, no bean-specific gauge is refreshed first. Only the inherited
		// populate step runs.
		return _stats;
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
		ModelMBeanInfoSupport modelMBeanInfo = null;
		ObjectName mbeanObjectName = null;

		try {

			// The same ObjectName is used for the descriptor and for registerMBean below.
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
			// This descriptor belongs to the "stats" attribute only. Any further attribute needs a
			// new DescriptorSupport.
			Descriptor d = new DescriptorSupport();

			// stats
			d.setField("name", "stats");
			d.setField("descriptorType", "attribute");
			d.setField("displayName", "stats");
			d.setField("getMethod", "getStats");
			// The type name comes from the shared statsClass cache, which is loaded on first use.
			// If the class is absent, NoClassDefFoundError escapes.
			v.add(new ModelMBeanAttributeInfo("stats",
							statsClass == null ? (statsClass = loadClass("javax.management.j2ee.statistics.Stats")).getName() : statsClass.getName(),
							"Statistics interface.",
							true,		// isReadable
							false, 	// isWritable
							false, 	// isIs
							d));

			// Inherited attributes are appended after this class's own attribute.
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

			// add the parent methods
			methods.addAll(super.getModelMBeanOperationInfo());


			// Create the ModelMBean info
			String mbeanClassName = this.getClass().getName();
			String mbeanDescription = MessageFormat.format("Stateless Session Bean [{0}]", new Object[]{this.getName()});

			// With no constructors or notifications declared, the server can only call into this
			// existing object.
			modelMBeanInfo = new ModelMBeanInfoSupport(mbeanClassName,
				mbeanDescription, (ModelMBeanAttributeInfo[]) v.toArray(new ModelMBeanAttributeInfo[v.size()]),
				new ModelMBeanConstructorInfo[]{},
				(ModelMBeanOperationInfo[]) methods.toArray(new ModelMBeanOperationInfo[methods.size()]),
				new ModelMBeanNotificationInfo[]{});

		}
		catch( Exception e) {
			// The failure is logged with its stack trace and rethrown. No MBean exists yet.
			_logger.debug(logPrefix + "\nException building Model MBean: " + e.getMessage(), e);
			throw e;
		}

		// Construct the model MBean
		try {

			// The model MBean is built from the info assembled above.
			RequiredModelMBean rmb = new RequiredModelMBean(modelMBeanInfo);
			// All attribute reads and operations are dispatched to this instance.
			rmb.setManagedResource(this, "ObjectReference");
			// A name clash or a rejected registration throws here, and the parent is then not told
			// about this bean.
			mbeanServer.registerMBean(rmb, mbeanObjectName);

		}
		catch( Exception e) {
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
			// Class.forName uses the caller's class loader.
			return Class.forName(pClassName);
		} catch (ClassNotFoundException e) {
			// The error carries only the message of the ClassNotFoundException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * This cache is separate from the one in StatefulSessionBean. Each class loads and caches
     * Stats on its own.
     */
    static Class statsClass;
}
