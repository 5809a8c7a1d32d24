package com.borland.enterprise.management.j2ee;

import java.text.MessageFormat;
import java.util.Vector;

import javax.management.Descriptor;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;

import org.apache.log4j.Logger;

/**
 * Managed object for a JDBC driver. It extends J2EEManagedObject directly, not J2EEResource, so
 * its object name gets only the j2eeType and name keys and no parent key.
 */
public class JDBCDriver extends J2EEManagedObject
{
  private static final Logger _logger = Logger.getLogger( JDBCDriver.class);
  public static final String J2EE_TYPE = "JDBCDriver";

  /**
   *  Constructs a javax.management.j2ee.JDBCDriver
   * @param    domainName name of management domain
   * @param    j2eeType j2eeType
   * @param    name name of driver
   * @param    objectName JMX ObjectName of JDBCResource
   */
  public JDBCDriver( String domainName, String j2eeType, String name, ObjectName objectName)
    throws MalformedObjectNameException
  {
    // The j2eeType comes from the caller; J2EE_TYPE is not applied here.
    super( domainName, j2eeType, name, objectName);
  }

  /**
   * Exposes only the base J2EEManagedObject attributes and declares no operations. Build and
   * register failures are logged and rethrown, and the parent is told only after registration
   * succeeds.
   */
  public void registerMBean( MBeanServer mBeanServer)
    throws Exception
  {
    String methodName = "registerMBean(mBeanServer): ";
    _logger.debug( methodName);
    ModelMBeanInfoSupport mmbi = null;
    ObjectName mbeanObjectName = null;
    try
    {
      mbeanObjectName = getObjectName();
      Descriptor mmbiDescriptor = new DescriptorSupport( new String[]
      {
        "name=" + mbeanObjectName,
        "descriptorType=mbean",
        "displayName=" + mbeanObjectName,
        "log=F",
        "logfile=jmxmain.log",
        "currencyTimeLimit=5"
      } );

      Vector attributes = new Vector();
      // JSR77::J2EEManagedObject
      attributes.addAll( super.getModelMBeanAttributeInfo());

      Vector operations = new Vector();


      mmbi = new ModelMBeanInfoSupport( getClass().getName(),
        MessageFormat.format( "JDBCDriver [{0}]", new Object[]
        {
          getName()
        }),
      (ModelMBeanAttributeInfo[]) attributes.toArray( new ModelMBeanAttributeInfo[attributes.size()]),
      new ModelMBeanConstructorInfo[]
      {
      },
      (ModelMBeanOperationInfo[]) operations.toArray( new ModelMBeanOperationInfo[operations.size()]),
      new ModelMBeanNotificationInfo[]
      {
      });
    }
    catch ( Exception e)
    {
      _logger.debug( methodName + "\nException building Model MBean: " + e.getMessage(), e);
      throw e;
    }

    try
    {
      RequiredModelMBean mBean = new RequiredModelMBean( mmbi);
      // ObjectReference makes the MBean call methods on this instance directly.
      mBean.setManagedResource( this, "ObjectReference");
      // Register the management bean
      mBeanServer.registerMBean( mBean, mbeanObjectName);
    }
    catch ( Exception e)
    {
      _logger.debug( methodName + "Exception registering mbeanObjectName [" + mbeanObjectName + "]: " + e.getMessage());
      throw e;
    }
    _logger.debug( methodName + mbeanObjectName + " registered with MBean server [" + mBeanServer + "]");
    // Logs and swallows its own errors, so a missing parent never fails registration.
    registerWithParent();
  }
}
