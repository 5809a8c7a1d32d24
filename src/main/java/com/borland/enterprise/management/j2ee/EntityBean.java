package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.EntityBeanStats;
import com.borland.enterprise.management.j2ee.statistics.RangeStatistic;
import com.borland.enterprise.xml.api.IEnterpriseBean;

import java.text.MessageFormat;
import java.util.Vector;

import javax.management.Descriptor;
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
 * This MBean is a Model MBean that implements <a href="package-summary.html">JSR77</a>
 * JMX management model for EntityBean j2eeTypes. 
 *
 */
public class EntityBean extends EJB
{
  /**
   * The j2eeType of this managed object.  
   *
   */
  public static final String J2EE_TYPE = "EntityBean";
  private static final Logger _logger = Logger.getLogger( EntityBean.class);
  private EntityBeanStats _stats = null;

  /**
   *  Constructs a javax.management.j2ee.EntityBean
   * @param    bean bean
   * @param    domainName name of management domain
   * @param    beanName name of the bean
   * @param    parentObjectName JMX object name of the bean's parent
   */
  public EntityBean( IEnterpriseBean bean, 
    String domainName, 
    String beanName,
    ObjectName parentObjectName )
    throws MalformedObjectNameException
  {
    // The j2eeType is always EntityBean here, whatever kind of bean the caller passes in.
    super( bean, domainName, J2EE_TYPE, beanName, parentObjectName);
    // Created once per instance. getStats refreshes and returns this same object on every call, so
    // a caller holding it sees its values change on the next call.
    _stats = new EntityBeanStats();
  }

  /**
   * Creates a JMX ModelMBean facade for a {@link IEnterpriseBean} and registers it with the
   * specified mBeanServer.  
   *
   * @return   the created EntityBean
   * @param    bean specific bean
   * @param    mBeanServer
   * @param    domainName name of the domain for this mbean
   * @param    beanName name of the bean
   * @param    parentObjectName parent object name
   */
  public static EntityBean createMBean( IEnterpriseBean bean, MBeanServer mBeanServer, String domainName, String beanName,
                                    ObjectName parentObjectName)
    throws Exception
  {
    _logger.debug( "Creating EntityBean [" + beanName + "]");
    EntityBean mBean = new EntityBean( bean,
                                   domainName,
                                   beanName, parentObjectName);
    // Registration runs only after construction completes. Any failure propagates, so no instance
    // is returned.
    mBean.registerMBean( mBeanServer);
    return mBean;
  }


  /**
   * JSR77 attribute accessor method
   *
   * Get the <a href=package-summary.html>JSR77</a> perf object which contains all the perf
   * <a href=statistics/package-summary.html>stats</a> for this bean.
   *
   * @return   javax.management.j2ee.statistics.EntityBeanStats
   */
  public Stats getStats()
  {
    ((RangeStatistic) _stats.getPooledCount()).setCurrent( getStatsPooledCount());
    ((RangeStatistic) _stats.getReadyCount()).setCurrent( getStatsReadyCount());
    // The pooled and ready counts are pushed in before the superclass populates its part, so both
    // parts are current when the object is returned.
    super.populateStats( _stats);
    return _stats;
  }

  /**
   * JSR77 attribute accessor method
   *
   * Gets the current number of EntityBean instances in the Pooled state
   *
   * @return   long
   */
  public long getStatsPooledCount()
  {
    return 0;
  }

  /**
   * JSR77 attribute accessor method
   *
   * Gets the current number of EntityBean cache in Ready state.
   *
   * @return   long
   */
  public long getStatsReadyCount()
  {
    return 0;
  }

