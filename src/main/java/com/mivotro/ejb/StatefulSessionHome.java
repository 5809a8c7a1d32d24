/*
 * Manages the lifecycle of stateful session beans for one deployment. create builds a dispatcher
 * under a key drawn from the storage service, registers it with the local and/or remote POA
 * strategy and, when passivation is on, files it in the _ready table. A periodic Passivator sweeps
 * _ready and disassociates idle dispatchers; the POA then calls etherealize through
 * ServantActivator, which serializes READY beans into the storage service. incarnate reverses this
 * by reusing a dispatcher from _passive or reading it back from storage, then rebuilding its
 * references and re-filing it in _ready. The sweep, etherealize and the body of incarnate all lock
 * the home instance, so the maps they share change under one lock.
 */
package com.mivotro.ejb;

import com.borland.jss.gen.Storage;
import com.borland.jss.gen.StorageFactory;
import com.borland.jss.gen.StorageFactoryHelper;
import com.borland.jss.gen.StorageFactoryOperations;
import com.borland.jss.gen.StorageOperations;
import com.mivotro.ejb.deployment.SessionDescriptor;
import com.mivotro.ejb.enums.BeanState;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.ejb.util.BoundedCounter;
import com.mivotro.ejb.util.ExceptionLogger;
import com.mivotro.j2ee.scheduler.ShutdownBehaviour;
import com.mivotro.j2ee.scheduler.ThreadPool;
import com.mivotro.j2ee.scheduler.ThreadWork;
import com.mivotro.j2ee.scheduler.ThreadWorkInfo;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.poa.ActivationRecord;
import com.mivotro.vbroker.poa.POAImpl;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.NoSuchObjectLocalException;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantActivatorHelper;
import org.omg.PortableServer.ServantActivatorPOA;
import org.omg.PortableServer.ServantManager;
import org.omg.PortableServer.ServantRetentionPolicyValue;

class StatefulSessionHome extends EJBHome {

    /**
     * Cached servant managers, one per interface type, created on first request by
     * getServantManager.
     */
    private org.omg.PortableServer.ServantActivator _remoteServantActivator;
    private org.omg.PortableServer.ServantActivator _localServantActivator;
    /**
     * Seconds between passivation sweeps, from ejb.sfsb.passivation_timeout with a default of 5. A
     * value of zero or less turns off the sweep, the instance limit, the _ready bookkeeping in
     * create, and storage writes in etherealize.
     */
    private long _passivationTimeout;
    /**
     * Milliseconds passed to the storage service on every put and get; the descriptor timeout in
     * seconds times 1000.
     */
    private long _jssTimeout;
    private Storage _storage;
    /**
     * Maps Bytes(oid) to KeyValue for beans that are live and are candidates for the next sweep.
     * Each sweep empties it and puts back only the entries it keeps.
     */
    private Hashtable _ready = new Hashtable();
    /**
     * Present only when passivation is on and ejb.sfsb.instance_max is above zero; create and
     * incarnate must increment it before making a live bean.
     */
    private BoundedCounter _instanceCounter = null;

    /**
     * Dispatchers written to storage during the current sweep, keyed by Bytes(oid), so incarnate
     * can take them from memory. Each sweep clears this map first.
     */
    private Hashtable _passive = new Hashtable();

    private ThreadWorkInfo _passivatorWorkInfo = null;

    /**
     * Oids that the sweep has disassociated for beans exposing both interfaces. etherealize uses
     * it to tell a queued PASSIVE bean from one it should leave alone.
     */
    private Hashtable _beingPassivated = new Hashtable();

    private static StorageFactory _storageFactorySingleton;

    /**
     * This class is used to describe the ready-pooled key/value pairs
     */
    class KeyValue {
        /**
         * Oid under which the bean is registered in the POA and stored in the storage service.
         */
        byte[] oid;
        Dispatcher dispatcher;

        /**
         * The activeInterfaces initializer runs before this body even though it is declared below,
         * so marking the opening interface here is valid. Index 0 is local and 1 is remote.
         */
        KeyValue(byte[] oid, Dispatcher dispatcher, int interfaceType) {
            this.oid = oid;
            this.dispatcher = dispatcher;
            activeInterfaces[interfaceType] = true;
        }

        /**
         * Flags for which interface has a live servant for this oid; the callback clears them as
         * it deactivates each interface.
         */
        boolean[] activeInterfaces = new boolean[3];

    }

