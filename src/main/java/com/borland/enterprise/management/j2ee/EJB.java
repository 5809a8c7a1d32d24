package com.borland.enterprise.management.j2ee;

import com.borland.enterprise.management.j2ee.statistics.CountStatistic;
import com.borland.enterprise.management.j2ee.statistics.EJBStats;
import com.borland.enterprise.xml.api.IEnterpriseBean;

import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * The <a href="package-summary.html">JSR77</a> EJB managed object: the part that entity,
 * session and message-driven bean MBeans share.
 */
public abstract class EJB extends J2EEManagedObject
{
  /**
   *  Constructs an EJB
   * @param    ejb the bean's deployment descriptor
   * @param    domainName name of management domain
   * @param    j2eeType j2eeType of the bean
   * @param    name name of the bean
   * @param    parentObjectName JMX ObjectName of the bean's module
   */
  public EJB( IEnterpriseBean ejb, String domainName, String j2eeType, String name, ObjectName parentObjectName)
    throws MalformedObjectNameException
  {
    super( domainName, j2eeType, name, parentObjectName);
  }

  /**
   * The parent's keys other than j2eeType and name, plus the parent's j2eeType as a key whose
   * value is its name: a module J2EEServer=s1,j2eeType=EJBModule,name=m1 gives J2EEServer=s1,EJBModule=m1.
   */
  public Hashtable getParentKeyProps()
  {
    Hashtable properties = new Hashtable( getParentObjectName().getKeyPropertyList());
    properties.put( properties.remove( "j2eeType"), properties.remove( "name"));
    return properties;
  }

  /**
   * Fills the create and remove counts that every EJB type has.
   */
  public void populateStats( EJBStats stats)
  {
    ((CountStatistic) stats.getCreateCount()).setCount( getStatsCreateCount());
    ((CountStatistic) stats.getRemoveCount()).setCount( getStatsRemoveCount());
  }

  public long getStatsCreateCount()
  {
    return 0;
  }

  public long getStatsRemoveCount()
  {
    return 0;
  }
}
