/*
 * Acts as the invocation handler behind dynamically generated local EJB proxies. An instance built
 * with the public three-argument constructor works as a factory: its newInstance wraps a given
 * identity in a new java.lang.reflect.Proxy, each backed by its own handler. Calls on such a proxy
 * reach invoke, which answers hashCode, equals, toString, getPrimaryKey, isIdentical and
 * getEJBLocalHome inside the handler and forwards every other method to an InvocationTarget along
 * with the identity. The target and entity home are transient, so after deserialization they are
 * looked up again lazily by home name through Global.
 */
package com.mivotro.ejb;

import com.borland.ejb.pm.TrustedPrimaryKey;
import com.mivotro.ejb.deployment.EntityDescriptor;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

import org.apache.log4j.Logger;

public class DynamicLocalStub implements InvocationHandler, Serializable 
{		 
    /**
     * Transient, so these are null after deserialization; target() refills _target from the home
     * named by _homeName, but the class loader, interfaces and constructor are not refilled.
     */
    private transient InvocationTarget _target; 
    private transient Class[] _interfaces;
    private transient ClassLoader _cl;
    /**
     * Constructor of the generated proxy class that takes an InvocationHandler; the public
     * constructor sets it and newInstance uses it to build each proxy.
     */
    private transient Constructor _constructor = null;
    private transient EntityHome _entityHome = null;
    /**
     * Static, so the trusted-key check in newInstance runs for the whole class, not per stub, and
     * its result lands in _isTPK.
     */
    private static boolean _checkForTrustedPKDone = false;
    private static boolean _isTPK = false;
    private static final Boolean _bigYes = Boolean.TRUE;
    private static final Boolean _bigNo = Boolean.FALSE;

   /*********************************************************************
    * 
    * SERIALIZED FIELDS
    *
    *********************************************************************/ 

    private String _homeName;
    /**
     * Identity of the entity this stub stands for; it is passed with every forwarded call, and its
     * wrapped key is the primary key.
     */
    private Bytes _id;


    private static Logger logger = Logger.getLogger(DynamicLocalStub.class);

   /*********************************************************************
    *
    * INSTANCE STATE FIELD STRUCTURES
    *
    *********************************************************************/ 

   /*********************************************************************
    *
    * The hash-code for the instance. Use lazy initialization
    *
    *********************************************************************/ 

    private Integer _computedHashCode = null;
    /**
     * Paired with the null check in proxyHashCode so the cached hash is returned only once it has
     * really been stored.
     */
    private boolean _alreadyComputedHashCode = false;


   /*********************************************************************
    *
    * CLASS STATE FILEDS
    *
    *********************************************************************/

   /*********************************************************************
    *
    * Java initialization of class-state fields.  Load the java.lang.Method
    * objects for native dispatched methods.
    *
    *********************************************************************/

    private static Method hashCodeMethod, _cachedHashCodeMethod, equalsMethod,  
        _cachedEqualsMethod, toStringMethod, _cachedToStringMethod, 
        getPrimaryKeyMethod, _cachedGetPrimaryKeyMethod, isIdenticalMethod,
        _cachedIsIdenticalMethod, getEJBLocalHomeMethod, _cachedGetEJBLocalHomeMethod; 

    static {
        // Resolves the reference Method objects once at class load; invoke compares incoming
        // methods against them to choose a local handler.
        try {
            hashCodeMethod = Object.class.getMethod("hashCode", new Class[] {} );
            equalsMethod = Object.class.getMethod("equals", new Class[] { Object.class } );
            toStringMethod = Object.class.getMethod("toString", new Class[] {} );

            getPrimaryKeyMethod = EJBLocalObject.class.getMethod("getPrimaryKey", new Class[] {} );
            isIdenticalMethod = EJBLocalObject.class.getMethod("isIdentical", new Class[] { EJBLocalObject.class });
            getEJBLocalHomeMethod = EJBLocalObject.class.getMethod("getEJBLocalHome", new Class[] {} ); 
        } catch ( NoSuchMethodException nsme ) {
            // Rethrown as an Error, so a missing method makes class initialization itself fail
            // rather than surfacing later in invoke.
            throw new NoSuchMethodError(nsme.getMessage() );
        }
    }