    StatefulSessionHome(SessionDescriptor descriptor,
                        String storageFactoryName,
                        String deploymentId)
            throws RemoteException {
        super(descriptor, deploymentId);

        // Both factors are cast to long before multiplying, so large timeouts don't overflow int;
        // for example, 600 seconds gives 600000 ms.
        _jssTimeout
          = (long) descriptor.getTimeout() * (long) 1000;

        _storage = getStorage(storageFactoryName);

        // Property values are parsed with Long.parseLong, so a non-numeric setting fails
        // construction with NumberFormatException.
        _passivationTimeout = Long.parseLong(descriptor
                                             .getMivotroProperties()
                                             .getProperty("ejb.sfsb.passivation_timeout",
                                                          "5"));

        if (_passivationTimeout > 0) {
            // set up the passivation work
            Passivator passivator = new Passivator(descriptor);

            try {
                // Registers the sweep with the shared thread pool at an interval of the timeout in
                // milliseconds, for example 5 becomes 5000. The returned handle is kept so
                // undeploy can remove the work.
                _passivatorWorkInfo =
                  Global.getThreadPool().addWork(passivator, _passivationTimeout * 1000, ShutdownBehaviour.CompleteWork, false);
            } catch (Exception e) {
                throw new java.lang.Error("Could not associate the Passivation work with the thread pool for bean " + descriptor.getEJBName() + ": " + e);
            }

            // The instance limit is read only inside the passivation branch, so with passivation
            // off the bean count is never bounded.
            long maxBean = Long.parseLong(descriptor
                                          .getMivotroProperties().getProperty("ejb.sfsb.instance_max",
                                                                              "0"));
            if (maxBean > 0) {
                long waitTime = Long.parseLong(descriptor
                                               .getMivotroProperties().getProperty("ejb.sfsb.instance_max_timeout", "0"));

                // The wait time from ejb.sfsb.instance_max_timeout is handed to BoundedCounter
                // together with the maximum.
                _instanceCounter = new BoundedCounter(maxBean,
                                                      waitTime);
            }
        }
    }

    /**
     * One Storage is shared by every stateful home in the process. Only the first caller's factory
     * name is used; later calls return the cached instance.
     */
    private static Storage _storageSingleton = null;

    static Storage getStorage(String storageFactoryName) throws RemoteException {
        if (_storageSingleton == null) {
            // A global ejb.sfsb.factory_name property overrides the name given by the deployment.
            String name = Properties.getProperty("ejb.sfsb.factory_name",
                                                 storageFactoryName);

            try {
                // A CORBA SystemException from binding is turned into RemoteException, naming the
                // service that could not be found.
                _storageFactorySingleton =
                  StorageFactoryHelper.bind(POAUtils.orb(), name);
            } catch (SystemException e) {
                throw new RemoteException("Could not find a Java Storage Service (JSS) named [" + name + "]");
            }

            _storageSingleton = ((StorageFactoryOperations) _storageFactorySingleton).create_storage("JSS_EJB", false);
        }

        return _storageSingleton;
    }

    /**
     * -1 means not yet read; afterwards it holds 1 or 0, so the property is looked up once per
     * process.
     */
    private static int _isAggressivePassivation = -1;

    private static boolean isAggressivePassivation() {
        if (_isAggressivePassivation < 0) {
            String aggro = Properties.getProperty("ejb.sfsb.aggressive_passivation");

            // A missing property counts as true. Only an explicit value other than "true",
            // compared ignoring case, turns aggressive passivation off.
            _isAggressivePassivation =
              ((aggro == null) || aggro.equalsIgnoreCase("true")) ?
                1 :
                0;
        }

        return _isAggressivePassivation > 0;
    }

    /**
     * Sweeps the _ready table. It can run as pool work through doWork or as a plain Runnable whose
     * run loops with its own sleep until shutdown starts.
     */
    class Passivator implements ThreadWork, Runnable {
        /**
         * Counts sweeps so statistics are printed on every 24th run while scheduled-thread
         * monitoring is on.
         */
        private long _counter;
        private String _debugInfo;
        private String _beanName;

        public Passivator(SessionDescriptor descriptor) {
            _beanName = descriptor.getEJBName();
            _debugInfo = "Passivation for bean - " + descriptor.getEJBName();
            _counter = 1;
        }

