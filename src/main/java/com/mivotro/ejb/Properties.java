package com.mivotro.ejb;

import com.mivotro.j2se.util.ResourceProperties;

import java.util.Enumeration;

/**
 * This class provides access to the property settings of the EJB Container
 * and to its string resources.
 */
public class Properties {

	/**
	 * Resource file loaded once, at class initialization.
	 */
	private static ResourceProperties _resources = 
		new ResourceProperties("com/mivotro/ejb/ejbresource.properties");
	
	/**
	 * Container properties, taken from the properties passed by the caller
	 * and from the system properties.
	 */
	private static java.util.Properties _props;

	/**
	 * Initializes all the Container default properties.
	 */
        static {
             	// Runs with no caller properties, so _props is filled from system properties alone
             	// until init is called again.
             	init(new java.util.Properties());                            
        }

	/**
	 * Rebuilds _props from scratch. Each step overwrites earlier ones: caller properties, then
	 * system properties, then legacy names, then class-loader and XML flags.
	 */
	static void init(java.util.Properties props) {

		_props = new java.util.Properties();
		String prop;

		// Install only those properties which are defined for EJB Container
		// ie all those which begin with "ejb." or "jss."
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			prop = (String)e.nextElement();
			if (prop.startsWith("ejb.") || prop.startsWith("jss.")) {
				_props.setProperty(prop, props.getProperty(prop));
			}
		}

                // If reading system properties throws, for example a SecurityException, only the
                // caller's properties are kept.
                try {
			java.util.Properties sysprops = System.getProperties();
                	for (Enumeration e = sysprops.propertyNames(); e.hasMoreElements();) {
                    		prop = (String)e.nextElement();
                    		if (prop.startsWith("ejb.") || prop.startsWith("jss.")) {
                        		_props.setProperty(prop, sysprops.getProperty(prop));
                    		}
                	}
                } catch (Throwable t) {
			// Ignore.
		}


		/*
		 * Old-style properties.  
		 * Map to alternate, better named, properties.
		 */
		translateIfSet("EJBQuietTimers", "ejb.collect.statistics");
		// translateIfSet writes "true" whenever the old property exists, even if its value is
		// "false"; translateAndCopy carries the value over.
		translateIfSet("EJBTimers", "ejb.collect.display_statistics");
		translateIfSet("EJBDetailTimers", "ejb.collect.display_detail_statistics");
		translateIfSet("EJBCopyArgs", "ejb.copy_arguments");
		translateIfSet("EJBUseJavaSerialization", "ejb.use_java_serialization");
		translateIfSet("EJBAllowUnrecoverableCompletion", "jts.allow_unrecoverable_completion");
		translateIfSet("EJBNoGtids", "jts.no_global_tids");
		translateIfSet("EJBNoLtids", "jts.no_local_tids");
		translateIfSet("EJBTxDebug", "jts.trace");
		translateIfSet("EJBTxTimeoutEnable", "jts.timeout_enable");
		translateIfSet("EJBTxTransactionDebugTimeout", "jts.transaction_debug_timeout");
		translateAndCopy("EJBTxTimeoutInterval", "jts.timeout_interval");
		translateAndCopy("EJBTxDefaultTimeout", "jts.default_timeout");
		translateAndCopy("EJBTxDefaultMaxTimeout", "jts.default_max_timeout");
		translateIfSet("EJBNoSleep", "ejb.no_sleep");
		translateAndCopy("EJBPassivationTimeout", "ejb.sfsb.passivation_timeout");
		translateAndCopy("EJBDefaultStorageTimeout", "ejb.sfsb.storage_timeout");
		translateAndCopy("EJBDiagnosticPeriod", "ejb.collect.stats_gather_frequency");

		// This overrides "ejb.classload_policy"
		if (System.getProperty("EJBNoClassLoader") != null) {
			_props.setProperty("ejb.classload_policy", "none");
		}

		// Checked after EJBNoClassLoader, so "container" wins when both are set.
		if (System.getProperty("EJBOneClassLoader") != null) {
			_props.setProperty("ejb.classload_policy", "container");
		}

		if (System.getProperty("XMLVerification") != null) {
			_props.setProperty("ejb.xml_verification", "true");
		}

		if (System.getProperty("XMLNoValidation") != null) {
			_props.setProperty("ejb.xml_validation", "false");
		}
		
		// Runs last so it sees the final mapped values; Global.debug is only ever turned on here,
		// never off.
		if (isSet("ejb.trace_container")) {
			Global.debug = true;
		}

	}

	/*
	 * provide backwards compatible support for properties
	 * that may have simply been defined with "-PropertyName" to get
	 * mapped to new equivalents.
	 */
	private static void translateIfSet(String propToCheck, String mappedProp) {
		if (System.getProperty(propToCheck) != null) {
			_props.setProperty(mappedProp, "true");
		}
	}

	/*
	 * provide backwards compatible support for properties
	 * that may have simply been defined with "-Property TRUE" to get
	 * copied over
	 */
	private static void translateAndCopy(String propToCheck, String mappedProp) {
		if (System.getProperty(propToCheck) != null) {
			_props.setProperty(mappedProp, System.getProperty(propToCheck));
		}
	}

	static void clear() {
		// getProperty and isSet throw NullPointerException after this until init runs again.
		_props = null;
	}

	/**
	 * Gets the current EJB Container Properties.
	 */
	public static java.util.Properties getProperties() {
		return _props;
	}

	public static String getProperty(String key) {
		return getProperties().getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return getProperties().getProperty(key, defaultValue);
	}

	/**
	 * Returns true if a key has a value 
	 * that could be converted to "true".
	 */
	public static boolean isSet(String key) {
		// True only for "true" in any letter case; a missing key or any other value gives false.
		return new Boolean(getProperty(key)).booleanValue();
	}

	public static String getStringResource(String key) {
		return _resources.getKeyValue(key);
	}

}
