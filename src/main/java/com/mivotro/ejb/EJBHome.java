/*
 * Serves as the shared base of an enterprise bean home, covering both the remote and the local
 * client views. The constructor fills the method tables and checks them, registers statistics and
 * builds one strategy object for each supported view. Each strategy creates a persistent POA for
 * the home and one for the component objects, publishes a typed home reference, and converts
 * exceptions into the form its view expects. Component-interface calls arrive through
 * invokeDispatcherMethod and are resolved to a Dispatcher method index, with the caller's Method
 * objects cached by identity. Home-interface calls arrive through each strategy's invoke and are
 * routed to create, find or homeMethod by counting positions in the home interface. Subclasses
 * supply create and the servant retention policy, and they replace the find, remove and
 * primary-key defaults, which only throw.
 */
package com.mivotro.ejb;

import com.borland.enterprise.module.verify.VerifierException;
import com.borland.security.csiv2.ServerQoPConfig;
import com.borland.security.csiv2.ServerQoPConfigDefaultFactory;
import com.borland.security.csiv2.ServerQoPConfigHelper;
import com.borland.security.shared.AuthorizationDomain;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.ejb.portable.EJBMetaData;
import com.mivotro.ejb.sidl.ConverterFactory;
import com.mivotro.ejb.sidl.HomeServant;
import com.mivotro.ejb.sidl.RemoteServant;
import com.mivotro.ejb.sidl.State;
import com.mivotro.ejb.util.ExceptionLogger;
import com.mivotro.ejb.util.Verify;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.SecurityUtils;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.Vector;

import javax.ejb.AccessLocalException;
import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.ejb.TransactionRequiredLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.naming.CompositeName;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

import org.omg.CORBA.Any;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.UserException;
import org.omg.PortableServer.ImplicitActivationPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAOperations;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.RequestProcessingPolicyValue;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantManager;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 *  Implementation of base functionality required by both an <i>EJBHome</i>
 *  object and an <i>EJBLocalHome</i> object.
 *
 */

public abstract class EJBHome {
    /**
     * Read once when the class loads: setting the EJBLocalDebug system property to any value turns
     * on the console tracing used throughout this class.
     */
    protected static boolean localDebug = System.getProperty("EJBLocalDebug") != null;
    /**
     * Assigned first in the constructor, because method verification, both strategies and both
     * caches read it during construction.
     */
    protected EjbDescriptor _descriptor;
    /**
     * Obtained from Global.registerDescriptor and handed to every Dispatcher built by
     * newDispatcher or set up by init.
     */
    protected Statistics _statistics;
    /**
     * Looked up by the descriptor's authorization domain name and passed unchanged to each
     * Dispatcher.
     */
    protected AuthorizationDomain _authorizationProvider;
    /**
     * Becomes true as the last step of undeploy, after the strategies have released their POAs.
     */
    protected boolean _shutdownInProgress = false;
    /**
     * Assigned only by RemoteStrategyImpl.initSidlState when the ejb.sidl property is set; remote
     * undeploy destroys its servant's POA only when this is non-null.
     */
    private State _sidlState;
    /**
     * Created only while the remote strategy is built, so it stays null for a bean with only a
     * local view; getEJBHome relies on that null to return null.
     */
    private EJBMetaData _metaData;
    /**
     * Both view flags are set in the constructor before the two caches are built, since their
     * constructors and lookups branch on them.
     */
    protected boolean _isLocal;
    protected boolean _isRemote;
    /**
     * Slots are indexed by interface type, and the constructor fills only the local and remote
     * ones; undeploy and getPoa skip any slot left null.
     */
    protected Strategy[] _interfaceStrategies = new Strategy[3];
    /**
     * Indexed as [interface type][method kind][position]; the constructor allocates 3 by 6, and
     * Verify.populate fills the inner arrays, some of which may stay null.
     */
    protected Method[][][] _methods;

    /**
     * Built after the strategies, because its constructor sizes arrays from _methods and reads the
     * view flags.
     */
    protected ComponentInterfaceMethodCache _componentInterfaceMethodCache;
    protected SelfMethodsCache _selfMethods;

    /**
     * Caches the component interface methods and dispatches calls on them to the bean.
     */
    private class ComponentInterfaceMethodCache {

        private final boolean _ejb10Exceptions = System.getProperties().getProperty("EJB10Exceptions") != null;

        /**
         * Reads the same EJBLocalDebug property as the outer static field and hides it inside this
         * class.
         */
        private final boolean localDebug = System.getProperty("EJBLocalDebug") != null;

        /**
         * These codes pick the first dimension of _methods and the slot in _interfaceStrategies; 0
         * is local, 1 is remote and 2 is message-driven.
         */
        final int _localType = 0;
        final int _remoteType = 1;
        final int _mdbType = 2;

        /**
         * Allocates only the identity cache arrays; their slots stay null until a method is first
         * matched by equals() in invokeDispatcherMethod.
         */
        ComponentInterfaceMethodCache() {
            // Create the dispatcher level cache
            if (_isRemote) {
                // One slot per bean business method of the remote view; position i here is filled
                // with the Method found at position i of the filtered remote interface methods.
                int size = _methods[_remoteType][EJBMethodsCache.METHOD_BEAN].length;
                if (_cachedRemoteMethods == null) {
                    // The check is repeated under the enclosing home's lock, so the array is
                    // created once and never replaced after slots start being filled.
                    synchronized (EJBHome.this) {
                        if (_cachedRemoteMethods == null) {
                            _cachedRemoteMethods = new java.lang.reflect.Method[size];
                        }
                    }
                }
            }
            if (_isLocal) {
                int size = _methods[_localType][EJBMethodsCache.METHOD_BEAN].length;
                if (_cachedLocalMethods == null) {
                    synchronized (EJBHome.this) {
                        if (_cachedLocalMethods == null) {
                            _cachedLocalMethods = new java.lang.reflect.Method[size];
                        }
                    }
                }
            }
            // Both flags false means the descriptor declared neither view, so no cache can be
            // sized and no call could be routed.
            if (!_isLocal && !_isRemote) {
                throw new Error("Verify should have checked that the bean supports at least one interface : " + _descriptor.getEJBName());
            }
        }

