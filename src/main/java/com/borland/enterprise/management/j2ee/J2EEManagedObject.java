package com.borland.enterprise.management.j2ee;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.management.Descriptor;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * Base class of the JSR77 managed objects; reports whether EventProvider,
 * StatisticsProvider or StateManageable is implemented.
 *
 */
public class J2EEManagedObject implements Serializable
{
  private static final Logger _logger = Logger.getLogger( J2EEManagedObject.class);
  private String _domainName = null;
  private String _name = null;
  private ObjectName _objectName = null;
  private ObjectName _parentObjectName = null;

  /**
   *  Constructs a J2EEManagedObject
   * @param    domainName name of management domain
   * @param    objectType type property
   * @param    name name property
   */
  public J2EEManagedObject( String domainName, String objectType, String name)
    throws MalformedObjectNameException
  {
    // Managed object without a parent
    Hashtable properties = new Hashtable();
    // Hashtable rejects null values, so a null objectType or name throws NullPointerException
    // before the ObjectName is built.
    properties.put( "j2eeType", objectType);
    properties.put( "name", name);
    _domainName = domainName;
    _name = name;
    // Top-level form: the name has only the j2eeType and name keys.
    _objectName = new ObjectName( domainName, properties);
    _parentObjectName = null;
  }

  /**
   *  Constructs a J2EEManagedObject
   * @param    domainName name of management domain
   * @param    objectType type property
   * @param    name name property
   * @param    parentObjectName parent JMX ObjectName
   */
  public J2EEManagedObject( String domainName, String objectType, String name, ObjectName parentObjectName)
    throws MalformedObjectNameException
  {
    // These fields must be set before getParentKeyProps() below, because overrides read
    // getParentObjectName() from inside this constructor.
    _domainName = domainName;
    _name = name;
    _parentObjectName = parentObjectName;

    Hashtable properties = new Hashtable();
    properties.put( "j2eeType", objectType);
    properties.put( "name", name);
    // Added last, so a parent key named j2eeType or name would overwrite the values put above.
    properties.putAll( getParentKeyProps());
    _logger.debug( "Managed Object Name props [" + properties + "]");
    _objectName = new ObjectName( domainName, properties);
  }

  /**
   * Detaches from the parent first, then from the MBean server. Both steps log and swallow errors,
   * so remove() never throws from them.
   */
  public void remove()
  {
    unregisterFromParent();
    unregisterMBean();
  }

  /**
   * Empty here, so the object name carries no parent keys unless a subclass overrides this. It is
   * called from the constructor, before any subclass fields are initialised.
   */
  public Hashtable getParentKeyProps()
  {
    Hashtable properties = new Hashtable();
    return properties;
  }

  /**
   * Replaces only the cached name. _domainName and _name keep their values, and later parent calls
   * and unregistration use the new name.
   */
  public ObjectName setObjectName( String domainName, Hashtable properties)
    throws MalformedObjectNameException
  {
    _objectName = new ObjectName( domainName, properties);
    return _objectName;
  }
  
  public String getDomainName()
  {
    return _domainName;
  }
  
  public String getName()
  {
    return _name;
  }

  public ObjectName getObjectName()
  {
    return _objectName;
  }

  public ObjectName getParentObjectName()
  {
    return _parentObjectName;
  }
  
  /**
   * JSR77 attribute accessor method
   *
   * Indicates whether StateManageable interface is supported
   *
   * @return   boolean
   */
  public boolean isManageable()
  {
    // Tested on the runtime class, so a subclass reports the capability just by implementing the
    // interface.
    return ( this instanceof StateManageable);
  }

  /**
   * JSR77 attribute accessor method
   *
   * Indicates whether StatisticsProvider interface is supported
   *
   * @return   boolean
   */
  public boolean isStatisticsProvider()
  {
    return ( this instanceof StatisticsProvider);
  }

  /**
   * JSR77 attribute accessor method
   *
   * Indicates whether EventProvider interface is supported
   *
   * @return   boolean
   */
  public boolean isEventProvider()
  {
    return ( this instanceof EventProvider);
  }