        public String toString() {
            return _debugInfo;
        }

        public void run() {
            while (!_shutdownInProgress) {
                try {
                    // An interrupt only shortens the wait; the loop still sweeps and then checks
                    // the shutdown flag again.
                    Thread.currentThread().sleep(_passivationTimeout * 1000);
                } catch (InterruptedException ie) {
                }

                doWork();
            }

            if (Global.threadDebug) {
                System.out.println("StatefulSessionHome.Passivator(): Detected exit of Thread " + Thread.currentThread());
            }
        }

        public void doWork() {
            // Locks the home so etherealize and incarnate, which lock the same object, see the
            // maps in a consistent state during the sweep.
            synchronized (StatefulSessionHome.this) {
                boolean sendStatisticsToConsole = false;

                if (ThreadPool._monitorScheduledThreads) {
                    if ((_counter % 24) == 0) {
                        _counter = 1;
                        System.out.println("StatefulSession bean PASSIVATOR for " + _beanName + " triggered - " + (new Date()) + ", initial list size - " + _ready.size());
                        sendStatisticsToConsole = true;
                    } else {
                        _counter++;
                    }
                }

                // Dispatchers passivated in the previous sweep stop being reusable from memory;
                // after this, incarnate must read them from storage.
                _passive.clear();

                // Resets the bounded counter to the number of beans now in _ready, correcting any
                // drift from increments and decrements elsewhere.
                if (_instanceCounter != null)
                    _instanceCounter.setCounter(_ready.size());

                if (_ready.size() == 0) {
                    return;
                }

                Hashtable toPassivate;
                synchronized (_ready) {
                    // Takes a snapshot and empties _ready under its own lock, so beans put back
                    // during the loop are not visited again in this sweep.
                    toPassivate = (Hashtable) _ready.clone();
                    _ready.clear();
                }

                Enumeration enumeration = toPassivate.elements();
                while (enumeration.hasMoreElements()) {
                    KeyValue keyValue = (KeyValue) enumeration.nextElement();

                    Dispatcher dispatcher = keyValue.dispatcher;

                    POAImpl remotePOA = null;
                    POAImpl localPOA = null;

                    ActivationRecord remoteAR = null;
                    ActivationRecord localAR = null;

                    int interfaceType = -1;

                    // POA 0 serves the local interface and POA 1 the remote one. Each is looked up
                    // only if the dispatcher is associated with that side.
                    if (dispatcher.isLocalAssociated()) {
                        localPOA = (POAImpl) getPoa(0);
                    }

                    if (dispatcher.isRemoteAssociated()) {
                        remotePOA = (POAImpl) getPoa(1);
                    }

                    // An entry with no associated interface is logged and dropped from _ready.
                    if ((remotePOA == null) && (localPOA == null)) {
                        Global.log("Error: Passivation candidate does not have any association");

                        continue;
                    }

                    // Entries whose interfaces were all deactivated by the callback are dropped
                    // without further work.
                    if (!keyValue.activeInterfaces[1] && !keyValue.activeInterfaces[0]) {
                        continue;
                    }

                    if (remotePOA != null) {
                        synchronized (remotePOA) {
                            // Reading the activation record under the POA's lock gives a
                            // consistent view; a missing record on both sides means the object is
                            // no longer active and the entry is dropped.
                            remoteAR = remotePOA.get_activation_record(keyValue.oid);
                        }
                    }

                    if (localPOA != null) {
                        synchronized (localPOA) {
                            localAR = localPOA.get_activation_record(keyValue.oid);
                        }
                    }

                    if ((localAR == null) && (remoteAR == null)) {
                        continue;
                    }

                    if(remotePOA != null && remoteAR != null) {
                        synchronized (remotePOA) {
                            // A nonzero invocation count means a call is in progress. For example,
                            // a bean with count 1 is re-filed in _ready and revisited in the next
                            // sweep.
                            if (remoteAR.invocationCount() != 0) {
                                // the bean is being invoked right now,
                                // so it stays in the ready list
                                _ready.put(new Bytes(keyValue.oid), keyValue);

                                continue;
                            }
                        }
                    }

                    if(localPOA != null && localAR != null) {
                        synchronized (localPOA) {
                            if (localAR.invocationCount() != 0) {
                                // the bean is being invoked right now,
                                // so it stays in the ready list
                                _ready.put(new Bytes(keyValue.oid), keyValue);

                                continue;
                            }
                        }
                    }

                    if (dispatcher.canDisassociate()) {
                        // Aggressive mode disassociates every idle bean. Otherwise a bean used
                        // since the last sweep gets one more interval: its used flag is cleared
                        // and it is re-filed.
                        if (isAggressivePassivation() || !dispatcher.wasUsed()) {
                            try {
                                if (_isLocal && _isRemote) {
                                    // Only beans exposing both interfaces are recorded, because
                                    // etherealize consults this map only when both interfaces
                                    // exist.
                                    _beingPassivated.put(new Bytes(keyValue.oid),
                                                         keyValue);
                                }

                                // Disassociation leads the POA to etherealize the servant, which
                                // is where the state is written to storage.
                                dispatcher.disassociate();
                            } catch (RemoteException remoteException) {
                                Global.log("Could not disassociate bean: " + dispatcher, remoteException);
                            }
                        } else {
                            // used since the last run, keep it in ready
                            dispatcher.clearUsed();

                            _ready.put(new Bytes(keyValue.oid),
                                       keyValue);
                        }
                    } else {
                        // A dispatcher that cannot be disassociated stays in _ready unless it is
                        // killed or unreferenced, in which case it simply drops out.
                        switch(dispatcher.getBeanState().value()) {
                            case BeanState._KILLED:
                            case BeanState._UNREFERENCED:
                                // beans in these states are not kept in the ready list
                                break;
                            default:
                                _ready.put(new Bytes(keyValue.oid), keyValue);

                        }
                    }
                }

                // Commits the storage writes made by the etherealize calls triggered during this
                // sweep. It runs only when _ready was not empty at the start.
                _storage.commit();

                if (sendStatisticsToConsole) {
                    System.out.println("StatefulSession bean PASSIVATOR for " + _beanName + " completes, list size - " + _ready.size());
                }
            }
        }
    }