        /*
         * Looks the method up in the cache first. If it is not found there,
         * compares it against the methods of the component interfaces.
         */
        public Object invokeDispatcherMethod(java.lang.reflect.Method method, Object[] args, Dispatcher dispatcher) throws InvocationTargetException {
            java.lang.reflect.Method localSelfMethod;
            java.lang.reflect.Method remoteSelfMethod;
            int index;

            // Starts the Dispatch_Home timer; the finally block ends it on every exit path,
            // including thrown exceptions.
            Global.begin(Timer.Dispatch_Home);
            // Stays -1 until a method is matched; the catch blocks below map exceptions to local
            // form only when this equals _localType, so failures before any match propagate
            // unchanged.
            int interfaceType = -1;
            try {
                // The remote self-method lookup runs first, and the local lookup runs only when it
                // misses, so at most one of the two results is non-null.
                if ((remoteSelfMethod = _selfMethods.getRemoteSelfMethod(method)) == null)
                    localSelfMethod = _selfMethods.getLocalSelfMethod(method);
                else
                    localSelfMethod = null;

                // Methods declared by EJBObject, such as remove or getHandle, go reflectively to
                // the Dispatcher method of the same signature, with an index of -1 because no bean
                // method is involved.
                if (remoteSelfMethod != null) {
                    interfaceType = _remoteType;
                    try {
                        return dispatcherInvokeBeanMethod(dispatcher, interfaceType, -1, remoteSelfMethod, args, true);
                    } catch (RemoteException ex) {
                        throw new InvocationTargetException(ex);
                    }
                }

                if (localSelfMethod != null) {
                    interfaceType = _localType;
                    try {
                        return dispatcherInvokeBeanMethod(dispatcher, interfaceType, -1, localSelfMethod, args, true);
                    } catch (RemoteException ex) {
                        throw new InvocationTargetException(ex);
                    }
                }

                // Fast path: an identity comparison against Method objects already seen, which
                // avoids the cost of Method.equals on repeated calls.
                try {
                    if (_isRemote) {
                        for (index = 0; index < _cachedRemoteMethods.length; index++) {
                            if (_cachedRemoteMethods[index] == method) {
                                if (localDebug)
                                    System.out.println("Dispatcher.invoke(): Returning " + method.getClass().getName() + ".. remote cached method = " + method);
                                interfaceType = _remoteType;
                                return dispatcherInvokeBeanMethod(dispatcher, interfaceType, index, method, args, false);
                            }
                        }
                    }

                    if (_isLocal) {
                        for (index = 0; index < _cachedLocalMethods.length; index++) {
                            if (_cachedLocalMethods[index] == method) {
                                if (localDebug)
                                    System.out.println("Dispatcher.invoke(): Returning " + method.getClass().getName() + ".. local cached method = " + method);

                                interfaceType = _localType;
                                return dispatcherInvokeBeanMethod(dispatcher, interfaceType, index, method, args, false);
                            }
                        }
                    }

                    // Built lazily under the home's lock with a second check, and published
                    // through a volatile field so other threads see the finished array.
                    if (_uncachedRemoteMethods == null && _isRemote) {
                        synchronized (EJBHome.this) {
                            if (_uncachedRemoteMethods == null && _isRemote) {
                                java.lang.reflect.Method[] methods = _descriptor.getRemoteClass().getMethods();
                                // Removing the methods inherited from EJBObject leaves only the
                                // bean's own remote business methods, whose positions are the
                                // Dispatcher indexes.
                                _uncachedRemoteMethods = Util.getMethodsExcludingClass(methods, EJBObject.class);
                            }
                        }

                    }

                    if (_uncachedLocalMethods == null && _isLocal) {
                        synchronized (EJBHome.this) {
                            if (_uncachedLocalMethods == null && _isLocal) {
                                java.lang.reflect.Method[] methods = _descriptor.getLocalClass().getMethods();
                                _uncachedLocalMethods = Util.getMethodsExcludingClass(methods, EJBLocalObject.class);
                            }
                        }
                    }

                    // Slow path: equals() matches a Method object not seen before; storing it at
                    // the same index lets the next call with that object hit the identity loop
                    // above.
                    if (_isRemote) {
                        for (index = 0; index < _uncachedRemoteMethods.length; index++) {
                            if (_uncachedRemoteMethods[index].equals(method)) {
                                _cachedRemoteMethods[index] = method;
                                if (localDebug)
                                    System.out.println("Dispatcher.invoke(): Returning " + method.getClass().getName() + ".. remote uncached method = " + method);
                                interfaceType = _remoteType;
                                return dispatcherInvokeBeanMethod(dispatcher, interfaceType, index, method, args, false);
                            }
                        }
                    }

                    if (_isLocal) {
                        for (index = 0; index < _uncachedLocalMethods.length; index++) {
                            if (_uncachedLocalMethods[index].equals(method)) {
                                if (Global.debug)
                                    System.out.println("Dispatcher.invoke(): Returning " + method.getClass().getName() + ".. local uncached method = " + method);

                                _cachedLocalMethods[index] = method;
                                interfaceType = _localType;
                                return dispatcherInvokeBeanMethod(dispatcher, interfaceType, index, method, args, false);
                            }
                        }
                    }

                    // Reached only when the method belongs to neither component interface and is
                    // not a self method.
                    throw new Error("Invalid business method: " + method);
                } catch (EJBObjectInvocationException ex) {
                    throw new InvocationTargetException(ex.getTargetException());
                } catch (RemoteException ex) {
                    throw new InvocationTargetException(ex);
                }

            } catch (InvocationTargetException e) {
                // Exceptions are converted by view: local callers must receive EJBException types,
                // while remote callers receive RemoteException types.
                Throwable target = e.getTargetException();
                // For the local view, an EJBException is rethrown as it is and other runtime
                // exceptions are wrapped. A checked application exception propagates unchanged,
                // and a RemoteException goes through the local strategy, whose getSystemException
                // with append true throws the matching EJBException subtype.
                if (interfaceType == _localType)
                    if (target instanceof EJBException)
                        throw (EJBException) target;
                    else if (target instanceof RuntimeException)
                        throw new EJBException((RuntimeException) target);
                    else if (!(target instanceof RemoteException))
                        throw e;
                    else {
                        // throws the RemoteException converted to an EJBException
                        try {
                            _interfaceStrategies[interfaceType].getSystemException(target, true);
                        } catch (RemoteException ee) {
                            throw new EJBException(ee.toString());
                        }
                    }


                // Remote view, or no method matched: a RemoteException target is passed through
                // Util.convert and the result is thrown; any other target leaves in its original
                // wrapper.
                if (target instanceof RemoteException)
                    throw Util.convert((RemoteException) target);
                else
                    throw e;

            } catch (RuntimeException e) {
                // A local caller must never see a raw RuntimeException, so one such as
                // NullPointerException is wrapped in EJBException; remote callers get it
                // unchanged.
                if (interfaceType == _localType)
                    if (e instanceof EJBException)
                        throw (EJBException) e;
                    else
                        throw new EJBException(e);                        // handles NullPointerException, etc.
                else
                    throw e;
            } finally {
                // The matching end for the Dispatch_Home timer started at the top of the method.
                Global.end(Timer.Dispatch_Home);
            }
        }

    } // class ComponentInterfaceMethodCache

    /**
     * The component interface methods with the root interface's methods removed, built on first
     * use; they are volatile because a check is made outside the lock before it is taken.
     */
    private volatile java.lang.reflect.Method[] _uncachedRemoteMethods;
    private volatile java.lang.reflect.Method[] _uncachedLocalMethods;
    /**
     * Slots are written without a lock after the array exists; a slot that is still null only
     * sends that call through the equals() search again.
     */
    private java.lang.reflect.Method[] _cachedLocalMethods;
    private java.lang.reflect.Method[] _cachedRemoteMethods;


    /**
     * Maps methods declared by EJBObject or EJBLocalObject to the Dispatcher methods with the same
     * name and parameter types, and remembers each caller-side Method object for identity lookups.
     */
    protected class SelfMethodsCache {

        /**
         * One entry per root-interface method: the interface method and its Dispatcher counterpart
         * are fixed at construction, and stubMethod is filled on the first lookup that matches by
         * equals().
         */
        private class SelfMethodId {
            public java.lang.reflect.Method stubMethod;
            public java.lang.reflect.Method interfaceMethod;
            public java.lang.reflect.Method dispatcherMethod;
            public boolean isRemoveMethod;
        }

        // Maps the EJBObject / EJBLocalObject methods to the matching Dispatcher methods.

        private SelfMethodId[] cachedLocalSelfMethods;

        private SelfMethodId[] cachedRemoteSelfMethods;

        /**
         * Set only when a lookup first resolves the no-argument remove method of that view, so
         * isRemoveMethod returns false until such a lookup has happened.
         */
        public java.lang.reflect.Method localRemoveMethod;
        public java.lang.reflect.Method remoteRemoveMethod;

        /**
         * Every public method of EJBLocalObject and EJBObject must have a Dispatcher method with
         * the same signature; if any is missing, getMethod throws, which is logged and turned into
         * an Error.
         */
        public SelfMethodsCache() {
            try {
                if (_isLocal) {
                    {
                        java.lang.reflect.Method[] psmethods = EJBLocalObject.class.getMethods();
                        // The no-argument remove is the one flagged, so that the first lookup of
                        // it can record the remove method.
                        java.lang.reflect.Method psremove = EJBLocalObject.class.getMethod("remove");
                        cachedLocalSelfMethods = new SelfMethodId[psmethods.length];
                        for (int i = 0; i < psmethods.length; i++) {
                            cachedLocalSelfMethods[i] = new SelfMethodId();
                            cachedLocalSelfMethods[i].interfaceMethod = psmethods[i];
                            // Resolved once here, so each later self-method call costs only an
                            // array scan and a reflective invoke.
                            cachedLocalSelfMethods[i].dispatcherMethod = Dispatcher.class.getMethod(psmethods[i].getName(), psmethods[i].getParameterTypes());
                            cachedLocalSelfMethods[i].isRemoveMethod = psmethods[i].equals(psremove);
                        }
                    }
                }
                if (_isRemote) {
                    {
                        java.lang.reflect.Method[] psmethods = EJBObject.class.getMethods();
                        java.lang.reflect.Method psremove = EJBObject.class.getMethod("remove");
                        cachedRemoteSelfMethods = new SelfMethodId[psmethods.length];
                        for (int i = 0; i < psmethods.length; i++) {
                            cachedRemoteSelfMethods[i] = new SelfMethodId();
                            cachedRemoteSelfMethods[i].interfaceMethod = psmethods[i];
                            cachedRemoteSelfMethods[i].dispatcherMethod = Dispatcher.class.getMethod(psmethods[i].getName(), psmethods[i].getParameterTypes());
                            cachedRemoteSelfMethods[i].isRemoveMethod = psmethods[i].equals(psremove);
                        }
                    }
                }
            } catch (Exception ex) {
                Global.log("Failed to initialize self method vector" + ex);
                throw new Error(ex.toString());
            }
        }