   /*************************************************************************
    *
    * CONSTRUCTOR
    *
    *************************************************************************/
   public DynamicLocalStub() 
    {}


   /**************************************************************************
    * 
    * Instantiate a new Object that impl the interface and dispatches to the
    * implObj, wrappingId
    *
    **************************************************************************/

    public Object newInstance( Bytes wrappingId ) 
    {
        // Only a factory instance made by the public three-argument constructor has these set; an
        // instance from the no-argument constructor, or one just deserialized, stops here with an
        // Error.
        if ( _cl == null || _interfaces == null || _target == null )
        {
            Global.log("DynamicLocalStub: Error condition, constructor called with one or more null arguments [classLoader = " +
            _cl + ", ejbInterface = " + _interfaces + ", implObject " + _target);
            throw new Error("DynamicLocalStub: Error condition, constructor called with one or more null arguments [classLoader = "
                + _cl + ", ejbInterface = " + _interfaces + ", implObject " + _target );
        }
        // Only the key of the first identity seen is inspected, and afterwards the flag skips the
        // check for every later call.
        if ( !_checkForTrustedPKDone )
            synchronized ( getClass() )
            {
                Object key = wrappingId.getWrappedKey();
                if ( key instanceof TrustedPrimaryKey )
                    _isTPK = true;
            }
                    _checkForTrustedPKDone = true;
        try {
            // The new handler shares class loader, interfaces, target and home name with this
            // factory but carries wrappingId; any reflective failure is reported only as a generic
            // Error.
            return _constructor.newInstance( new Object[] { new DynamicLocalStub( _cl, _interfaces, _target, wrappingId, _homeName ) } );
        } catch ( Exception e) {
            Global.log("Internal Error: Failed to instantiate dynamic stub" );
            throw new Error("Internal Error: Failed to instantiate dynamic stub");
        }
    }


   /**************************************************************************
    *
    * Private constructor for default local stub
    *
    **************************************************************************/

   private DynamicLocalStub( ClassLoader cl, Class[] intf, InvocationTarget impl, Bytes wrappingId, String homeName ) 
    {
        _target = impl;
        _interfaces = intf;
        _cl = cl;
        _id = wrappingId;
        _homeName = homeName;
    }


   /**************************************************************************
    *
    * Create an instance of the dynamic stub
    *
    **************************************************************************/

    public DynamicLocalStub ( Class ejbInterface, InvocationTarget implObject, String homeName ) 
    {
        if ( ejbInterface == null || implObject == null )
        {
            Global.log("DynamicLocalStub: Error condition, constructor called with one or more null arguments ejbInterface = "
                + ejbInterface + ", implObject = " + implObject + ", homeName = " + homeName );
            Error error = new Error("DynamicLocalStub: Error condition, constructor called with one or more null arguments ejbInterface = "
                + ejbInterface + ", implObject = " + implObject + ", homeName = " + homeName );
        }

        // The proxy class is defined in the interface's own class loader, so the interface must be
        // visible from it.
        _cl = ejbInterface.getClassLoader();
        _interfaces = new Class[] { ejbInterface };
        _target = implObject;
        _homeName = homeName;

        if ( _constructor == null )
            synchronized ( DynamicLocalStub.class )
            {
                try {
                    // Proxy classes expose a public constructor taking one InvocationHandler;
                    // keeping it avoids looking it up again for each new proxy.
                    _constructor =  Proxy.getProxyClass( _cl, _interfaces ).getConstructor( new Class[] { InvocationHandler.class }  );
                } catch ( NoSuchMethodException nsme ) {
                    throw new NoSuchMethodError(nsme.getMessage() );
                }
            }
    }


   /***********************************************************************************
    *
    * Implement the InvocationHandler method.
    *
    ***********************************************************************************/