    /**
     * Runs once per KeyValue to deactivate the bean's servants in the POA. It is handed to the
     * dispatcher through associate.
     */
    class StatefulSessionCallback implements Callback {
        private KeyValue _keyValue;
        private boolean isCalled;

        StatefulSessionCallback(KeyValue keyValue) {
            _keyValue = keyValue;
        }

        /**
         * The unlocked check is a quick exit; the second check under the lock makes sure only one
         * caller goes on to deactivate.
         */
        public void invoke(Object instance) throws RemoteException {
            // isCalled makes sure the callback only runs once
            if (isCalled) {
                return;
            } else {
                synchronized (this) {
                    if (isCalled) {
                        return;
                    }

                    isCalled = true;
                }
            }

            try {
                // deactivate the remote interface if it is active
                if (_keyValue.activeInterfaces[1]) {
                    // Deactivating through the strategy makes the POA etherealize the servant for
                    // that interface. The flag is cleared so a later sweep treats the interface as
                    // inactive.
                    _interfaceStrategies[1].deactivateObject(_keyValue.oid);

                    _keyValue.activeInterfaces[1] = false;

                }

                // deactivate the local interface if it is active
                if (_keyValue.activeInterfaces[0]) {
                    _interfaceStrategies[0].deactivateObject(_keyValue.oid);

                    _keyValue.activeInterfaces[0] = false;
                }
            } catch (org.omg.CORBA.OBJECT_NOT_EXIST oneOfTheInterfacesHasntBeenExported) {
                // it is ok if the other interface hasn't
                // registered yet
            } catch (Exception javaException) {
                Global.log("The object threw an exception while being passivated: ", javaException);
            }

            // Drops the reference to the KeyValue so this callback no longer holds the dispatcher.
            _keyValue = null;
        }
    }

