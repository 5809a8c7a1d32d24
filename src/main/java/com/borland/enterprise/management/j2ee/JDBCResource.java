/*
 * Publishes a JDBC resource as a JMX model MBean. The MBean exposes two read-only attributes: an
 * aggregated statistics object and the ObjectNames of its data-source children. registerMBean
 * describes this resource's own attributes and operations plus the ones inherited from
 * J2EEResource. It wraps this instance in a RequiredModelMBean and registers it under the
 * resource's ObjectName, then registers with the parent. Children arrive through addChild and
 * removeChild, and statistics arrive through the add…Stats methods. All of them mutate state that
 * the exposed getters read later.
 */
package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.JDBCConnectionPoolStats;
import com.borland.enterprise.management.j2ee.statistics.JDBCConnectionStats;
import com.borland.enterprise.management.j2ee.statistics.JDBCStats;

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

public class JDBCResource extends J2EEResource implements StatisticsProvider {
    private static final Logger _logger =
            Logger.getLogger(com.borland.enterprise.management.j2ee.JDBCResource.class);
    public static final String J2EE_TYPE = "JDBCResource";
    /**
     * Holds the ObjectNames of accepted JDBCDataSource children in insertion order. Duplicates are
     * kept because addChild does not check for them.
     */
    private Vector _dataSources = new Vector();
    /**
     * The single statistics object. The add…Stats methods feed it and getStats hands it out.
     */
    private JDBCStats _stats = new JDBCStats();
    /*
     * constructor
     */
    public JDBCResource(String switchTag, String parentName, String name, ObjectName parentON)
            throws MalformedObjectNameException {
        super(switchTag, parentName, name, parentON);
    }

    /**********************************************
     *
     * Bean get/set methods
     *
     **********************************************/
    public ObjectName[] getDataSources() {
        // Copies into a new array sized to the current count, so an empty vector gives a
        // zero-length array. Later calls to addChild or removeChild do not change an array already
        // returned.
        return (ObjectName[]) _dataSources.toArray(new ObjectName[_dataSources.size()]);
    }

    public Stats getStats() {
        // Returns the live instance rather than a copy, so callers holding it see stats added
        // afterwards.
        return _stats;
    }