    public Object invoke( Object proxy, Method method, Object []args) throws Throwable 
    {
        Object result = null;

        try {
           // hashCode/equals/toString methods are dispatched natively.
           // note: interface-specific local Objects methods are distinct
           // java.lang.Method objects, and are therefore dispatched remotely.

           if ( method.getDeclaringClass() == Object.class )
            {
                // The cached reference makes later calls a cheap identity check; only the first
                // match needs Method.equals, after which the cache holds that Method.
                if ( _cachedHashCodeMethod == method || method.equals( hashCodeMethod ) )
                {
                    _cachedHashCodeMethod = method;
                    result = proxyHashCode(proxy);
                }
                else if ( _cachedEqualsMethod == method || method.equals( equalsMethod ) )
                {
                    _cachedEqualsMethod = method;
                    // equals has exactly one parameter, so args[0] is the object being compared
                    // with the proxy.
                    result = proxyEquals( proxy, args[0]);
                }
                else if ( _cachedToStringMethod == method || method.equals( toStringMethod ) )
                {
                    _cachedToStringMethod = method;
                    result = proxyToString(proxy);
                }
                else
                {
                    String s = "Unexpected Object method dispatched: " + method;
                    Global.log(s);
                    // InternalError is an Error, so it skips the Exception handler below and
                    // reaches the caller unchanged through the Throwable handler.
                    throw new InternalError(s);
                }
            }
            else if ( method.getDeclaringClass() == EJBLocalObject.class )
            {
                if ( _cachedGetPrimaryKeyMethod == method  || method.equals( getPrimaryKeyMethod ) )
                {
                    _cachedGetPrimaryKeyMethod = method;
                    result = proxyGetPrimaryKey();
                }
                else if ( _cachedIsIdenticalMethod == method || method.equals( isIdenticalMethod ) )
                {
                    _cachedIsIdenticalMethod = method;
                    result = proxyIsIdentical( (EJBLocalObject)args[0] );
                }
                else if ( _cachedGetEJBLocalHomeMethod == method || method.equals( getEJBLocalHomeMethod ) )
                {
                    _cachedGetEJBLocalHomeMethod = method;
                    result = proxyGetEJBLocalHome();
                }
                else result = target().invoke(method, args, _id ); // remaining methods dispatched remotely.
            } // End proxy-EJBLocalObject Methods
            else    // Divert all remaining methods through the remote ref 
            {
                // Business methods of the bean interface are handed to the target with the
                // identity so it can find the right entity.
                result = target().invoke(method, args, _id );
            }

            if ( Global.debug )
                logger.debug("*dp* done  calling the method " + method.getName() );

            return result;
        } catch ( InvocationTargetException ite ) { // rethrowable exception
            if ( Global.debug )
                logger.debug("*dp* done  calling the method " + method.getName() );

            throw ite.getTargetException();
        } catch ( Exception e ) {
            if ( Global.debug )
                logger.debug("*dp* done  calling the method " + method.getName() );

            // Any other Exception, checked or runtime, reaches the caller as an EJBException; an
            // existing EJBException is rethrown as is, and others keep only their message.
            if ( e instanceof javax.ejb.EJBException )
                throw (javax.ejb.EJBException)e;
            else
                throw new javax.ejb.EJBException("Exception was thrown in the dynamic local stub : " + e.getMessage() );
        } catch ( Throwable t ) {
            if ( Global.debug )
                logger.debug("*dp* done  calling the method " + method.getName() );

            throw t;
        }
    }


   /**
    * Dispatch java.lang.Object.hashCode()
    */
    protected Integer proxyHashCode(Object proxy)
    {
       // The returned value is immaterial.  It simply needs to be consistent.

        if ( _alreadyComputedHashCode && _computedHashCode != null )
            return _computedHashCode; 
        else
            synchronized ( this )
            {
                // The hash comes from the identity _id, not the proxy object, and is computed
                // under the handler's lock.
                _computedHashCode = new Integer(_id.hashCode());
                _alreadyComputedHashCode = true;
            }
        return _computedHashCode;
    }

    // java.lang.Object.equals(java.lang.Object)
    protected Boolean proxyEquals(Object proxy, Object other)
    {
        if ( proxy == other )
            return  _bigYes;

        // Null or a non-EJBLocalObject argument is never equal.
        if ( !(other instanceof EJBLocalObject) )
            return _bigNo;
        Object key = ((EJBLocalObject)other).getPrimaryKey();
        Object mykey = proxyGetPrimaryKey();

        // Keys are compared by identity first and then with equals on the other side's key.
        if ( key == mykey || key.equals(mykey) )
            return _bigYes;
        else
            return _bigNo;
    }