    /**
     * Called by ServantActivator when the POA drops a servant. Depending on the bean's state it
     * removes the stored state, writes the bean to storage, or rejects the call. It locks the
     * home, so it cannot overlap a sweep or an incarnate.
     */
    public synchronized void etherealize(byte[] oid, POA poa, Servant servant, boolean isReplica, boolean isPermanent, int interfaceType) {
        Global.begin(Timer.Passivate_SB);

        try {

            Bytes oidBytes = new Bytes(oid);

            InvocationTarget target;
            Dispatcher dispatcher = null;

            // The oid is removed from _beingPassivated whatever happens next; keyValue is non-null
            // only when this sweep queued the bean.
            KeyValue keyValue = (KeyValue) _beingPassivated.remove(oidBytes);

            try {
                // The strategy's target method, called by reflection on the servant with no
                // arguments, yields the InvocationTarget, which is the bean's dispatcher.
                target =
                  (InvocationTarget) _interfaceStrategies[interfaceType].getTargetMethod().invoke(servant,
                                                                                                  null);
                dispatcher = (Dispatcher) target;

                // without passivation the bean instance is
                // discarded right away
                if (_passivationTimeout <= 0) {
                    // With passivation off nothing is stored; the instance is discarded, and any
                    // failure doing so is ignored.
                    try {
                        dispatcher.discardInstance();
                    } catch (Exception ignored) {
                    }

                    return;
                }
            } catch (Exception e) {
                String message = "Could not invoke method: " + _interfaceStrategies[interfaceType].getTargetMethod();
                Global.log(message, e);
                // A failed lookup is logged and raised as Error. Error is not a RuntimeException,
                // so the OBJ_ADAPTER wrapping below does not catch it.
                throw new java.lang.Error(message);
            }

            switch (dispatcher.getBeanState().value()) {
                case BeanState._KILLED:
                case BeanState._UNREFERENCED:

                    // A killed or unreferenced bean leaves _ready and frees one slot in the
                    // instance counter.
                    _ready.remove(oidBytes);

                    if (_instanceCounter != null) {
                        _instanceCounter.decrementCounter();
                    }

                    if ((dispatcher != null) && !dispatcher.isActivated()) {
                        // only activated beans have their stored state removed
                        break;
                    }

                    // Only a bean that was activated has its stored entry removed, looked up by
                    // the oid bytes turned into a String.
                    _storage.remove(new String(oid));

                    break;
                case BeanState._READY:

                    try {
                        // Lets the bean run its passivation step before it is serialized. A
                        // failure here is logged, and the state is still written.
                        dispatcher.passivate();
                    } catch (RemoteException remoteException) {
                        Global.log("Could not passivate the bean: " + dispatcher, remoteException);
                    }

                    byte[] data;

                    try {
                        data = Global.writeObject(dispatcher);
                    } catch (IOException ioException) {
                        Global.log("Could not passivate object", ioException);
                        throw new Error("Could not passivate object" + ioException);
                    }

                    // Stores the serialized dispatcher under the oid string with the storage
                    // timeout; the write is committed at the end of the sweep.
                    _storage.putWithTimeout(new String(oid),
                                             data,
                                             _jssTimeout);

                    // Kept in memory so an incarnate before the next sweep can skip reading from
                    // storage.
                    _passive.put(new Bytes(oid),
                                 dispatcher);

                    break;
                case BeanState._PASSIVE:

                    // with both interfaces, a bean that was not queued
                    // by the passivator is left alone
                    if (_isLocal && _isRemote && (keyValue == null)) {
                        // A PASSIVE bean is accepted only when it has both interfaces and was not
                        // queued by this sweep; every other PASSIVE case falls into default and
                        // fails.
                        break;
                    }

                    // otherwise fall through to the default case

                default:

                    // any other state is a consistency error
                    String message = "Cannot etherealize a bean in state: " + dispatcher.getBeanState() + " oid: " + new Bytes(oid);
                    Global.log(message);
                    throw new java.lang.Error(message);
            }
        } catch (RuntimeException re) {
            Global.log("Error in StatefulSessionHome.ServantActivator.etherealize",
                       re);
            // Runtime failures reach the POA as the CORBA OBJ_ADAPTER exception; the timer is
            // stopped in every case.
            throw new org.omg.CORBA.OBJ_ADAPTER(re.toString());
        } finally {
            Global.end(Timer.Passivate_SB);
        }
    }