  /**
   * Invokes parent MBean's addChild() method to register this object as a child
   */
  public void registerWithParent()
  {
    if ( _parentObjectName != null)
    {
      try
      {
        // A parent name without a name key is skipped without a log entry.
        if ( _parentObjectName.getKeyProperty( "name") != null)
        {
          _logger.debug( "Registering [" + _objectName + "] with parent [" + _parentObjectName + "]");
          // The signature must name ObjectName exactly for the server to resolve addChild. A null
          // MBean server here raises an exception that is caught below.
          getMBeanServer().invoke( _parentObjectName, "addChild",
                                         new Object[] { _objectName },
                                         new String[] { ObjectName.class.getName() } );
        }
      }
      catch ( Exception e)
      {
        // Failures reach only the debug log; the caller is never told.
        _logger.debug( "Unable to register [" + _objectName + "] with parent [" + _parentObjectName + "]", e);
      }
    }
    else
    {
      _logger.debug( "[" + _objectName + "] has no parent to register with");
    }
  }

  /**
   * Invokes parent MBean's removeChild() method to unregister this object as a child
   */
  public void unregisterFromParent()
  {
    if ( _parentObjectName != null)
    {
      try
      {
        if ( _parentObjectName.getKeyProperty( "name") != null)
        {
          _logger.debug( "Unregistering [" + _objectName + "] from parent [" + _parentObjectName + "]");
          getMBeanServer().invoke( _parentObjectName, "removeChild",
                                           new Object[] { _objectName },
                                           new String[] { ObjectName.class.getName() } );
        }
      }
      catch ( Exception e)
      {
        _logger.debug( "Unable to unregister [" + _objectName + "] from parent [" + _parentObjectName + "]", e);
      }
    }
  }

  /**
   * No-op by default. Nothing records the child unless a subclass overrides this.
   */
  public void addChild( ObjectName name)
  {
  }

  public void removeChild( ObjectName name)
  {
  }

  /**
   * Null input gives "", but a name lacking the j2eeType key gives null.
   */
  public static String getJ2EEObjectType( ObjectName objectName)
  {
    String j2eeObjectType = "";
    if ( objectName != null)
    {
      j2eeObjectType = objectName.getKeyProperty( "j2eeType");
    }
    return j2eeObjectType;
  }

  public static String getObjectType( ObjectName objectName)
  {
    String objectType = "";
    if ( objectName != null)
    {
      objectType = objectName.getKeyProperty( "type");
    }
    return objectType;
  }

  /**
   * Each getMethod here must match an operation listed by getModelMBeanOperationInfo, because
   * RequiredModelMBean needs it to read the attribute. A new Vector is returned each call, so
   * callers may append to it.
   */
  public Vector getModelMBeanAttributeInfo()
  {
    Vector attributes = new Vector();
    // OBJECTNAME
    Descriptor objectnameDescriptor = new DescriptorSupport();
    objectnameDescriptor.setField( "name", "objectName");
    objectnameDescriptor.setField( "descriptorType", "attribute");
    objectnameDescriptor.setField( "displayName", "objectName");
    objectnameDescriptor.setField( "getMethod", "getObjectName");
    attributes.add( new ModelMBeanAttributeInfo( "objectName",
      ObjectName.class.getName(), "The object name of the managed object",
      true, false, false, objectnameDescriptor));

    // STATEMANAGEABLE
    Descriptor statemanageableDescriptor = new DescriptorSupport();
    statemanageableDescriptor.setField( "name", "stateManageable");
    statemanageableDescriptor.setField( "descriptorType", "attribute");
    statemanageableDescriptor.setField( "displayName", "stateManageable");
    statemanageableDescriptor.setField( "getMethod", "isManageable");
    attributes.add( new ModelMBeanAttributeInfo( "stateManageable",
      boolean.class.getName(), "Indicates whether this managed object implements the StateManageable model",
      true, false, false, statemanageableDescriptor));

    // STATISTICSPROVIDER
    Descriptor statsproviderDescriptor = new DescriptorSupport();
    statsproviderDescriptor.setField( "name", "statisticsProvider");
    statsproviderDescriptor.setField( "descriptorType", "attribute");
    statsproviderDescriptor.setField( "displayName", "statisticsProvider");
    statsproviderDescriptor.setField( "getMethod", "isStatisticsProvider");
    attributes.add( new ModelMBeanAttributeInfo( "statisticsProvider",
      boolean.class.getName(), "Indicates whether this managed object supports the StatisticsProvider model",
      true, false, false, statsproviderDescriptor));

    // EVENTPROVIDER
    Descriptor eventproviderDescriptor = new DescriptorSupport();
    eventproviderDescriptor.setField( "name", "eventProvider");
    eventproviderDescriptor.setField( "descriptorType", "attribute");
    eventproviderDescriptor.setField( "displayName", "eventProvider");
    eventproviderDescriptor.setField( "getMethod", "isEventProvider");
    attributes.add( new ModelMBeanAttributeInfo( "eventProvider",
      boolean.class.getName(), "Indicates whether this managed object implements the EventProvider model",
      true, false, false, eventproviderDescriptor));
    return attributes;
  }

