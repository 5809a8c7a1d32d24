package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.JMSConnectionPoolStats;
import com.borland.enterprise.management.j2ee.statistics.JMSConnectionStats;
import com.borland.enterprise.management.j2ee.statistics.JMSStats;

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
 * A JMX managed resource that keeps the ObjectNames of its JMSConnectionFactory children and
 * exposes its JMSStats. Both are published through a RequiredModelMBean bound to this object.
 */
public class JMSResource extends J2EEResource implements StatisticsProvider {
    private static final Logger _logger =
            Logger.getLogger(com.borland.enterprise.management.j2ee.JMSResource.class);
    public static final String J2EE_TYPE = "JMSResource";
    private Vector _connectionFactories = new Vector();
    /**
     * There is one stats object for the resource's lifetime, and getStats returns it directly.
     * Added pool stats therefore show up in references callers already hold.
     */
    private JMSStats _stats = new JMSStats();

    /*
     * constructor
     */
    public JMSResource(String switchTag, String parentName, String name, ObjectName parentON)
            throws MalformedObjectNameException {
        super(switchTag, parentName, name, parentON);
    }

    /**********************************************
     *
     * Bean get/set methods
     *
     **********************************************/
    public ObjectName[] getConnectionFactories() {
        // The caller gets a new array each time, empty when there are no factories. Writing into
        // it leaves the stored list as it was.
        return (ObjectName[]) _connectionFactories.toArray(new ObjectName[_connectionFactories.size()]);
    }

    public Stats getStats() {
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
            statsDesc.setField("getMethod", "getStats");
            // The flags mark the attribute readable, not writable, and not an "is" getter.
            mbeanAttributes.add(
                new ModelMBeanAttributeInfo("stats", 
                    Stats.class.getName(), "Statistics interface.", true, false, false, statsDesc)); 

            Descriptor connFacDesc = new DescriptorSupport();
            connFacDesc.setField("name", "connectionFactories");
            connFacDesc.setField("descriptorType", "attribute");
            connFacDesc.setField("displayName", "Connection Factories");
            connFacDesc.setField("getMethod", "getConnectionFactories");
            mbeanAttributes.add(
                new ModelMBeanAttributeInfo("connectionFactories", 
                    ObjectName[].class.getName(), "Connection Factories", 
                    true, false, false, connFacDesc)); 
    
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
                new ModelMBeanOperationInfo("getConnectionFactories",  //  The operation name in String form
                    "Get Connection Factories", //  A String describing the operation
                    new MBeanParameterInfo[0],  //  The signature of the operation in the form of an array of MBeanParameterInfo objects
                    ObjectName[].class.getName(), //  The Java return type of the operation
                    MBeanOperationInfo.INFO)); //  The impact of the operation 

            // Registering these add methods as operations lets JMX clients push statistics in
            // through the MBean server rather than only read them.
            mbeanOperations.add(
                new ModelMBeanOperationInfo("addJMSConnectionStats",  //  The operation name in String form
                    "Add JMSConnectionStats", //  A String describing the operation
                    new MBeanParameterInfo[]{ 
                        new MBeanParameterInfo(
                            "stats",
                            JMSConnectionStats.class.getName(),
                            "Connection Stats") },  //  The signature of the operation in the form of an array of MBeanParameterInfo objects
                    "void", //  The Java return type of the operation
                    MBeanOperationInfo.INFO)); //  The impact of the operation 

            mbeanOperations.add(
                new ModelMBeanOperationInfo("addJMSConnectionPoolStats",  //  The operation name in String form
                    "Add JMSConnectionPoolStats", //  A String describing the operation
                    new MBeanParameterInfo[]{ 
                        new MBeanParameterInfo(
                            "stats",
                            JMSConnectionPoolStats.class.getName(),
                            "ConnectionPool Stats") },  //  The signature of the operation in the form of an array of MBeanParameterInfo objects
                    "void", //  The Java return type of the operation
                    MBeanOperationInfo.INFO)); //  The impact of the operation 

            // Inherited operations are appended last, after this class's own.
            mbeanOperations.addAll(super.getModelMBeanOperationInfo());
      
            modelMBeanInfo = new ModelMBeanInfoSupport(
                this.getClass().getName(),
                MessageFormat.format("JMSResource [{0}]", new String[]{getName()}),
                (ModelMBeanAttributeInfo[]) mbeanAttributes.toArray(
                    new ModelMBeanAttributeInfo[0]),
                new ModelMBeanConstructorInfo[0], 
                (ModelMBeanOperationInfo[]) mbeanOperations.toArray(
                    new ModelMBeanOperationInfo[0]), 
                new ModelMBeanNotificationInfo[0]);
        }       
        catch(Exception e) {
            _logger.debug(mName + "\nException building Model MBean: " + e.getMessage(), e);
            // The exception is rethrown as is. No MBean has been registered yet.
            throw e;
        }       
      

        try {
            modelMBean = new RequiredModelMBean(modelMBeanInfo);
            // "ObjectReference" makes the RequiredModelMBean invoke attribute getters and
            // operations on this instance by name. Every operation name registered above must
            // match a public method of this class.
            modelMBean.setManagedResource(this,"ObjectReference");
            mBeanServer.registerMBean(modelMBean, objectName);
        }
        catch(Exception e) {
            _logger.debug(mName + "Exception registering mbeanObjectName [" + objectName + "]: " + e.getMessage());
            throw e;
        }
        _logger.debug(mName + objectName + " registered with MBean server [" + mBeanServer + "]");
        // This runs only after the server has accepted the MBean. If building or registering
        // fails, the exception is rethrown and the parent is not told.
        registerWithParent();  //tell parent object to get registered

    }

    public void addChild(ObjectName elem) {
        if (elem == null) {
            _logger.error("Child Object is null");
            return;
        }
        String type = elem.getKeyProperty("j2eeType");
        // Only ObjectNames whose j2eeType key is JMSConnectionFactory are kept. Names without the
        // key yield null from getKeyProperty and are logged and skipped like any other type.
        // Duplicates are stored again.
        if ("JMSConnectionFactory".equals(type)) {
            _logger.debug("Adding JMSResource [" + getObjectName() + 
                "] module child [" + elem + "]");
            _connectionFactories.add(elem);
        }
        else {
            _logger.debug("Cannot add child with type: " + type);
        }
    }
    
    public void removeChild(ObjectName elem) {
        _logger.debug("Removing JMSResource [" + getObjectName() + 
            "] module child [" + elem + "]");
        // Only the first equal entry is removed. Removing an unknown name has no effect.
        _connectionFactories.removeElement(elem);
    }

    /**********************************************
     *
     * Additional methods for adding events
     *
     **********************************************/
    public void addJMSConnectionPoolStats(JMSConnectionPoolStats stats) {
        // Stats are collected into the single _stats object, not kept per connection factory.
        _stats.addJMSConnectionPoolStats(stats);
    }
    
    public void addJMSConnectionStats(JMSConnectionStats stats) {
    }

}