    /**
     * Called by ServantActivator when a request arrives for an oid with no servant. It returns the
     * dispatcher whose servant will serve the given interface.
     */
    public Dispatcher incarnate(byte[] oid, POA poa, int interfaceType) {
        // The slot is claimed before taking the home lock. Running out of slots raises
        // NO_RESOURCES to the caller.
        if (_instanceCounter != null) {
            if (!_instanceCounter.incrementCounter()) {
                org.omg.CORBA.NO_RESOURCES
                  noResources =
                    new org.omg.CORBA.NO_RESOURCES("The number of active beans exceeded its maximum configured on the server side.");

                Global.log("Failed to reactivate a passivated stateful session bean: " + _descriptor.getEJBName() + ". " + "The bean instance counter (" + _instanceCounter.getCounter() + ") exceeded ejb.sfsb.instance_max (" + _instanceCounter.getMax() + ").");

                throw noResources;
            }
        }

        synchronized (this) {
            KeyValue kv;

            Global.begin(Timer.Activate_SB);

            try {
                Bytes oidBytes = new Bytes(oid);

                kv = (KeyValue) _ready.get(oidBytes);

                // if this bean is in the ready list, check to see
                // that it is in a ready state and whether the
                // current interface has been marked as active.
                if (kv != null) {
                    if (kv.dispatcher != null) {
                        Dispatcher d = kv.dispatcher;

                        // Only READY, TX_READY and HALF_COMPLETED count as usable; a bean in any
                        // other state goes on to be loaded below.
                        boolean readyOrCompleted = d.getBeanState() == BeanState.READY

                                                   || d.getBeanState() == BeanState.TX_READY

                                                   || d.getBeanState() == BeanState.HALF_COMPLETED;

                        // the bean is ready, but this interface
                        // is not marked active yet
                        if (!kv.activeInterfaces[interfaceType] && readyOrCompleted) {
                            // The second interface reaching a live bean marks itself active. When
                            // both flags are then set, the same dispatcher is returned without
                            // touching storage.
                            kv.activeInterfaces[interfaceType] =
                              true;

                            // both interfaces are active, reuse the bean
                            if (kv.activeInterfaces[0] && kv.activeInterfaces[1]) {
                                return d;
                            }

                            // this is a highly suspect code path to
                            // be executed
                            Global.log("Highly suspect that a bean with two interfaces is being accessed during passivation");
                        }
                    }
                }

                Dispatcher dispatcher;

                // A dispatcher passivated in the current cycle still holds its EJB objects, so it
                // skips the storage read and the setup of new references.
                dispatcher = (Dispatcher) _passive.remove(new Bytes(oid));

                if (dispatcher == null) {
                    byte[] data = _storage.getWithTimeout(new String(oid),
                                                           _jssTimeout);

                    // An empty result means no stored state for this oid. The error matches the
                    // interface: OBJECT_NOT_EXIST for remote (1) and NoSuchObjectLocalException
                    // for local (0).
                    if (data.length == 0) {
                        if (interfaceType == 1) {
                            throw new OBJECT_NOT_EXIST();
                        } else {
                            throw new NoSuchObjectLocalException();
                        }
                    }

                    try {
                        // Deserializes with the bean class's loader, so classes of the bean's own
                        // state can be resolved.
                        dispatcher =
                          (Dispatcher) Global.readObject(data, _descriptor.getBeanClass().getClassLoader());
                    } catch (IOException ioException) {
                        Global.log("Could not activate object", ioException);
                        throw new Error("Could not activate object" + ioException);
                    }

                    _statistics.begin(dispatcher.getBeanState());

                    // The freshly read dispatcher is set up by the home and counted in the
                    // statistics before it is used.
                    this.init(dispatcher);

                    java.lang.Object corbaObject = null;

                    EJBObject ejbObject = null;
                    EJBLocalObject ejbLocalObject = null;

                    // A new KeyValue with only the calling interface marked active; the other side
                    // becomes active when its own POA incarnates the same oid.
                    kv = new KeyValue(oid,
                                      dispatcher,
                                      interfaceType);

                    try {
                        if (_isLocal) {
                            Strategy localStrategy = _interfaceStrategies[0];

                            corbaObject = localStrategy.createReferenceWithId(oid);
                            ejbLocalObject =
                              (EJBLocalObject) localStrategy.narrow(corbaObject);
                        }

                        if (_isRemote) {
                            Strategy remoteStrategy = _interfaceStrategies[1];

                            // References are built for every interface the bean exposes;
                            // corbaObject ends up holding the last one and is used only to narrow.
                            corbaObject =
                              remoteStrategy.createReferenceWithId(oid);
                            ejbObject =
                              (EJBObject) remoteStrategy.narrow(corbaObject);
                        }
                    } catch (Exception e) {
                        throw new org.omg.CORBA.OBJ_ADAPTER(e.toString());
                    }

                    final KeyValue finalKeyValue = kv;

                    StatefulSessionCallback statefulSessionCallback =
                      new StatefulSessionCallback(finalKeyValue);

                    kv.activeInterfaces[interfaceType] =
                      true;

                    // associate the beans with this callback object,
                    // so that it can be released at a later stage
                    dispatcher.associate(null,
                                         ejbObject,
                                         ejbLocalObject,
                                         statefulSessionCallback);
                } else {
                    // The held dispatcher keeps its EJB objects, which are reattached for the
                    // interfaces the bean exposes.
                    kv = new KeyValue(oid, dispatcher, interfaceType);
                    // Its disassociation dropped the callback, which the next pass and remove() need.
                    dispatcher.associate(null, _isRemote ? dispatcher.getEJBObject() : null,
                                         _isLocal ? dispatcher.getEJBLocalObject() : null,
                                         new StatefulSessionCallback(kv));
                }

                // make sure that the bean has been activated
                try {
                    // A bean from either path is activated before it is re-filed in _ready; a
                    // RemoteException becomes OBJ_ADAPTER.
                    dispatcher.activate();
                } catch (RemoteException re) {
                    throw new org.omg.CORBA.OBJ_ADAPTER(re.toString());
                }

                _ready.put(oidBytes, kv);

                return dispatcher;
            } finally {
                Global.end(Timer.Activate_SB);
            }
        }
    }

