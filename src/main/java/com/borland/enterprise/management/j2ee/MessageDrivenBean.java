/*
 * Publishes a message-driven bean as a JMX model MBean built on the EJB base class. The
 * createMBean factory constructs the bean and immediately registers it. getStats refreshes one
 * long-lived statistics object in place on each call: it sets the message count from
 * getStatsMessageCount, then lets EJB fill the common fields. registerMBean exposes the stats and
 * message-count attributes through matching getter operations, plus everything EJB contributes. It
 * then wraps this instance in a RequiredModelMBean, registers it under the bean's ObjectName and
 * finally registers with the parent.
 */
package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.CountStatistic;
import com.borland.enterprise.management.j2ee.statistics.MessageDrivenBeanStats;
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

public class MessageDrivenBean extends EJB {
    public static final String J2EE_TYPE = "MessageDrivenBean";
    private static final Logger _logger =
            Logger.getLogger(
                    com.borland.enterprise.management.j2ee.MessageDrivenBean.class);
    /**
     * Assigned in the constructor and never replaced afterwards, so every getStats call updates
     * and returns this same object.
     */
    private MessageDrivenBeanStats _stats = null;
    
    /*
     * constructor
     */
    public MessageDrivenBean(IEnterpriseBean bean, String switchTag, String beanName, ObjectName parentON)
            throws MalformedObjectNameException {
        // Passes this class's J2EE_TYPE as the type argument to the EJB constructor.
        super(bean, switchTag, J2EE_TYPE, beanName, parentON);
        _stats = new MessageDrivenBeanStats();
    }

    /**
     * Constructs and registers in one step. If registerMBean throws, the exception propagates and
     * no bean is returned, so callers never receive an unregistered instance from here.
     */
    public static MessageDrivenBean createMBean(IEnterpriseBean bean, MBeanServer mBeanServer, String switchTag,
            String beanName, ObjectName parentON) throws Exception {
        _logger.debug("Creating MessageDrivenBean [" + beanName + "]");
        MessageDrivenBean mdb = new MessageDrivenBean(bean, switchTag, beanName, parentON);                    
        mdb.registerMBean(mBeanServer);
        return mdb;
    }

    /**********************************************
     *
     * Bean get/set methods
     *
     **********************************************/
    public Stats getStats() {
        // The cast to the package's CountStatistic gives access to setCount. The message count is
        // written first, and populateStats then fills the inherited EJB fields on the same object
        // before it is returned.
        CountStatistic cs = (CountStatistic) _stats.getMessageCount();
        cs.setCount(getStatsMessageCount());
        super.populateStats(_stats);
        return _stats;
    }
    
    /**
     * Serves both as the statsMessageCount attribute's getter and as the source that getStats
     * copies into the message-count statistic.
     */
    public long getStatsMessageCount() {
        return 0;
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
                "log=T",
                "logfile=jmxmain.log",
                "currencyTimeLimit=5");
      
            //create attributes
            Vector mbeanAttributes = new Vector();
          
            Descriptor statsDesc = new DescriptorSupport();
            statsDesc.setField("name", "stats");
            statsDesc.setField("descriptorType", "attribute");
            statsDesc.setField("displayName", "stats");
            // RequiredModelMBean reads this attribute by invoking the operation named in
            // getMethod, so getStats must also be listed among the operations.
            statsDesc.setField("getMethod", "getStats");
            mbeanAttributes.add(
                new ModelMBeanAttributeInfo("stats", 
                    Stats.class.getName(), "Statistics interface.", true, false, false, statsDesc)); 

            Descriptor messageDesc = new DescriptorSupport();
            messageDesc.setField("name", "statsMessageCount");
            messageDesc.setField("descriptorType", "attribute");
            messageDesc.setField("displayName", "statsMessageCount");
            // Relies on the getStatsMessageCount operation added below, for the same reason as the
            // stats attribute.
            messageDesc.setField("getMethod", "getStatsMessageCount");
            mbeanAttributes.add(
                new ModelMBeanAttributeInfo("statsMessageCount", 
                    long.class.getName(), "Number of messages received", 
                    true, false, false, messageDesc)); 
    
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
            mbeanOperations.add(new ModelMBeanOperationInfo("getStatsMessageCount", "Get the message count",
                    new MBeanParameterInfo[0], long.class.getName(), MBeanOperationInfo.INFO));

            mbeanOperations.addAll(super.getModelMBeanOperationInfo());
      
            modelMBeanInfo = new ModelMBeanInfoSupport(
                this.getClass().getName(),
                MessageFormat.format("Message Driven Bean [{0}]", new String[]{getName()}),
                (ModelMBeanAttributeInfo[]) mbeanAttributes.toArray(
                    new ModelMBeanAttributeInfo[0]),
                new ModelMBeanConstructorInfo[0], 
                (ModelMBeanOperationInfo[]) mbeanOperations.toArray(
                    new ModelMBeanOperationInfo[0]), 
                new ModelMBeanNotificationInfo[0]);
        }       
        catch(Exception e) {
            // Metadata failures are logged with the stack trace and rethrown, so no registration
            // is attempted.
            _logger.debug(mName + "\nException building Model MBean: " + e.getMessage(), e);
            throw e;
        }       


        try {
            modelMBean = new RequiredModelMBean(modelMBeanInfo);
            // "ObjectReference" makes the model MBean call getStats and the other mapped methods
            // on this instance.
            modelMBean.setManagedResource(this,"ObjectReference");
            // A name that is already registered makes the server throw, and the catch below logs
            // and rethrows.
            mBeanServer.registerMBean(modelMBean, objectName);
        }
        catch(Exception e) {
            _logger.debug(mName + "Exception registering mbeanObjectName [" + objectName + "]: " + e.getMessage());
            throw e;
        }
        _logger.debug(mName + objectName + " registered with MBean server [" + mBeanServer + "]");
        // Runs only after a successful registration, because both catch blocks rethrow.
        registerWithParent();  //tell parent object to get registered

    }

}