    protected String proxyToString(Object proxy)
    { 
        // Uses the same form as Object.toString; proxy.hashCode() goes back through invoke to
        // proxyHashCode, so a hash of 255 gives the suffix "@ff".
        return proxy.getClass().getName() + '@' + Integer.toHexString(proxy.hashCode()); 
    }


   /*********************************************************************************
    *
    * Handlers for java.rmi.javax.ejb.EJBLocalObject methods
    *
    *********************************************************************************/

   /*
    * getPrimayrKey
    */

    protected Object proxyGetPrimaryKey()
    {
        // The wrapped key may be in trusted form, in which case it is converted below before being
        // returned.
        Object primaryKey = _id.getWrappedKey();


       /*********************************************************************************
        *
        * If the Primary Key is of trusted form, we need to convert the trusted
        * form to old primary key form to support old code that uses
        * getPrimaryKey(). We will do this only if the key is a TrustedKey
        *
        *********************************************************************************/
        if ( primaryKey instanceof TrustedPrimaryKey )
        {
            // The home is looked up by name on each call here rather than through the cached
            // _entityHome.
            EntityHome entityHome = (EntityHome) Global.getLocalHome(_homeName);
            EntityDescriptor ejbDesc  = (EntityDescriptor) ((EntityDescriptor)entityHome._descriptor);
            // The entity's descriptor knows how to turn a trusted key back into the primary key
            // class that callers expect.
            primaryKey = ejbDesc.convertFromTrustedPK( primaryKey );
        }
        return primaryKey;
    }



   /* javax.ejb.EJBLocalObject.isIdentical( javax.ejb.EJBLocalObject ) */

    protected Boolean proxyIsIdentical( EJBLocalObject ejbObject )
    {
        if ( this == ejbObject )
            return _bigYes;

        Object key = ejbObject.getPrimaryKey();
        // The other side's key is compared with this stub's primary key by identity first, then by
        // equals().
        Object mykey = proxyGetPrimaryKey();

        // As in proxyEquals, the keys match if they are the same object or equal by equals().
        if ( key == mykey || key.equals(mykey) )
           return _bigYes;
        else
            return _bigNo;
     }


   /* javax.ejb.EJBLocalbObject.getEJBLocalHome */

    protected EJBLocalHome proxyGetEJBLocalHome()
    {
        EntityHome obj = null;

        obj = entityHome();

        // Get first strategy and ref remote.
        return (EJBLocalHome) obj.getStrategies()[0].getHome();
    }

   private EntityHome entityHome()
    {
        // Looked up lazily, so a stub rebuilt by deserialization, whose _entityHome is transient,
        // can still find its home.
        if ( _entityHome == null )
            synchronized (this)
            {
                // Without a home name there is nothing to look up, so a deserialized stub missing
                // it fails with an Error.
                if ( _homeName == null )
                {
                    Global.log("Internal deserialization error: " +
                        "could not deserialize" +
                        "dynamic local home object. Please try using static stubs" +
                        "for your local interface. See ejb.useDynamicStubs property for details" );
                    throw new Error ("Internal deserialization error: " +
                        "could not deserialize dynamic local home object" );
                }
                _entityHome = (EntityHome) Global.getLocalHome(_homeName);
            }
        return _entityHome;
    }

    private InvocationTarget target()
    {
        // Lazily restored after deserialization, since _target is transient.
        if ( _target == null )
            synchronized (this)
            {
                if ( _homeName == null )
                {
                    Global.log("Internal deserialization error: " +
                        "could not deserialize" +
                        "dynamic local home object. Please try using static stubs" +
                        "for your local interface. See ejb.useDynamicStubs property for details" );
                    throw new Error ("Internal deserialization error: " +
                        "could not deserialize dynamic local home object" );
                }
                // The home's default servant becomes the target for every forwarded call from this
                // stub.
                _target = entityHome().getDefaultServant();
            }
        return _target;
    }
}