        /**
         * Returns the Dispatcher method for an EJBLocalObject method, checking identity first and
         * then equals() on the declaring-interface methods; it returns null for business methods
         * or when the bean has no local view.
         */
        public java.lang.reflect.Method getLocalSelfMethod(java.lang.reflect.Method stubMethod) {
            if (_isLocal) {

                for (int i = 0; i < cachedLocalSelfMethods.length; i++) {
                    if (cachedLocalSelfMethods[i].stubMethod == stubMethod) {
                        return cachedLocalSelfMethods[i].dispatcherMethod;
                    }
                }


                // A business method from the bean's own local interface fails this test, so only
                // true EJBLocalObject methods reach the equals() scan.
                if (stubMethod.getDeclaringClass() == EJBLocalObject.class) {
                    for (int i = 0; i < cachedLocalSelfMethods.length; i++) {
                        if (cachedLocalSelfMethods[i].interfaceMethod.equals(stubMethod)) {
                            // Remembers the caller's Method object so the identity loop above
                            // finds it next time.
                            cachedLocalSelfMethods[i].stubMethod = stubMethod;
                            if (cachedLocalSelfMethods[i].isRemoveMethod)
                                localRemoveMethod = cachedLocalSelfMethods[i].dispatcherMethod;
                            return cachedLocalSelfMethods[i].dispatcherMethod;
                        }
                    }
                } else
                    return null;
            } else
                return null;
            // Reached only when the method is declared by EJBLocalObject but matches no cached
            // record.
            return null;
        }

        /**
         * Does for EJBObject what getLocalSelfMethod does for EJBLocalObject, returning null when
         * the bean has no remote view or the method is not declared by EJBObject.
         */
        public java.lang.reflect.Method getRemoteSelfMethod(java.lang.reflect.Method stubMethod) {
            if (_isRemote) {
                for (int i = 0; i < cachedRemoteSelfMethods.length; i++) {
                    if (cachedRemoteSelfMethods[i].stubMethod == stubMethod) {
                        return cachedRemoteSelfMethods[i].dispatcherMethod;
                    }
                }

                if (stubMethod.getDeclaringClass() == EJBObject.class) {
                    for (int i = 0; i < cachedRemoteSelfMethods.length; i++) {
                        if (cachedRemoteSelfMethods[i].interfaceMethod.equals(stubMethod)) {
                            cachedRemoteSelfMethods[i].stubMethod = stubMethod;
                            if (cachedRemoteSelfMethods[i].isRemoveMethod)
                                remoteRemoveMethod = cachedRemoteSelfMethods[i].dispatcherMethod;
                            return cachedRemoteSelfMethods[i].dispatcherMethod;
                        }
                    }
                } else
                    return null;
            } else
                return null;
            return null;
        }

        /**
         * An identity comparison against the Dispatcher remove methods recorded so far; with both
         * still null, it is true only for a null argument.
         */
        public boolean isRemoveMethod(java.lang.reflect.Method m) {
            return m == localRemoveMethod || m == remoteRemoveMethod;
        }
    } // class SelfMethodsCache


    /**
     * The public entry for component-interface calls; it times the whole dispatch under
     * Dispatch_Cmpt, while the inner cache times its own part under Dispatch_Home.
     */
    public Object invokeDispatcherMethod(java.lang.reflect.Method method, Object[] args, Dispatcher dispatcher) throws InvocationTargetException {
        try {
            Global.begin(Timer.Dispatch_Cmpt);
            return _componentInterfaceMethodCache.invokeDispatcherMethod(method, args, dispatcher);
        } finally {
            Global.end(Timer.Dispatch_Cmpt);
        }
    }

    /**
     * Self methods are called reflectively on the dispatcher with the caller's arguments; business
     * methods go to Dispatcher.invoke by interface type and position. IllegalAccessException
     * becomes an Error, and an InvocationTargetException from the reflective call propagates to
     * the caller.
     */
    public Object dispatcherInvokeBeanMethod(Dispatcher dispatcher, int interfaceType, int index, java.lang.reflect.Method method, Object[] args, boolean isSelf) throws RemoteException, InvocationTargetException {
        try {
            if (isSelf) {
                return method.invoke(dispatcher, args);
            } else {
                return dispatcher.invoke(interfaceType, index, args);
            }
        } catch (IllegalAccessException e) {
            throw new Error(e.toString());
        }
    } // dispatcherInvokeBeanMethod


    /**
     * Holds what the remote view needs: its helper class, repository id, narrow method, object and
     * home POAs and the typed remote home reference. It also converts exceptions into java.rmi and
     * javax.transaction types.
     */
    class RemoteStrategyImpl implements Strategy, InvocationTarget {
        /**
         * Fixed at 1, the remote index used for _methods and for dispatcher calls.
         */
        private final int _interfaceType = 1;
        private java.lang.reflect.Method[] _uncachedMethods;

        private POA _ejbObjectPoa;
        private String _repId;
        private Class _helperClass;
        private Class _servantClass;
        private java.lang.reflect.Method _narrow;
        private java.lang.reflect.Method _getTargetMethod;
        private java.lang.reflect.Method _object_idMethod;
        private POA _ejbHomePoa;
        private javax.ejb.EJBHome _remoteHome;
        /**
         * Stays -1 unless the bean is an entity; find uses it as the finder position for
         * findByPrimaryKey.
         */
        int _findByPrimaryKeyIndex = -1;


        /**
         * The order of steps matters: the object POA exists before the home is published,
         * _metaData exists before initEJBHomeState stores the home in it, and the SIDL setup needs
         * the home reference and home POA that initEJBHomeState creates.
         */
        RemoteStrategyImpl(String appName) {
            // The helper class name is the remote interface name plus "Helper", loaded through the
            // interface's class loader so that it sees the same classes.
            String helperClassName = _descriptor.getRemoteClass().getName() + "Helper";
            ClassLoader loader = _descriptor.getRemoteClass().getClassLoader();
            try {
                _helperClass = Global.loadClass(loader, helperClassName);
                // id is a static method, so the class object given as the invoke target is
                // ignored; it returns the repository id used for every object reference this
                // strategy creates.
                _repId = (String) _helperClass.getMethod("id", null).invoke(_helperClass, null);
                Class[] args = {org.omg.CORBA.Object.class};
                _narrow = _helperClass.getMethod("narrow", args);

                // For an application path of "shop" and a home name of "Cart", the POA is named
                // "EJB[shop]Cart"; any failure in this block, POA creation included, is reported
                // as an invalid helper class.
                _ejbObjectPoa = createEjbObjectPoa(_interfaceType, "EJB[" + appName + "]" + _descriptor.getHomeName(), _descriptor);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new Error("Invalid helper class: " + helperClassName);
            }
            _servantClass = Util.getServantClass(_descriptor.getRemoteClass());
            try {
                // getDeclaredMethod needs target() to be declared on the servant class itself,
                // while _object_id may be inherited because getMethod also searches superclasses.
                _getTargetMethod = _servantClass.getDeclaredMethod("target", null);
                _object_idMethod = _servantClass.getMethod("_object_id", null);
            } catch (Exception ex) {
                throw new IllegalArgumentException("Invalid servant class (has no target() method): " + _servantClass.getName());
            }

            // Set up the meta data.
            _metaData = new EJBMetaData(_descriptor);
            initEJBHomeState(appName);

            // and create the SIDL if requested
            if (Properties.isSet("ejb.sidl")) {
                initSidlState(appName);
            }

            // Session beans have no findByPrimaryKey, and getFbpkIndex would throw an Error if
            // none were found.
            if (_descriptor.isEntity()) // only for Entity beans
                _findByPrimaryKeyIndex = getFbpkIndex(_interfaceType, _descriptor);

            if (localDebug)
                System.out.println("\n*loc*\t RemoteStrategyImpl created with :" + "\n*loc*\t\t\t Helper Class  = " + _helperClass.getName() + "\n*loc*\t\t\t Servant Class = " + _servantClass.getName() + "\n*loc*\t\t\t Narrow Method = " + _narrow + "\n*loc*\t\t\t Target Method = " + _getTargetMethod + "\n*loc*\t\t\t FBPK Index    = " + _findByPrimaryKeyIndex);

        }

        /**
         * We create the POA and an EJBHome reference for EJB implementations to use.
         */
        private void initEJBHomeState(String appName) {
            // The home servant is built with this strategy as its InvocationTarget, so calls made
            // on the published remote home come back through invoke below.
            Class internalHomeClass = _descriptor.getHomeClass();

            Servant servant = Util.createServant(Util.getServantClass(internalHomeClass), this);
            // The object id is the home name's text encoded in the platform default charset, which
            // makes it the same on every start of the persistent POA.
            byte[] oid = _descriptor.getHomeName().toString().getBytes();

            String poaName = "EJBHome[" + appName + "]" + _descriptor.getHomeName();
            try {
                _ejbHomePoa = createEJBHomePoa(_interfaceType, poaName, _descriptor);
                // The servant is activated under this id before any reference is made, so a
                // request on the reference finds a servant straight away.
                POAUtils.activate(_ejbHomePoa, servant, oid);

                String helperClassName = internalHomeClass.getName() + "Helper";
                ClassLoader loader = internalHomeClass.getClassLoader();
                Class helperClass = Global.loadClass(loader, helperClassName);
                String repId = (String) helperClass.getMethod("id", null).invoke(helperClass, null);

                // The reference carries the same id and the home's repository id; narrowing it
                // through the home helper yields the typed javax.ejb.EJBHome that is stored in the
                // metadata.
                org.omg.CORBA.Object ref = _ejbHomePoa.create_reference_with_id(oid, repId);

                Class[] args = {org.omg.CORBA.Object.class};
                Object[] argValues = {ref};
                _remoteHome = (javax.ejb.EJBHome) helperClass.getMethod("narrow", args).invoke(helperClass, argValues);
                _metaData.setEJBHome(_remoteHome);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new Error("Could not initialize home objects for [" + internalHomeClass + "]" + ex);
            }
        }