  /**
   * Builds the model MBean info, wraps this object in a RequiredModelMBean and registers it under
   * getObjectName(). The parent is told only after that succeeds. Build and register failures are
   * logged and rethrown.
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
        "log=T",
        "logfile=jmxmain.log",
        "currencyTimeLimit=5"
      } );

      Vector attributes = new Vector();
      // STATS
      Descriptor statsDescriptor = new DescriptorSupport();
      statsDescriptor.setField( "name", "stats");
      statsDescriptor.setField( "descriptorType", "attribute");
      statsDescriptor.setField( "displayName", "stats");
      // RequiredModelMBean reads this attribute by invoking the named operation, so getStats must
      // also appear in the operations list below.
      statsDescriptor.setField( "getMethod", "getStats");
      // Readable, not writable, and not an is-style getter.
      attributes.add( new ModelMBeanAttributeInfo( "stats",
        Stats.class.getName(), "Statistics interface.",
        true, false, false, statsDescriptor));

      // STATSREADYCOUNT
      Descriptor statsreadycountDescriptor = new DescriptorSupport();
      statsreadycountDescriptor.setField( "name", "statsReadyCount");
      statsreadycountDescriptor.setField( "descriptorType", "attribute");
      statsreadycountDescriptor.setField( "displayName", "statsReadyCount");
      statsreadycountDescriptor.setField( "getMethod", "getStatsReadyCount");
      attributes.add( new ModelMBeanAttributeInfo( "statsReadyCount",
        long.class.getName(), "Number of bean instances in the ready state",
        true, false, false, statsreadycountDescriptor));

      // STATSPOOLEDCOUNT
      Descriptor statspooledcountDescriptor = new DescriptorSupport();
      statspooledcountDescriptor.setField( "name", "statsPooledCount");
      statspooledcountDescriptor.setField( "descriptorType", "attribute");
      statspooledcountDescriptor.setField( "displayName", "statsPooledCount");
      statspooledcountDescriptor.setField( "getMethod", "getStatsPooledCount");
      attributes.add( new ModelMBeanAttributeInfo( "statsPooledCount",
        long.class.getName(), "Number of bean instances in the pooled state",
        true, false, false, statspooledcountDescriptor));

      // JSR77::J2EEManagedObject
      attributes.addAll( super.getModelMBeanAttributeInfo());

      Vector operations = new Vector();
      // GETSTATS
      MBeanParameterInfo[] paramsArray0 =
      {
      };
      // INFO marks a read-only call with no side effects.
      operations.add( new ModelMBeanOperationInfo( "getStats",
        "Get the JVM Stats object", paramsArray0, Stats.class.getName(), ModelMBeanOperationInfo.INFO));
      operations.add( new ModelMBeanOperationInfo( "getStatsReadyCount",
        "Get the ready count", paramsArray0, long.class.getName(), ModelMBeanOperationInfo.INFO));
      operations.add( new ModelMBeanOperationInfo( "getStatsPooledCount",
        "Get the pooled count", paramsArray0, long.class.getName(), ModelMBeanOperationInfo.INFO));

      // JSR77::J2EEManagedObject
      operations.addAll( super.getModelMBeanOperationInfo());


      // getClass() keeps the runtime class name if a subclass registers through this method.
      mmbi = new ModelMBeanInfoSupport( getClass().getName(),
        MessageFormat.format( "Entity Bean [{0}]", new Object[]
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
      // Logged with the stack trace and rethrown. Nothing has been registered yet.
      _logger.debug( methodName + "\nException building Model MBean: " + e.getMessage(), e);
      throw e;
    }

    try
    {
      RequiredModelMBean mBean = new RequiredModelMBean( mmbi);
      // ObjectReference makes the MBean invoke methods on this instance directly.
      mBean.setManagedResource( this, "ObjectReference");
      // Register the management bean
      mBeanServer.registerMBean( mBean, mbeanObjectName);
    }
    catch ( Exception e)
    {
      // Unlike the build step, this log omits the stack trace. The exception itself is still
      // rethrown.
      _logger.debug( methodName + "Exception registering mbeanObjectName [" + mbeanObjectName + "]: " + e.getMessage());
      throw e;
    }
    _logger.debug( methodName + mbeanObjectName + " registered with MBean server [" + mBeanServer + "]");
    // Runs only after a successful registration. It logs and swallows its own errors, so a missing
    // parent never fails this method.
    registerWithParent();
  }
}
