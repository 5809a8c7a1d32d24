package com.borland.enterprise.management.j2ee;

import java.util.Hashtable;
import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

/**
 * This MBean is an abstract class
 *
 */
public abstract class J2EEResource extends J2EEManagedObject
{
  /**
   * The j2eeType of this managed object.  
   *
   */
  public static final String J2EE_TYPE = "J2EEResource";
  private static final Logger _logger = Logger.getLogger( J2EEResource.class);
  
  /**
   *  Constructs a J2EEResource
   * @param    domainName name of management domain
   * @param    j2eeType j2eeType of the resource
   * @param    name name of the resource
   * @param    parentObjectName JMX ObjectName of this resource's parent
   */
  public J2EEResource( String domainName, String j2eeType, String name, ObjectName parentObjectName)
    throws MalformedObjectNameException
  {
    super( domainName, j2eeType, name, parentObjectName);
  }

  public Vector getModelMBeanAttributeInfo()
  {
    Vector attributes = new Vector();
    attributes.addAll( super.getModelMBeanAttributeInfo());

    return attributes;
  }

  public Hashtable getParentKeyProps()
  {
    // Parent props attached to this MBean object name
    Hashtable properties = new Hashtable();
    // Needs a non-null parent. The constructor calls this, so a null parent throws
    // NullPointerException there.
    Hashtable parentProperties = getParentObjectName().getKeyPropertyList();
    // The parent's j2eeType becomes the key and its name the value: a parent with
    // j2eeType=J2EEServer,name=s1 adds J2EEServer=s1. A missing key makes Hashtable.put throw.
    properties.put( (String) parentProperties.get( "j2eeType"), (String) parentProperties.get( "name"));
    return properties;
  }
}