        /**
         * Builds the SIDL view: a remote servant with its own POA name and a home servant wrapping
         * the remote home. Both are activated in the home POA under the id taken from the name
         * "sidl" joined with the home name.
         */
        private void initSidlState(String appName) {
            State ret = new State();
            try {
                ret.name = new CompositeName("sidl").addAll(_descriptor.getHomeName());

                String poaName = "SIDL[" + appName + "]" + _descriptor.getHomeName();

                ConverterFactory factory = new ConverterFactory(_descriptor.getRemoteClass().getClassLoader());
                ret.remoteServant = new RemoteServant(poaName, _descriptor.getRemoteClass(), factory);

                HomeServant servant = new HomeServant(_remoteHome, _descriptor.getHomeClass(),
                        ret.remoteServant, factory);

                byte[] oid = ret.name.toString().getBytes();

                POAUtils.activate(_ejbHomePoa, servant, oid);
                // The converter factory is given both the standard home and the SIDL home
                // reference so that it can convert between them.
                ret.home = _ejbHomePoa.create_reference_with_id(oid, servant.getRepId());

                factory.setHomeReferences(_remoteHome, ret.home, _descriptor.getHomeClass());
                _sidlState = ret;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new Error("Could not initialize sidl objects for [" + _descriptor.getHomeClass() + "]" + ex);
            }
        }

        /**
         * Destroys the object POA, the home POA and, when present, the SIDL POA; each failure is
         * recorded in el so that the remaining POAs are still destroyed.
         */
        public void undeploy(ExceptionLogger el) {
            POA tmp = null;
            if (_sidlState != null)
                tmp = _sidlState.remoteServant.getPoa();
            POA[] poas = new POA[]{_ejbObjectPoa, _ejbHomePoa, tmp};

            for (int i = 0; i < poas.length; i++) {
                try {
                    POA poa = poas[i];
                    if (poa != null)
                        POAUtils.destroyPOA(poa);
                } catch (Exception e) {
                    el.add(e);
                }
            }

            // The servant manager is deactivated on the transient POA only when that POA exists;
            // an exception thrown by getServantManager is caught and recorded in el like the
            // others.
            try {
                POA transPoa = POAUtils.getTransientPoa();
                if (transPoa != null) { // the poa may have never been created
                    if (getServantManager(_interfaceType) != null)
                        POAUtils.deactivate(transPoa, getServantManager(_interfaceType));
                }
            } catch (Exception e) {
                el.add(e);
            }
        }

        /**
         * Delegates back to the owning EJBHome instance.
         */
        public Object invoke(java.lang.reflect.Method method, Object[] args) throws InvocationTargetException {
            // Calls arriving on the remote home servant are passed to the home's private invoke
            // with interface type 1 and timed as Dispatch_RHome.
            Object res;
            if (localDebug)
                System.out.println("*loc* RemoteStrategyImpl.invoke(): delegating call to ejbhome.invoke");
            try {
                Global.begin(Timer.Dispatch_RHome);
                res = EJBHome.this.invoke(_interfaceType, method, args);
            } finally {
                Global.end(Timer.Dispatch_RHome);
            }

            return res;
        }