    /**********************************************
     *
     * MBean Methods
     *
     **********************************************/    
    public void registerMBean(MBeanServer mBeanServer) throws Exception {
        String mName = "registerMBean(mBeanServer): ";
        _logger.debug(mName);
    
        RequiredModelMBean modelMBean = null;
        ModelMBeanInfoSupport modelMBeanInfo = null;
        ObjectName objectName = null;
    
        try {
            // Read once so that registration and the log messages use the same name.
            objectName = getObjectName();
                
            Descriptor mbeanDescriptor = new DescriptorSupport(
                "name=" + objectName,
                "descriptorType=mbean",
                "displayName=" + objectName,
                "log=F",
                "logfile=jmxmain.log",
                "currencyTimeLimit=5");
      
            //create attributes
            Vector mbeanAttributes = new Vector();
          
            Descriptor statsDesc = new DescriptorSupport();
            statsDesc.setField("name", "stats");
            statsDesc.setField("descriptorType", "attribute");
            statsDesc.setField("displayName", "stats");
            // RequiredModelMBean reads the attribute by invoking the operation named in getMethod.
            // That is why a matching getStats operation is added to the operations list; without
            // it, reading the attribute fails.
            statsDesc.setField("getMethod", "getStats");
            // The flags make the attribute readable, not writable, and not an is-style getter.
            mbeanAttributes.add(
                new ModelMBeanAttributeInfo("stats", 
                    Stats.class.getName(), "Statistics interface.", true, false, false, statsDesc)); 

            Descriptor dataSourcesDesc = new DescriptorSupport();
            dataSourcesDesc.setField("name", "dataSources");
            dataSourcesDesc.setField("descriptorType", "attribute");
            dataSourcesDesc.setField("displayName", "DataSources");
            // Needs the getDataSources operation below for the same reason the stats attribute
            // needs getStats.
            dataSourcesDesc.setField("getMethod", "getDataSources");
            mbeanAttributes.add(
                new ModelMBeanAttributeInfo("dataSources", 
                    ObjectName[].class.getName(), "Data Sources", 
                    true, false, false, dataSourcesDesc)); 
    
            //add common attributes
            mbeanAttributes.addAll(super.getModelMBeanAttributeInfo());
      
            //create operations
            Vector mbeanOperations = new Vector();
        
            mbeanOperations.add(
                new ModelMBeanOperationInfo("getStats",  //  The operation name in String form
                    "Get the JVM Stats object", //  A String describing the operation
                    new MBeanParameterInfo[0],  //  The signature of the operation in the form of an array of MBeanParameterInfo objects
                    Stats.class.getName(), //  The Java return type of the operation
                    MBeanOperationInfo.INFO)); //  The impact of the operation 

            mbeanOperations.add(
                new ModelMBeanOperationInfo("getDataSources",  //  The operation name in String form
                    "Get Data Sources", //  A String describing the operation
                    new MBeanParameterInfo[0],  //  The signature of the operation in the form of an array of MBeanParameterInfo objects
                    ObjectName[].class.getName(), //  The Java return type of the operation
                    MBeanOperationInfo.INFO)); //  The impact of the operation 

            mbeanOperations.addAll(super.getModelMBeanOperationInfo());
      
            // The description is built from the resource name; for a name OraclePool it becomes
            // "JDBCResource [OraclePool]". No constructors or notifications are advertised.
            modelMBeanInfo = new ModelMBeanInfoSupport(
                this.getClass().getName(),
                MessageFormat.format("JDBCResource [{0}]", new String[]{getName()}),
                (ModelMBeanAttributeInfo[]) mbeanAttributes.toArray(
                    new ModelMBeanAttributeInfo[0]),
                new ModelMBeanConstructorInfo[0], 
                (ModelMBeanOperationInfo[]) mbeanOperations.toArray(
                    new ModelMBeanOperationInfo[0]), 
                new ModelMBeanNotificationInfo[0]);
        }       
        catch(Exception e) {
            // A failure while building the metadata is logged with its stack trace and rethrown,
            // so the registration step is never reached.
            _logger.debug(mName + "\nException building Model MBean: " + e.getMessage(), e);
            throw e;
        }       
      

        try {
            modelMBean = new RequiredModelMBean(modelMBeanInfo);
            // "ObjectReference" makes the model MBean invoke the mapped getters and operations
            // directly on this instance.
            modelMBean.setManagedResource(this,"ObjectReference");
            // If the name is already registered, the server throws InstanceAlreadyExistsException,
            // which the catch below logs and rethrows.
            mBeanServer.registerMBean(modelMBean, objectName);
        }
        catch(Exception e) {
            _logger.debug(mName + "Exception registering mbeanObjectName [" + objectName + "]: " + e.getMessage());
            throw e;
        }
        _logger.debug(mName + objectName + " registered with MBean server [" + mBeanServer + "]");
        // Reached only when registration succeeded, because both catch blocks rethrow.
        registerWithParent();  //tell parent object to get registered

    }

    public void addChild(ObjectName elem) {
        if (elem == null) {
            _logger.error("Child Object is null");
            return;
        }
        // getKeyProperty returns null when the name has no j2eeType key. The null then fails the
        // equals test and the child is ignored.
        String type = elem.getKeyProperty("j2eeType");
        if ("JDBCDataSource".equals(type)) {
            _logger.debug("Adding JDBCResource [" + getObjectName() + 
                "] module child [" + elem + "]");
            // There is no duplicate check, so adding the same name twice stores two entries.
            _dataSources.add(elem);
        }
        else {
            _logger.debug("Cannot add child with type: " + type);
        }
    }
    
    public void removeChild(ObjectName elem) {
        _logger.debug("Removing JDBCResource [" + getObjectName() + 
            "] module child [" + elem + "]");
        // Removes only the first equal entry. An absent name leaves the vector unchanged, and
        // after a duplicate add one entry remains.
        _dataSources.removeElement(elem);
    }

    /**********************************************
     *
     * Additional methods for adding events
     *
     **********************************************/
    public void addJDBCConnectionPoolStats(JDBCConnectionPoolStats stats) {
        // Delegates into the shared stats object, so the result shows up through getStats.
        _stats.addJDBCConnectionPoolStats(stats);
    }
    
    public void addJDBCConnectionStats(JDBCConnectionStats stats) {
        _stats.addJDBCConnectionStats(stats);
    }

}