  public Vector getModelMBeanOperationInfo()
  {
    Vector operations = new Vector();
    // GETOBJECTNAME
    MBeanParameterInfo[] paramsArray1 =
    {
    };
    // One empty parameter array is shared by all the no-argument operations.
    operations.add( new ModelMBeanOperationInfo( "getObjectName",
      "Get the object name of the managed object", paramsArray1, ObjectName.class.getName(), ModelMBeanOperationInfo.INFO));

    // isManageable
    operations.add( new ModelMBeanOperationInfo( "isManageable",
      "Does this managed object implement the StateManageable model", paramsArray1, boolean.class.getName(), ModelMBeanOperationInfo.INFO));

    // isStatisticsProvider
    operations.add( new ModelMBeanOperationInfo( "isStatisticsProvider",
      "Does this managed object support the StatisticsProvider model", paramsArray1, boolean.class.getName(), ModelMBeanOperationInfo.INFO));

    // isEventProvider
    operations.add( new ModelMBeanOperationInfo( "isEventProvider",
      "Does this managed object support the EventProvider model", paramsArray1, boolean.class.getName(), ModelMBeanOperationInfo.INFO));

    // ADDCHILD
    MBeanParameterInfo[] paramsArray3 =
    {
      new MBeanParameterInfo( "childObjectName", ObjectName.class.getName(), "new child ObjectName"),
    };
    // ACTION, since it changes state rather than only reading it.
    operations.add( new ModelMBeanOperationInfo( "addChild",
      "Add a child to this managed object", paramsArray3, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));

    // REMOVECHILD
    MBeanParameterInfo[] paramsArray4 =
    {
      new MBeanParameterInfo( "childObjectName", ObjectName.class.getName(), "child ObjectName"),
    };
    operations.add( new ModelMBeanOperationInfo( "removeChild",
      "Remove a child from this managed object", paramsArray4, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));

    // REMOVE
    MBeanParameterInfo[] paramsArray2 =
    {
    };
    operations.add( new ModelMBeanOperationInfo( "remove",
      "Remove this managed object", paramsArray2, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));

    return operations;
  }

  public void unregisterMBean( MBeanServer mBeanServer)
  {
    try
    {
      // The isRegistered check makes repeated calls a no-op. A null server throws inside the try
      // and is only logged.
      if ( ( getObjectName() != null) && mBeanServer.isRegistered( getObjectName()))
      {
        mBeanServer.unregisterMBean( getObjectName());
      }
      // Logged even when the name was not registered.
      _logger.debug( "unregistered [" + getObjectName() + "] from MBean Server");
    }
    catch ( Exception e)
    {
      _logger.debug( "Could not unregister [" + getObjectName() + "] from MBean Server", e);
    }
  }

  public void unregisterMBean()
  {
    unregisterMBean( getMBeanServer());
  }

  /**
   * Looks the server up in JNDI on every call, and returns null instead of throwing when the
   * lookup fails.
   */
  public static MBeanServer getMBeanServer()
  {
    MBeanServer mBeanServer = null;
    try
    {
      InitialContext initialContext = new InitialContext();
      // Resolves only where this name is bound in the component environment.
      mBeanServer = (MBeanServer) initialContext.lookup( "java:comp/env/jmx/MBeanServer");
    }
    catch ( Exception e)
    {
      _logger.debug( "Unable to find MBeanServer Initial Context: ", e);
    }
    return mBeanServer;
  }
}