    /**
     * Creates a new bean reachable through the requested interface, 0 for local and 1 for remote,
     * and returns the matching EJB object.
     */
    Object create(int interfaceType, int pkProvided, Object[] parameters) throws
                                                                           CreateException,
                                                                           RemoteException {

        if (_instanceCounter != null) {
            if (!_instanceCounter.incrementCounter()) {
                org.omg.CORBA.NO_RESOURCES
                  noResources =
                    new org.omg.CORBA.NO_RESOURCES("The number of active beans exceeded its maximum configured on the server side.");

                Global.log("Failed to create a new stateful session bean: " + _descriptor.getEJBName() + ". " + "The bean instance counter (" + _instanceCounter.getCounter() + ") exceeded ejb.sfsb.instance_max (" + _instanceCounter.getMax() + ").");

                throw noResources;
            }
        }

        Dispatcher dispatcher;
        // The dispatcher gets a fresh oid; keys come from the shared storage key range, so they
        // are unique across homes using that storage.
        dispatcher = this.newDispatcher();

        byte[] oid = generateSessionKey();

        java.lang.Object corbaObject = null;

        EJBObject ejbObject = null;
        EJBLocalObject ejbLocalObject = null;

        KeyValue keyValue;

        keyValue =
          new KeyValue(oid,
                       dispatcher,
                       interfaceType);

        try {
            if (_isLocal) {
                Strategy localStrategy = _interfaceStrategies[0];

                // Only the requested interface gets its servant activated now. The other
                // interface's POA has no servant for this oid until its ServantActivator
                // incarnates one.
                if (interfaceType == 0) {
                    localStrategy.activateObjectWithId(oid, dispatcher);
                }

                corbaObject = localStrategy.createReferenceWithId(oid);

                ejbLocalObject =
                  (EJBLocalObject) localStrategy.narrow(corbaObject);
            }

            if (_isRemote) {
                Strategy remoteStrategy = _interfaceStrategies[1];

                if (interfaceType == 1) {
                    remoteStrategy.activateObjectWithId(oid, dispatcher);
                }

                corbaObject =
                  remoteStrategy.createReferenceWithId(oid);

                ejbObject =
                  (EJBObject) remoteStrategy.narrow(corbaObject);
            }
        } catch (Exception e) {
            String errorToLog = "Could not register object with POA ";

            Global.log(errorToLog, e);

            // Any failure while registering or narrowing is logged and surfaces as
            // CreateException.
            throw new CreateException(errorToLog + e);
        }

        StatefulSessionCallback statefulSessionCallback =
          new StatefulSessionCallback(keyValue);

        dispatcher.associate(null,
                             ejbObject,
                             ejbLocalObject,
                             statefulSessionCallback);

        // The dispatcher is associated with its references and callback before create runs, so the
        // bean already has its EJB objects during creation.
        dispatcher.create(interfaceType,
                          pkProvided,
                          parameters);

        // with passivation enabled, a new bean is a candidate
        // for passivation right away
        if (_passivationTimeout > 0) {
            // Without passivation the bean is never put into _ready.
            _ready.put(new Bytes(keyValue.oid), keyValue);
        }

        if (interfaceType == 1) {
            return ejbObject;
        } else if (interfaceType == 0) {
            return ejbLocalObject;
        } else {
            // Any type other than 0 or 1 ends here, after the bean has already been created.
            throw new CreateException("Invalid invocation: remote or local are the only valid types");
        }
    }