        /**
         * Each exception factory passes an exception that already has the target type through
         * unchanged and otherwise wraps it. When append is true the result is thrown, and
         * otherwise it is returned.
         */
        public Throwable getServerSystemException(Throwable t, boolean append) throws ServerException {
            ServerException ret;
            if (t instanceof ServerException) {
                ret = (ServerException) t;
            } else if (t instanceof Exception) {
                // An Exception keeps its message and becomes the cause; any other Throwable, such
                // as an Error, contributes only its toString text.
                ret = new ServerException(t.getMessage(), (Exception) t);
            } else {
                ret = new ServerException(t.toString());
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        public Throwable getNoSuchObjectException(Throwable t, boolean append) throws NoSuchObjectException {
            NoSuchObjectException ret;
            if (t instanceof NoSuchObjectException) {
                ret = (NoSuchObjectException) t;
            } else {
                // NoSuchObjectException has no cause constructor here, so only the original's
                // toString text is carried over.
                ret = new NoSuchObjectException(t.toString());
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        public Throwable getAccessException(Throwable t, boolean append) throws AccessException {
            AccessException ret;
            if (t instanceof AccessException) {
                ret = (AccessException) t;
            } else if (t instanceof Exception) {
                ret = new AccessException(t.getMessage(), (Exception) t);
            } else {
                ret = new AccessException(t.toString());
                // For a Throwable that is not an Exception, the original is still kept by
                // assigning the public detail field.
                ret.detail = t;
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        public Throwable getTransactionRolledbackException(Throwable t, boolean append) throws TransactionRolledbackException {
            TransactionRolledbackException ret;
            if (t instanceof TransactionRolledbackException) {
                ret = (TransactionRolledbackException) t;
            } else {
                ret = new TransactionRolledbackException(t.toString());
                ret.detail = t;
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        public Throwable getTransactionRequiredException(Throwable t, boolean append) throws TransactionRequiredException {
            TransactionRequiredException ret;
            if (t instanceof TransactionRequiredException) {
                ret = (TransactionRequiredException) t;
            } else {
                ret = new TransactionRequiredException(t.toString());
                ret.detail = t;
            }
            if (append)
                throw ret;
            else
                return ret;
        }

        public boolean isTransactionRolledbackException(Throwable t) {
            return t instanceof TransactionRolledbackException;
        }

        public boolean isSystemException(Throwable t) {
            return t instanceof RemoteException;
        }

        /**
         * An EJBException is unwrapped to the exception it holds; for example, an EJBException
         * holding a SQLException gives a ServerException with the EJBException's message and the
         * SQLException as its detail.
         */
        public Throwable getSystemException(Throwable t, boolean append) throws RemoteException {
            RemoteException ret;
            if (t instanceof RemoteException) {
                ret = (RemoteException) t;
            } else if (t instanceof EJBException) {
                Exception cause = ((EJBException) t).getCausedByException();
                if (cause != null) {
                    ret = new ServerException(t.getMessage(), cause);
                } else {
                    ret = new ServerException(t.getMessage(), (EJBException) t);
                }
            } else {
                // Anything else, runtime exceptions included, becomes a plain RemoteException with
                // the original as its detail.
                ret = new RemoteException(t.getMessage(), t);
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        /**
         * Narrows with the helper's static narrow method; any reflective failure is reported as an
         * Error naming the helper class.
         */
        public Object narrow(Object ref) {
            try {
                Object[] args = {ref};
                return _narrow.invoke(_helperClass, args);
            } catch (Exception ex) {
                throw new Error("Invalid helper class: " + _helperClass);
            }
        }

        /**
         * Creates a reference in the object POA without activating a servant, since the POA's
         * servant manager supplies one when the first request arrives.
         */
        public Object createReferenceWithId(byte[] oid) {
            return EJBHome.createReferenceWithId(_ejbObjectPoa, oid, _repId);
        }

        public java.lang.reflect.Method getObjectIdMethod() {
            return _object_idMethod;
        }

        public Object createReference() {
            return EJBHome.createReference(_ejbObjectPoa, _repId);
        }

        public int getFindByPrimaryKeyIndex() {
            return _findByPrimaryKeyIndex;
        }


        public java.lang.reflect.Method getTargetMethod() {
            return _getTargetMethod;
        }

        /**
         * The dispatcher passed in supplies the servant for this view's interface type, which is
         * activated in the object POA under the given id.
         */
        public void activateObjectWithId(byte[] oid, InvocationTarget servant) {
            POAUtils.activate(_ejbObjectPoa, ((Dispatcher) servant).getServant(_interfaceType), oid);
        }

        public void deactivateObject(byte[] oid) {
            POAUtils.deactivate(_ejbObjectPoa, oid);
        }

        public Object getPoa() {
            return _ejbObjectPoa;
        }

        public Class getServantClass() {
            return _servantClass;
        }

        //Returns list of methods in Home minus methods in root class
        public java.lang.reflect.Method[] getUncachedHomeMethods() {
            if (_uncachedMethods == null) {
                java.lang.reflect.Method[] methods = _descriptor.getHomeClass().getMethods();
                _uncachedMethods = Util.getMethodsExcludingClass(methods, javax.ejb.EJBHome.class);
            }
            return _uncachedMethods;
        }

        public Object getHome() {
            return _remoteHome;
        }

        /**
         * The remote view fills only the EJBObject slot of the association and leaves the local
         * slot null.
         */
        public void associate(Object pk, Object opq, Callback sw, Dispatcher servant) {
            servant.associate(pk, (EJBObject) opq, null, sw);
        }

        public Object getEJBObject(Dispatcher servant) {
            return servant.getEJBObject();
        }

        /**
         * Forwards to the home's remove with interface type 1, so the outer class's per-bean
         * remove rules apply.
         */
        public void remove(Object pk) throws RemoveException, RemoteException {
            EJBHome.this.remove(_interfaceType, pk);
        }

        public boolean isAssociated(Dispatcher servant) {
            return servant.isRemoteAssociated();
        }

    } // class RemoteStrategyImpl

    /**
     * The local counterpart of RemoteStrategyImpl; it also implements EJBLocalHome, so the home's
     * invoke can call EJBLocalHome methods on it reflectively. It creates no metadata and no SIDL
     * state.
     */
    class LocalStrategyImpl implements Strategy, InvocationTarget, EJBLocalHome {
        /**
         * Fixed at 0, the local index used for _methods and for dispatcher calls.
         */
        private final int _interfaceType = 0;
        private java.lang.reflect.Method[] _uncachedMethods;
        private POA _ejbLocalObjectPoa;
        int _findByPrimaryKeyIndex = -1;
        String _repId;
        Class _helperClass;
        Class _servantClass;
        java.lang.reflect.Method _narrow;
        private java.lang.reflect.Method _getTargetMethod;
        private java.lang.reflect.Method _object_idMethod;
        private POA _ejbLocalHomePoa;
        private EJBLocalHome _localHome;


        /**
         * Follows the same steps as the remote constructor: helper and repository id, object POA,
         * servant class and target method, home state, then the finder index for entities.
         */
        LocalStrategyImpl(String appName) {
            String helperClassName = _descriptor.getLocalClass().getName() + "Helper";
            ClassLoader loader = _descriptor.getLocalClass().getClassLoader();
            try {
                _helperClass = Global.loadClass(loader, helperClassName);
                _repId = (String) _helperClass.getMethod("id", null).invoke(_helperClass, null);
                Class[] args = {org.omg.CORBA.Object.class};
                _narrow = _helperClass.getMethod("narrow", args);

                // The POA name gets the "EJB_L[" prefix and the local home name, so it never
                // clashes with the remote POA names of the same bean.
                _ejbLocalObjectPoa = createEjbObjectPoa(_interfaceType, "EJB_L[" + appName + "]" + _descriptor.getLocalHomeName(), _descriptor);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new Error("Invalid helper class: " + helperClassName);
            }
            _servantClass = Util.getServantClass(_descriptor.getLocalClass());
            try {
                _getTargetMethod = _servantClass.getDeclaredMethod("target", null);
                _object_idMethod = _servantClass.getMethod("_object_id", null);
            } catch (Exception ex) {
                throw new IllegalArgumentException("Invalid servant class (has no target() method): " + _servantClass.getName());
            }

            // Publishes the local home reference; no metadata is created, so getEJBHome stays null
            // for a bean with only a local view.
            initEJBHomeState(appName);

            if (_descriptor.isEntity()) // only for Entity beans
                _findByPrimaryKeyIndex = getFbpkIndex(_interfaceType, _descriptor);

            if (localDebug)
                System.out.println("\n*loc*\t LocalStrategyImpl created with :" + "\n*loc*\t\t\t Helper Class  = " + _helperClass.getName() + "\n*loc*\t\t\t Servant Class = " + _servantClass.getName() + "\n*loc*\t\t\t Narrow Method = " + _narrow + "\n*loc*\t\t\t Target Method = " + _getTargetMethod + "\n*loc*\t\t\t FBPK Index    = " + _findByPrimaryKeyIndex);

        }


        /**
         * We create the POA and an EJBLocalHome reference for EJB implementations to use.
         */
        private void initEJBHomeState(String appName) {
            // Mirrors the remote initEJBHomeState, but uses the local home class and name and
            // stores the result as an EJBLocalHome.
            Class internalHomeClass = _descriptor.getLocalHomeClass();

            Servant servant = Util.createServant(Util.getServantClass(internalHomeClass), this);
            byte[] oid = _descriptor.getLocalHomeName().toString().getBytes();

            String poaName = "EJB_LHome[" + appName + "]" + _descriptor.getLocalHomeName();
            // POA creation and activation lie outside the try, so their failures propagate as they
            // are, not as the invalid-helper Error.
            _ejbLocalHomePoa = createEJBHomePoa(_interfaceType, poaName, _descriptor);
            POAUtils.activate(_ejbLocalHomePoa, servant, oid);

            String helperClassName = internalHomeClass.getName() + "Helper";
            ClassLoader loader = internalHomeClass.getClassLoader();
            try {
                Class helperClass = Global.loadClass(loader, helperClassName);
                String repId = (String) helperClass.getMethod("id", null).invoke(helperClass, null);

                org.omg.CORBA.Object ref = _ejbLocalHomePoa.create_reference_with_id(oid, repId);

                Class[] args = {org.omg.CORBA.Object.class};
                Object[] argValues = {ref};
                _localHome = (EJBLocalHome) helperClass.getMethod("narrow", args).invoke(helperClass, argValues);

            } catch (InvocationTargetException ita) {
                ita.getTargetException().printStackTrace();
                throw new Error("Invalid helper class: " + helperClassName);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new Error("Invalid helper class: " + helperClassName);
            }
        }

        /**
         * Destroys both local POAs and then deactivates the servant manager on the transient POA,
         * recording each failure in el and continuing.
         */
        public void undeploy(ExceptionLogger el) {
            POA[] poas = new POA[]{_ejbLocalObjectPoa, _ejbLocalHomePoa};

            for (int i = 0; i < poas.length; i++) {
                try {
                    POAUtils.destroyPOA(poas[i]);
                } catch (Exception e) {
                    el.add(e);
                }
            }

            try {
                POA transPoa = POAUtils.getTransientPoa();
                if (transPoa != null) { // the poa may have never been created
                    if (getServantManager(_interfaceType) != null)
                        POAUtils.deactivate(transPoa, getServantManager(_interfaceType));
                }
            } catch (Exception e) {
                el.add(e);
            }

        }

        /**
         * Home calls from local clients run through the home's invoke and are converted so that
         * local callers see only EJBException types or checked application exceptions.
         */
        public Object invoke(java.lang.reflect.Method method, Object[] args) throws InvocationTargetException {
            Object obj;
            if (localDebug)
                System.out.println("EJBHome.LocalStrategyImpl.invoke():  delegating call to ejbhome.invoke");

            try {
                Global.begin(Timer.Dispatch_LHome);
                try {
                    obj = EJBHome.this.invoke(_interfaceType, method, args);
                }
                catch(InvocationTargetException ite) {
                    if (localDebug)
                        System.out.println("EJBHome.LocalStrategyImpl.invoke():  mapping RemoteException to EJBException");
                    Throwable t2 = ite.getTargetException();
                    // An EJBException passes through unchanged; a RemoteException is turned into
                    // its local EJBException subtype below.
                    if (t2 instanceof EJBException)
                        throw (EJBException) t2;
                    else if (t2 instanceof RemoteException) {
                        try {
                            // With append true, getSystemException throws the mapped EJBException,
                            // which leaves this handler at once.
                            getSystemException(t2, true);                      // converts remoteexcep->EJBExcep
                        } catch (RemoteException re) {
                            throw new EJBException(re.toString());
                        }
                    }

                    // A runtime exception that is not an EJBException is wrapped; a checked
                    // application exception such as CreateException is rethrown in its
                    // InvocationTargetException.
                    if (t2 instanceof RuntimeException)
                        throw new EJBException((RuntimeException) t2);
                    else
                        throw ite;
                }
                catch(RuntimeException re) {
                    // Runtime exceptions raised outside the bean call, such as a
                    // NullPointerException in dispatch, still reach local clients as EJBException.
                    if (re instanceof EJBException)
                        throw (EJBException) re;
                    else
                        throw new EJBException(re);                        // handles NullPointerException, etc.
                }
            }
            finally {
                Global.end(Timer.Dispatch_LHome);
            }

            return obj;
        }

        /**
         * Maps each RemoteException subtype to its local counterpart and uses the detail as the
         * cause only when it is an Exception. For example, a NoSuchObjectException whose detail is
         * an IOException becomes a NoSuchObjectLocalException with that message and cause.
         */
        public EJBException getEJBException(RemoteException re) {
            Exception ejbCause = null;
            if (re.detail != null && re.detail instanceof Exception)
                ejbCause = (Exception) re.detail;

            EJBException ret = null;

            if (re instanceof NoSuchObjectException) {
                if (ejbCause == null)
                    ret = new NoSuchObjectLocalException(re.toString());
                else
                    ret = new NoSuchObjectLocalException(re.getMessage(), ejbCause);
            } else if (re instanceof AccessException) {
                if (ejbCause == null)
                    ret = new AccessLocalException(re.toString());
                else
                    ret = new AccessLocalException(re.getMessage(), ejbCause);
            } else if (re instanceof TransactionRolledbackException) {
                if (ejbCause == null)
                    ret = new TransactionRolledbackLocalException(re.toString());
                else
                    ret = new TransactionRolledbackLocalException(re.getMessage(), ejbCause);
            } else if (re instanceof TransactionRequiredException) {
                if (ejbCause == null)
                    ret = new TransactionRequiredLocalException(re.toString());
                else
                    ret = new TransactionRequiredLocalException(re.getMessage() + ejbCause.toString());
            } else {
                if (ejbCause == null)
                    ret = new EJBException(re.toString());
                else
                    ret = new EJBException(re.getMessage(), ejbCause);
            }

            return ret;
        }

        /**
         * The local getSystemException throws EJBException types when append is true, so in
         * practice this returns or throws an EJBException, not a ServerException.
         */
        public Throwable getServerSystemException(Throwable t, boolean append) throws ServerException {
            try {
                return getSystemException(t, append);
            } catch (RemoteException re) {
                throw new EJBException(re);
            }
        }

        /**
         * An EJBException contributes the exception it holds, or itself when it holds none; a
         * RemoteException contributes its detail when that is an Exception; any other Exception
         * becomes the cause directly.
         */
        public Throwable getNoSuchObjectException(Throwable t, boolean append) throws NoSuchObjectException {
            NoSuchObjectLocalException ret;
            if (t instanceof NoSuchObjectLocalException) {
                ret = (NoSuchObjectLocalException) t;
            } else if (t instanceof EJBException) {
                Exception cause = ((EJBException) t).getCausedByException();
                if (cause != null)
                    ret = new NoSuchObjectLocalException(t.getMessage(), cause);
                else
                    ret = new NoSuchObjectLocalException(t.getMessage(), (EJBException) t);
            } else if (t instanceof RemoteException) {
                Throwable cause = ((RemoteException) t).detail;
                if (cause != null && cause instanceof Exception) {
                    ret = new NoSuchObjectLocalException(t.getMessage(), (Exception) cause);
                } else
                    ret = new NoSuchObjectLocalException(t.toString());
            } else {
                if (t instanceof Exception) {
                    ret = new NoSuchObjectLocalException(t.getMessage(), (Exception) t);
                } else
                    ret = new NoSuchObjectLocalException((t.toString()));
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        /**
         * The result is always an AccessLocalException, which keeps an Exception as its cause and
         * only the text of any other Throwable.
         */
        public Throwable getAccessException(Throwable t, boolean append) throws AccessException {
            AccessLocalException ret;
            if (t instanceof AccessLocalException) {
                ret = (AccessLocalException) t;
            } else if (t instanceof Exception) {
                ret = new AccessLocalException(t.getMessage(), (Exception) t);
            } else {
                ret = new AccessLocalException(t.toString());
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        public Throwable getTransactionRolledbackException(Throwable t, boolean append) throws TransactionRolledbackException {
            TransactionRolledbackLocalException ret;
            if (t instanceof TransactionRolledbackLocalException) {
                ret = (TransactionRolledbackLocalException) t;
            } else if (t instanceof Exception) {
                ret = new TransactionRolledbackLocalException(t.getMessage(), (Exception) t);
            } else {
                ret = new TransactionRolledbackLocalException(t.toString());
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        /**
         * Unlike the other local factories, this one keeps only the original's toString text and
         * never sets a cause.
         */
        public Throwable getTransactionRequiredException(Throwable t, boolean append) throws TransactionRequiredException {
            TransactionRequiredLocalException ret;
            if (t instanceof TransactionRequiredLocalException) {
                ret = (TransactionRequiredLocalException) t;
            } else {
                ret = new TransactionRequiredLocalException(t.toString());
            }

            if (append)
                throw ret;
            else
                return ret;
        }

        /**
         * Tests for the javax.transaction type, not the local rolled-back type this strategy
         * produces.
         */
        public boolean isTransactionRolledbackException(Throwable t) {
            return t instanceof TransactionRolledbackException;
        }

        public boolean isSystemException(Throwable t) {
            return t instanceof RemoteException;
        }

        /**
         * Despite the declared RemoteException, the result is always an EJBException:
         * RemoteExceptions go through getEJBException, so an AccessException becomes an
         * AccessLocalException. Other Exceptions are wrapped with their message, and remaining
         * Throwables keep only their text.
         */
        public Throwable getSystemException(Throwable t, boolean append) throws RemoteException {
            EJBException ret = null;
            if (t instanceof EJBException) {
                ret = (EJBException) t;
            } else if (t instanceof RemoteException) {
                ret = getEJBException((RemoteException) t);
            } else if (t instanceof Exception) {
                ret = new EJBException(t.getMessage(), (Exception) t);
            } else {
                ret = new EJBException(t.toString());
            }

            if (append)
                throw ret;
            else
                return ret;

        }

        public Object narrow(Object ref) {
            try {
                Object[] args = {ref};
                return _narrow.invoke(_helperClass, args);
            } catch (Exception ex) {
                throw new Error("Invalid helper class: " + _helperClass);
            }
        }

        public Object createReferenceWithId(byte[] oid) {
            return EJBHome.createReferenceWithId(_ejbLocalObjectPoa, oid, _repId);
        }

        public java.lang.reflect.Method getObjectIdMethod() {
            return _object_idMethod;
        }

        /**
         * Creates an unactivated reference in the local object POA; the servant manager supplies
         * the servant on first use.
         */
        public Object createReference() {
            if (localDebug)
                System.out.println("*loc* LocalStrategy.createReference(): _repId = " + _repId + " _ejbLocalObjectPoa = " + _ejbLocalObjectPoa);
            return EJBHome.createReference(_ejbLocalObjectPoa, _repId);
        }

        public int getFindByPrimaryKeyIndex() {
            return _findByPrimaryKeyIndex;
        }

        public java.lang.reflect.Method getTargetMethod() {
            return _getTargetMethod;
        }

        public void activateObjectWithId(byte[] oid, InvocationTarget servant) {
            POAUtils.activate(_ejbLocalObjectPoa, ((Dispatcher) servant).getServant(_interfaceType), oid);

        }

        public void deactivateObject(byte[] oid) {
            POAUtils.deactivate(_ejbLocalObjectPoa, oid);
        }

        public Object getPoa() {
            return _ejbLocalObjectPoa;
        }

        /**
         * Cached so that the position counts in the home's invoke refer to one fixed order of
         * local home methods.
         */
        public java.lang.reflect.Method[] getUncachedHomeMethods() {
            if (_uncachedMethods == null) {
                java.lang.reflect.Method[] methods = _descriptor.getLocalHomeClass().getMethods();
                _uncachedMethods = Util.getMethodsExcludingClass(methods, EJBLocalHome.class);
            }
            return _uncachedMethods;
        }

        public Class getServantClass() {
            return _servantClass;
        }

        public Object getHome() {
            return _localHome;
        }

        /**
         * The local view fills only the EJBLocalObject slot of the association and leaves the
         * remote slot null.
         */
        public void associate(Object pk, Object opq, Callback sw, Dispatcher servant) {
            servant.associate(pk, null, (EJBLocalObject) opq, sw);
        }

        public Object getEJBObject(Dispatcher servant) {
            return servant.getEJBLocalObject();
        }

        /**
         * A RemoteException from the home's remove is sent through getSystemException, which
         * throws the matching EJBException subtype to the local caller.
         */
        public void remove(Object pk) throws RemoveException, EJBException {

            try {
                EJBHome.this.remove(_interfaceType, pk);
            } catch (RemoteException e) {
                try {
                    getSystemException(e, true);
                } catch (RemoteException e2) {
                    throw new EJBException(e2.getMessage(), e);
                }
            }
        }

        public boolean isAssociated(Dispatcher servant) {
            return servant.isLocalAssociated();
        }

    } // class LocalStrategyImpl






    /**
     * Construction order matters: the method tables are filled and verified first, then statistics
     * and authorization are set up, then the strategies (which need _methods for the finder
     * index), and last the two caches (which need the view flags).
     */
    EJBHome(EjbDescriptor d, String path)
        {
            _descriptor = d;
            
            // Verify all the methods are ok.
            try {
                // Three interface types by six method kinds; Verify.populate fills the inner
                // arrays it finds methods for and returns its findings.
                _methods = new Method[3][6][];
                Vector verifyExceptions = Verify.populate(_descriptor, _methods);
                    
                if (localDebug) {
                    System.out.println("\n\n*loc*\t\t Method Signatures for bean : " + _descriptor.getEJBName());
                    for (int i=0; i < 3; i++) {
                        System.out.println("\n*loc*\t For interface type "+ i);
                        for (int j=0; j < 6; j++) {
                            System.out.println("*loc*\t\t For method type " + j);
                            if (_methods[i][j] != null) {
                                for (int k=0; k < _methods[i][j].length; k++) {
                                    System.out.println("*loc*\t\t\t method = " + _methods[i][j][k]);
                                }
                            }
                            else {
                                System.out.println("*loc*\t\t\t method = null..continuing");
                                continue;
                            }
                        }
                        System.out.println("*loc* ---------------  \n\n");
                    }
                }
                
                // Only findings marked as errors stop deployment; they are printed first, and
                // findings that are not errors are ignored.
                if (verifyExceptions.size() != 0) {
                    boolean _hasErrorsFound = false;
                    for (int i = 0; i < verifyExceptions.size(); i++) {
                        VerifierException ve = (VerifierException) verifyExceptions.elementAt(i);
                        if (ve.isError()) {
                            _hasErrorsFound = true;
                            ve.printStackTrace();
                        }
                    }
                    if (_hasErrorsFound)
                        throw new IllegalArgumentException("Please run the Verify tool on your EJB jar files before deploying.");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new IllegalArgumentException("Please run the Verify tool on your EJB jar files before deploying.");
            }

            try {
                // A failed registration is reported as IllegalStateException carrying the original
                // text.
                _statistics = Global.registerDescriptor(_descriptor);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
            _authorizationProvider = SecurityUtils.getAuthorizationProvider(_descriptor.getAuthorizationDomainName());

            // The remote strategy is built before the local one, and each is followed by the
            // initDefaultServantState hook for its interface type.
            if (_descriptor.isRemote()) {
                _isRemote = true;
                _interfaceStrategies[EJBMethodsCache.INTERFACE_REMOTE] = new RemoteStrategyImpl(path);
                initDefaultServantState(1);
            }
            if (_descriptor.isLocal()) {
                _isLocal = true;
                _interfaceStrategies[EJBMethodsCache.INTERFACE_LOCAL] = new LocalStrategyImpl(path);
                initDefaultServantState(0);
            }

            // The self-method cache is built last and before any dispatch, because
            // invokeDispatcherMethod consults it first.
            _componentInterfaceMethodCache = new ComponentInterfaceMethodCache();
            _selfMethods = new SelfMethodsCache();

        }

        /**
         * Releases each strategy's POAs, recording failures in el, then unregisters the
         * descriptor, removes the bean class's timers and marks shutdown.
         */
        void undeploy(ExceptionLogger el) {
            for (int i = 0; i < 3; i++) {
                Strategy s = _interfaceStrategies[i];
                if (s != null)
                    s.undeploy(el);
            }
            Global.unregisterDescriptor(_descriptor);
            Global.removeTimers(_descriptor.getBeanClass());

            _shutdownInProgress = true;
        }

        public Strategy getLocalStrategy() {
            return _interfaceStrategies[EJBMethodsCache.INTERFACE_LOCAL];
        }

        public Strategy getRemoteStrategy() {
            return _interfaceStrategies[EJBMethodsCache.INTERFACE_REMOTE];
        }

        /**
         * Returns null for a bean with only a local view; metadata missing while a remote strategy
         * exists means construction went wrong, and that raises an Error.
         */
        javax.ejb.EJBHome getEJBHome() {
            if (_metaData == null) {
                if (getRemoteStrategy() != null)
                    throw new Error("EJBHome.getEJBHome(): EJBHome initialization internal error, remote strategy did not get initialized");

                if (localDebug)
                    System.out.println("EJBHome.getEJBHome(): returning null as _metaData=null");

                return null;
            }

            return _metaData.getEJBHome();
        }

        /**
         * Returns the object POA of the given view, or null when that view is not deployed.
         */
        protected POA getPoa(int interfaceType) {
            if (_interfaceStrategies[interfaceType] != null)
                return (POA) _interfaceStrategies[interfaceType].getPoa();
            return null;
        }

        /**
         * Builds a new Dispatcher from the same shared state that init applies to an existing one,
         * so both always see the same tables and strategies.
         */
        protected Dispatcher newDispatcher() throws RemoteException {
            Dispatcher dispatcher = new Dispatcher(this._descriptor, this, _methods, this._interfaceStrategies, _statistics, _authorizationProvider);
            return dispatcher;
        }

        protected void init(Dispatcher dispatcher) {
            dispatcher.init(this._descriptor, this, _methods, this._interfaceStrategies, _statistics, _authorizationProvider);
        }

        State getSidlState() {
            return _sidlState;
        }

        public EjbDescriptor getEJBDeploymentDescriptor() {
            return _descriptor;
        }

        public Statistics getStatistics() {
            return _statistics;
        }

        public String toString() {
            return "EJBHome[home=" + getEJBHome() + "]";
        }

        /**
         * Find on entity beans. Session beans do not support find methods.
         */
        Object find(int interfaceType, int type, Object[] args) throws FinderException, RemoteException {
            throw new FinderException("Find not supported on session beans");
        }

        /**
         * Home methods are only supported on entity beans. Session beans do not support home methods.
         */
        Object homeMethod(int interfaceType, int methodIndex, Object[] args) throws RemoteException {
            throw new EJBException("home methods not supported on session beans");
        }


        /**
         * Subclasses create the bean for the create method at position Type among the view's
         * create methods, as counted by invoke.
         */
        abstract Object create(int interfaceType, int Type, Object[] args) throws CreateException, RemoteException;

        /**
         * Resolves the handle to its EJBObject and removes it through that object.
         */
        public void remove(Handle handle) throws RemoveException, RemoteException {
            handle.getEJBObject().remove();
        }

        /**
         * Remove a primary key. Session beans do not support primary keys.
         */
        public void remove(Object pk) throws RemoveException, RemoteException {
            remove(1, pk);
        }

        /**
         * Remove a primary key. Session beans do not support primary keys.
         */
        public void remove(int interfaceType, Object pk) throws RemoveException, RemoteException {
            throw new RemoveException("Primary keys not supported on session beans");
        }

        /**
         * Wraps the current remote home reference; for a bean with only a local view that
         * reference is null.
         */
        public HomeHandle getHomeHandle() throws RemoteException {
            return new com.mivotro.ejb.portable.HomeHandle(getEJBHome());
        }

        public javax.ejb.EJBMetaData getEJBMetaData() {
            return _metaData;
        }

        /*
         * Dispatches a home call: methods of EJBHome / EJBLocalHome are invoked
         * reflectively, the bean's own home methods go to create, find or homeMethod.
         */
        private Object invoke(int interfaceType, java.lang.reflect.Method method, Object[] args) throws InvocationTargetException {
            Global.begin(Timer.Dispatch_Home);
            try {
                boolean isEJBHome, isLocal;

                isLocal = method.getDeclaringClass() == EJBLocalHome.class;

                if (!isLocal)
                    isEJBHome = method.getDeclaringClass() == javax.ejb.EJBHome.class;
                else isEJBHome = false;

                if (localDebug) {
                    if (isEJBHome)
                        System.out.println("*loc* Method came from EJBHome. method = \n" + method);
                    if (isLocal)
                        System.out.println("*loc* Method came from EJBLocalHome. method = \n" + method);
                }

                if (!isEJBHome && !isLocal) {
                    try {
                        // Returns the home interface's own methods for this view, whose order sets
                        // the create, find and home-method indexes.
                        java.lang.reflect.Method[] homeMethods = _interfaceStrategies[interfaceType].getUncachedHomeMethods();
                        if (localDebug) {
                            System.out.println("*loc*\t Uncached methods for interface type " + interfaceType);
                            for (int i = 0; i < homeMethods.length; i++) {
                                System.out.println("*loc*\t\t\t method = " + homeMethods[i]);
                            }
                        }

                        // Comparing the first character before calling startsWith is a cheap
                        // pre-test; Java method names are never empty, so charAt(0) cannot fail.
                        boolean nameIsFind = method.getName().charAt(0) == 'f' && method.getName().startsWith("find");
                        boolean nameIsCreate = !nameIsFind && method.getName().charAt(0) == 'c' && method.getName().startsWith("create");
                        boolean nameIsNotCreateAndNotFind = !nameIsFind && !nameIsCreate && !method.getName().startsWith("remove");

                        // findByPrimaryKey skips the scan and uses the finder position worked out
                        // at construction.
                        if (nameIsFind && method.getName().equals("findByPrimaryKey")) {
                            try {
                                return find(interfaceType, _interfaceStrategies[interfaceType].getFindByPrimaryKeyIndex(), args);    //Handled specially
                            } catch (FinderException e) {
                                throw new InvocationTargetException(e);
                            }
                        }

                        // Each kind is counted separately in array order. For the home methods
                        // [create(), findAll(), create(String), total()], create(String) gets
                        // create index 1, findAll gets find index 0 and total gets method index 0.
                        int createIndex = 0, findIndex = 0, methodIndex = 0;
                        for (int i = 0; i < homeMethods.length; i++) {
                            char firstChar = homeMethods[i].getName().charAt(0);
                            if (firstChar == 'c' && homeMethods[i].getName().startsWith("create")) {
                                if (nameIsCreate && homeMethods[i].equals(method)) {
                                    try {
                                        return create(interfaceType, createIndex, args);
                                    } catch (CreateException e) {
                                        throw new InvocationTargetException(e);
                                    }
                                }
                                createIndex++;
                            } else if (firstChar == 'f' && homeMethods[i].getName().startsWith("find")) {
                                if (nameIsFind && homeMethods[i].equals(method)) {
                                    try {
                                        return find(interfaceType, findIndex, args);
                                    } catch (FinderException e) {
                                        throw new InvocationTargetException(e);
                                    }
                                }
                                findIndex++;
                            } else {
                                // A method whose name starts with remove never matches here, but
                                // one present in the array still advances methodIndex.
                                if (nameIsNotCreateAndNotFind && homeMethods[i].equals(method))
                                    return homeMethod(interfaceType, methodIndex, args);
                                methodIndex++;
                            }
                        }
                        // No home method equals the requested one for this view.
                        throw new Error("Method not found: " + method);
                    } catch (EJBObjectInvocationException ite) {   // exceptions from bean with excep tags
                        throw new InvocationTargetException(ite.getTargetException());
                    } catch (RemoteException re) {
                        throw new InvocationTargetException(re);  // remoteexception from container, wrap it up
                    } catch (RuntimeException re) {
                        Global.log(re);
                        throw re;
                    } catch (Error e) {
                        Global.log(e);
                        throw e;
                    }
                }

                // Standard home methods are resolved by name and parameter types on the runtime
                // class of the receiver and called reflectively; a missing or inaccessible method
                // becomes an Error.
                try {
                    if (isEJBHome)
                        return getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(this, args);
                    // Here the method was declared by EJBLocalHome, which LocalStrategyImpl
                    // implements, so the call goes to the local strategy.
                    EJBLocalHome home = (EJBLocalHome) getLocalStrategy();
                    return home.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(home, args);
                } catch (NoSuchMethodException e) {
                    throw new Error(e.toString());
                } catch (IllegalAccessException e) {
                    throw new Error(e.toString());
                }

            } finally {
                Global.end(Timer.Dispatch_Home);
            }

        }


    /*
     * Creates the POA for the EJBHome objref
     */
    private POA createEJBHomePoa(int interfaceType, String poaName, EjbDescriptor descriptor) {
        // The home POA has only the security policy and the persistent lifespan policy; it has no
        // servant manager, so home servants must be activated explicitly, as initEJBHomeState
        // does.
        Policy[] policies = {getSecurityPolicy()};
        policies = POAUtils.addPolicies(POAUtils.getPersistentPolicy(), policies);

        try {
            // A null POA manager makes the root POA create a new one, which must be activated
            // before the POA will serve requests.
            POA poa = POAUtils.getRootPoa().create_POA(poaName, null, policies);
            poa.the_POAManager().activate();
            return poa;
        } catch (UserException e) {
            throw new Error("Could not construct POA (" + poaName + "): " + e);
        }
    }


    /**
     * The object POA does not activate servants implicitly; it asks the subclass's servant manager
     * for servants and keeps them according to the subclass's retention policy. It is persistent
     * and carries the security policy.
     */
    protected POA createEjbObjectPoa(int interfaceType, String poaName, EjbDescriptor descriptor) {
        Policy tmp = getSecurityPolicy();
        ServantRetentionPolicyValue retentionPolicyValue = getServantRetentionPolicyValue(interfaceType);

        POAOperations rootPoa = POAUtils.getRootPoa();

        org.omg.CORBA.Policy[] policies = {rootPoa.create_implicit_activation_policy(ImplicitActivationPolicyValue.NO_IMPLICIT_ACTIVATION),
                rootPoa.create_request_processing_policy(RequestProcessingPolicyValue.USE_SERVANT_MANAGER),
                rootPoa.create_servant_retention_policy(retentionPolicyValue),
                rootPoa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT),
                tmp};

        try {
            POA poa = rootPoa.create_POA(poaName, null, policies);
            // The servant manager is set before the manager is activated, so no request can arrive
            // while the POA has no way to find a servant.
            poa.set_servant_manager(getServantManager(interfaceType));
            poa.the_POAManager().activate();

            if (localDebug)
                System.out.println("EJBHome: created POA: poaName = " + poaName + " Policies = " + policies);

            return poa;
        } catch (UserException e) {
            throw new Error("Could not construct POA (" + poaName + "): " + e);
        }
    }


    protected Policy getSecurityPolicy() {
        try {
            _descriptor.getSecurityTransportType();
            _descriptor.getSecurityTrustInClient();
            // The QoP configuration is built from getMivotroProperties() and wrapped in an Any to
            // become the policy value.
            ServerQoPConfig serverConfig = new ServerQoPConfigDefaultFactory().create(_descriptor.getMivotroProperties());
            // The QoP configuration is packed into an Any from the ORB that the POAs use.
            ORB orb = POAUtils.orb();
            Any any;
            any = orb.create_any();
            ServerQoPConfigHelper.insert(any, serverConfig);
            // If the ORB does not accept this policy type or value, PolicyError is printed and
            // turned into an Error, which stops creation of the POA.
            Policy serverConfigPolicy = orb.create_policy(1447646098, any);

            return serverConfigPolicy;
        } catch (PolicyError pe) {
            pe.printStackTrace();
            throw new Error("Could not construct security policy : " + pe);
        }
    }       // getSecurityPolicy()


    abstract ServantRetentionPolicyValue getServantRetentionPolicyValue(int interfaceType);

    /**
     * Any subclass whose object POA needs a servant manager must replace this; otherwise
     * createEjbObjectPoa throws here, and strategy construction reports it as an invalid helper
     * class.
     */
    ServantManager getServantManager(int interfaceType) {
        throw new IllegalStateException("Internal Error: getServantManager() not supported for Entity beans");
    }


    /**
     * Any failure while creating the reference is rethrown as the CORBA system exception
     * OBJ_ADAPTER, which needs no throws clause.
     */
    private static org.omg.CORBA.Object createReferenceWithId(POA poa, byte[] id, String repId) {
        try {
            return poa.create_reference_with_id(id, repId);
        } catch (Exception e) {
            throw new OBJ_ADAPTER(e.toString());
        }
    }

    /**
     * The POA assigns the object id; a WrongPolicy from a POA that cannot do this is rethrown as
     * OBJ_ADAPTER.
     */
    private static org.omg.CORBA.Object createReference(POA poa, String repId) {
        try {
            return poa.create_reference(repId);
        } catch (WrongPolicy ex) {
            throw new OBJ_ADAPTER(ex.toString());
        }
    }

    /**
     * Calls a helper's static narrow method with a single object reference and turns any failure
     * into an Error naming the helper class.
     */
    private static Object narrow(Class helperClass, java.lang.reflect.Method narrowMethod, org.omg.CORBA.Object obj) {
        try {
            return narrowMethod.invoke(helperClass, obj);
        } catch (Exception ex) {
            throw new Error("Invalid helper class: " + helperClass);
        }
    }

    /**
     * Convert a primary key to a remote object reference. Session beans do not support primary keys
     */

    public Object primaryKeyToObjRef(int interfaceType, Object pk) throws java.rmi.RemoteException {
        throw new EJBException("Primary Keys not supported in the session beans");
    }

    /**
     * Scans the view's finder row for findByPrimaryKey or ejbFindByPrimaryKey, and the last match
     * wins. For finders [findAll, findByPrimaryKey] it returns 1; an entity with no such finder
     * raises an Error.
     */
    int getFbpkIndex(int interfaceType, EjbDescriptor descriptor) {
        int ind = -1;
        if (!descriptor.isEntity())
            return -1;
        for (int i = 0; i < _methods[interfaceType][EJBMethodsCache.METHOD_FINDER].length; i++) {
            String name = _methods[interfaceType][EJBMethodsCache.METHOD_FINDER][i].getName();
            if (name.equals("findByPrimaryKey") || name.equals("ejbFindByPrimaryKey")) {
                ind = i;
            }
        }
        if (ind == -1)
            throw new Error("findByPrimaryKey method not found on: " + descriptor.getEJBName());
        return ind;
    }

        /**
         * An empty hook called after each strategy is built, with 1 for remote and 0 for local;
         * subclasses may override it to set up per-view servant state.
         */
        public void initDefaultServantState( int interfaceType ) { }

}