    // keys are handed out from ranges reserved in the storage service
    static byte[] generateSessionKey() {
        // Hands out consecutive keys from a reserved range and fetches a new range when the
        // current one is used up or none is held yet. For example, a range starting at 4096 gives
        // key 4096 as the bytes of "1000", then 4097 as "1001". It uses the shared storage
        // singleton, so getStorage must have run first.
        long nextKey = 0;
        synchronized (_nextKeySync) {
            if ((_currentKeyValue < 0)
                || (_currentKeyValue >= _maxKeyRangeValue)) {
                _currentKeyValue =
                  ((StorageOperations) _storageSingleton)
                  .getNextKeyRange(_keyRange);
                // The range end is exclusive: keys run from the start up to start + _keyRange - 1.
                _maxKeyRangeValue = _currentKeyValue + _keyRange;
            }

            nextKey = _currentKeyValue;
            _currentKeyValue++;
        }

        return Long.toHexString(nextKey).getBytes();
    }

    /**
     * -1 means no range has been taken yet, which forces a fetch on the first call.
     */
    private static long _currentKeyValue = -1;
    private static long _maxKeyRangeValue;
    private static int _keyRange = Integer.MAX_VALUE;
    private static Object _nextKeySync = new Object();

    /**
     * After the base undeploy, stops the periodic sweep. A failure to remove it is added to the
     * logger instead of being thrown.
     */
    public void undeploy(ExceptionLogger logger) {
        super.undeploy(logger);

        if (_passivatorWorkInfo != null) {
            try {
                Global.getThreadPool().removeWork(_passivatorWorkInfo);
            } catch (Exception e) {
                logger.add(e);
            }
        }

        _beingPassivated.clear();
    }

    public ServantRetentionPolicyValue getServantRetentionPolicyValue(
      int interfaceType) {
        // RETAIN keeps servants in the POA's active object map. That is what makes the POA use the
        // ServantActivator calls incarnate and etherealize, which this home relies on.
        return ServantRetentionPolicyValue.RETAIN;
    }

    /**
     * Creates each interface's activator once and activates it transiently, so the same servant
     * manager is returned on later calls.
     */
    public ServantManager getServantManager(int interfaceType) {
        if (interfaceType == 1)  // Remote
        {
            if (_remoteServantActivator == null) {
                _remoteServantActivator =
                  ServantActivatorHelper
                  .narrow(POAUtils.activateTransient(new ServantActivator(this,
                                                                          interfaceType)));
            }

            return _remoteServantActivator;
        } else if (interfaceType == 0)  // Local
        {
            if (_localServantActivator == null) {
                _localServantActivator =
                  ServantActivatorHelper
                  .narrow(POAUtils.activateTransient(new ServantActivator(this,
                                                                          interfaceType)));
            }

            return _localServantActivator;
        } else {
            throw new Error("Failed to create ServantManager for unknown interace type " + interfaceType);
        }
    }

    /**
     * Bridges POA servant-activation callbacks to the home and supplies the interface type this
     * activator was built for.
     */
    static class ServantActivator extends ServantActivatorPOA {
        private int _interfaceType = -1;
        private final StatefulSessionHome home;

        ServantActivator(StatefulSessionHome home, int interfaceType) {
            this.home = home;
            _interfaceType = interfaceType;
        }

        public void etherealize(byte[] oid, POA poa,
                                Servant servant, boolean isReplica,
                                boolean isPermanent) {
            home.etherealize(oid, poa, servant, isReplica, isPermanent, _interfaceType);
        }

        public Servant incarnate(byte[] oid, POA poa) {
            Dispatcher dispatcher = home.incarnate(oid, poa, _interfaceType);

            // The same dispatcher may serve both interfaces; getServant picks the servant for this
            // activator's side.
            return dispatcher.getServant(_interfaceType);
        }
    }
}
