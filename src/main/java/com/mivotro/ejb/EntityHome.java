/*
 * Serves an entity bean's home: it turns primary keys into byte object ids and builds remote or
 * local references on a persistent POA whose requests all reach one default servant. Each call on
 * that servant reads the request's object id, chooses from the method's transaction attribute
 * whether to begin a global transaction, begin a local one or join the caller's, then binds a
 * dispatcher for that id and transaction through the entity table and invokes the bean method on
 * it. Finders and home methods borrow pooled dispatchers, while find-by-primary-key follows the
 * configured Verify, Load or None behavior. The commit mode and the find-by-primary-key behavior
 * are read from the deployment properties at construction. For CMP 2.x beans, it registers a
 * callback with the entity manager and runs a one-time PM initialization inside a transaction on
 * the first key conversion.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.deployment.CMP2EntityDescriptor;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.EntityDescriptor;
import com.mivotro.ejb.enums.BeanState;
import com.mivotro.ejb.enums.FindByPrimaryKeyBehavior;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.ejb.enums.TransactionAttribute;
import com.mivotro.ejb.enums.TransactionCommitMode;
import com.mivotro.ejb.iterator.CustomVector;
import com.mivotro.ejb.iterator.EnumerationIterator;
import com.mivotro.ejb.iterator.LazyFilter;
import com.mivotro.ejb.util.VectorEnumeration;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.RecycleBin;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;
import com.mivotro.visitransact.jdbc2.GenericKey;
import com.mivotro.visitransact.jta.TransactionManagerImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.transaction.NotSupportedException;
import javax.transaction.SystemException;

import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.CORBA.Policy;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.ControlOperations;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.TerminatorOperations;
import org.omg.PortableServer.IdUniquenessPolicyValue;
import org.omg.PortableServer.ImplicitActivationPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAOperations;
import org.omg.PortableServer.RequestProcessingPolicyValue;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantLocator;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 * Holds one converter, one entity table and one default servant per home, and keeps all per-entity
 * state in dispatchers owned by the entity table.
 */
public class EntityHome extends EJBHome
{
    private ServantLocator _remoteServantLocator;
    private ServantLocator _localServantLocator;
    private EntityDescriptor _entityDescriptor;
    /**
     * Converts primary keys to and from the byte arrays that serve both as POA object ids and,
     * wrapped in Bytes, as entity table keys.
     */
    private PrimaryKeyConverter _converter;
    /**
     * Owns the dispatcher pool and the dispatchers bound to a key and a transaction; every lookup
     * and release in this class goes through it.
     */
    private EntityTable _entityTable;
    /**
     * Only OptionA lets the Verify behavior answer find-by-primary-key from the exclusive cache
     * without running the finder.
     */
    private TransactionCommitMode _transactionCommitMode;
    private FindByPrimaryKeyBehavior _findByPrimaryKeyBehavior;

    /**
     * Read once at class load, and true whenever the system property is present, whatever its
     * value.
     */
    private static boolean doACReplacement = (System.getProperty("EJBDoAfterCompletionSwap") != null);

    /**
     * Set by initDefaultServantState; a later call replaces the instance held here, and
     * dispatcherInvokeBeanMethod routes through whichever instance is current.
     */
    private DefaultEntityServant _defaultEntityServant;

    // PM support: This flag is set by the first call to convertToTrustedPK()
    private boolean _isPMInitialized;
    /**
     * Set in the constructor only when the descriptor is a CMP2EntityDescriptor; while false,
     * convertToTrustedPK returns its argument unchanged.
     */
    private boolean _isCMP2;
    /**
     * Guards the one-time PM initialization; _isPMInitialized is checked once without the lock and
     * checked again while holding it.
     */
    private Object _mutex = new Object();

    // Interface types: 1 is the remote interface, 0 is the local interface.

    private LazyFilter _remoteFilter =  new LazyFilter()
        {
            // Turns one primary key from a finder result into a remote reference; filter cannot
            // throw the checked RemoteException, so it is rethrown as a RuntimeException that
            // keeps only the message.
            public Object filter(Object obj)
            {
                try
                {
                    return primaryKeyToObjRef(1, obj);
                }
                catch (RemoteException ex)
                {
                    throw new RuntimeException(ex.getMessage());
                }
            }
        };

    /**
     * Same as the remote filter but builds local references with interface type 0.
     */
    private LazyFilter _localFilter = new LazyFilter()
        {
            public Object filter(Object obj)
            {
                try
                {
                    return primaryKeyToObjRef(0, obj);
                }
                catch (RemoteException ex)
                {
                    throw new RuntimeException(ex.getMessage());
                }
            }
        };

    /**
     * The converter must exist before the table, and the commit mode must be parsed before the
     * table is built because the table receives it. Invalid property values make construction fail
     * with IllegalArgumentException.
     */
    EntityHome(EntityDescriptor descriptor, String contextName)
    {
        super(descriptor, contextName);
        _entityDescriptor = descriptor;

        // The persistence kind from the descriptor tells the converter whether the keys belong to
        // a container-managed entity.
        boolean isCMP = false;
        if (descriptor.isContainerManagedPersistence() == true)
        {
             isCMP = true;
        }
        _converter = new PrimaryKeyConverter(_entityDescriptor.getPrimaryKeyClass(),
                                             _entityDescriptor.getBeanClass().getClassLoader(),
                                             isCMP);

        // The table's dispatcher pool: when it needs a new dispatcher, the RecycleBin calls back
        // into newDispatcher to make one.
        RecycleBin dispatchers = new RecycleBin(new RecycleBin.Constructor()
            {
                public Object create() throws RemoteException
                {
                    return newDispatcher();
                }
            });

        java.util.Properties mivotroProperties = descriptor.getMivotroProperties();

        // An unset property gives Verify here and OptionB on the next line.
        _findByPrimaryKeyBehavior = getFindByPrimaryKeyBehavior(mivotroProperties);
        _transactionCommitMode = getTransactionCommitMode(mivotroProperties);

        _entityTable = new EntityTable(_entityDescriptor.getEJBName(),
                                       dispatchers,
                                       _transactionCommitMode,
                                       mivotroProperties);

        // For CMP 2.x, the entity manager is given a callback so it can turn trusted keys into
        // references and bean instances through this home.
        if (_entityDescriptor instanceof CMP2EntityDescriptor)
        {
            CMP2EntityDescriptor cmp2Descriptor = (CMP2EntityDescriptor)_entityDescriptor;
            EntityManagerCallback callback = new EntityManagerCallback();
            cmp2Descriptor.getEntityManager().setEntityManagerCallback(callback);
            _isCMP2 = true;
        }
    }

    // Builds the object references for the primary key, associates them with the
    // dispatcher and returns the disassociate callback for the entity table entry.
    protected Callback associate(Bytes bytes, Dispatcher dispatcher, Object primaryKey) throws RemoteException
        {
            EJBObject remoteObject = null;
            EJBLocalObject localObject = null;

            // Only the views the bean exposes get a reference, so a local-only bean passes a null
            // remote object to the dispatcher, and a remote-only bean passes a null local object.
            if (_isLocal == true)
            {
                localObject = (EJBLocalObject) primaryKeyToObjRef(0, primaryKey);
            }
            if (_isRemote == true)
            {
                remoteObject = (EJBObject) primaryKeyToObjRef(1, primaryKey);
            }
            // The callback is taken before associating so the dispatcher holds it from the start
            // and can use it to drop its table entry when it is disassociated.
            Callback callback = _entityTable.getDisassociateCallback(bytes, dispatcher);
            dispatcher.associate(primaryKey, remoteObject, localObject, callback);

            return callback;
        }

        /**
         * A dispatcher taken from the pool runs the create method chosen by interface and method
         * index; this method does not release it back to the pool.
         */
        Object create(int interfaceIndex, int methodIndex, Object[] parameters)
            throws CreateException, RemoteException
        {
            return _entityTable.getDispatcherFromPool().create(interfaceIndex,
                                                               methodIndex,
                                                               parameters);
        }

    /**
     * Wraps the converter's bytes in Bytes, the key type the entity table looks dispatchers up by.
     */
    protected Bytes keyToBytes(Object key) throws RemoteException
        {
            return new Bytes(_converter.keyToBytes(key));
        }

    // This method is called from all finders, so it must be efficient.
    // It works like this:
    //
    //      (1) If start up initialization has already been completed, then just
    //          call the descriptor's convertToTrustedPK() and return
    //
    //      (2) If start up initialization has NOT been completed, then synchronize
    //          on our mutex and recheck (1).  If start up has still not been
    //          completed, then complete it by doing the following:
    //
    //               (a) If the caller has no transaction context, begin a
    //                   transaction and commit it when the conversion is done.
    //                   If an active transaction context exists just use it.
    //
    //              (b) Call the descriptor's convertToTrustedPK()
    //
    //              (c) Set a flag to prevent initialization code from being run
    //                  again

    protected Object convertToTrustedPK(Object untrustedPK)
        {
            // nothing to convert if the entity is not a CMP 2.x entity
            //
            if (_isCMP2 == false) return untrustedPK;

            Object trustedPK = null;
            if (_isPMInitialized == false)
            {
                // PMs are not initialized.  Synchronize on a mutex
                // to make sure no two threads concurrently
                // try to initialize PMs....
                //
                synchronized(_mutex)
                {
                    if (_isPMInitialized == false)
                    {
                        TransactionManagerImpl tx = null;
                        try
                        {
                            // A non-null coordinator means the caller already has a transaction,
                            // so the conversion runs inside it, and this method neither commits
                            // nor rolls it back.
                            boolean ctxInitialized = (TxUtils.getCoordinator() != null);
                            if (ctxInitialized == false)
                            {
                                // (2a) Create a transaction context to do this work in
                                tx = TransactionManagerImpl.getTransactionManagerImpl();
                                tx.begin();
                            }

                            // (2b) convert the primary key
                            trustedPK = _entityDescriptor.convertToTrustedPK(untrustedPK);

                            if (ctxInitialized == false)
                            {
                               // (2a) Commit the transaction
                               tx.commit();
                            }
                        }
                        catch (Exception e)
                        {
                            // Only a transaction begun here is rolled back. An error during
                            // rollback is swallowed so that the EJBException below reports the
                            // original failure.
                            if (tx != null)
                            {
                                try
                                {
                                    tx.rollback();
                                }
                                catch (Exception re)
                                {
                                    // no transaction left to roll back
                                }
                            }
                            Global.log("Internal Error: Failed to do initiazation prior to first PM call", e);
                            // The flag is not set on failure, so the next call tries the
                            // initialization again instead of skipping it.
                            throw new EJBException("Internal Error: Failed to do initiazation prior to first PM call", e);
                        }

                        // (2c)
                        _isPMInitialized = true;
                    }
                    else
                    {
                        // someone else completed PM initialization
                        // while we were waiting for the lock
                        trustedPK = _entityDescriptor.convertToTrustedPK(untrustedPK);
                    }
                }
            }
            else
            {
                // (1) PMs were already initialized, just call convertToTrustedPK().
                trustedPK = _entityDescriptor.convertToTrustedPK(untrustedPK);
            }
            // On every path the descriptor performs the conversion; the first successful call also
            // marks the PMs as initialized.
            return trustedPK;
        }

    protected void setActiveDispatcher(GenericKey tx,
                                       Bytes bytes,
                                       Dispatcher dispatcher,
                                       Callback callback,
                                       boolean isSyncRegistered) throws RemoteException
        {
            // Global.end sits in finally so the EntityHome timer is closed even when the table
            // throws.
            Global.begin(Timer.EntityHome);
            try
            {
                _entityTable.setActiveDispatcher(tx,
                                                 bytes,
                                                 dispatcher,
                                                 callback,
                                                 isSyncRegistered);
            }
            finally
            {
                Global.end(Timer.EntityHome);
            }
        }

    /**
     * Validates the key, converts it to id bytes, creates a reference with that id through the
     * strategy for interfaceType, and narrows it to the typed interface.
     */
    public Object primaryKeyToObjRef(int interfaceType, Object primaryKey)
        throws RemoteException
        {
            if (primaryKey == null)
            {
                throw new RemoteException("Primary key cannot be null");
            }

            // Runs outside the try, so a RemoteException from the converter reaches the caller
            // unchanged, while any failure below, including an interfaceType outside the strategy
            // array, becomes an OBJ_ADAPTER system exception.
            byte[] id = _converter.keyToBytes(primaryKey);

            try
            {
                Strategy strategy = _interfaceStrategies[interfaceType];
                Object ref = strategy.createReferenceWithId(id);
                return strategy.narrow(ref);
            }
            catch (Exception e)
            {
                throw new OBJ_ADAPTER(e.toString());
            }
        }

    public void remove(int interfaceType, Object primaryKey) throws RemoveException, RemoteException
        {
            // The key is converted to its trusted form first, so the reference carries the same id
            // bytes the entity table uses; removal then goes through the reference's remove(),
            // which follows the usual invocation path.
            primaryKey = convertToTrustedPK(primaryKey);
            if (interfaceType == 1)
            {
                ((EJBObject) primaryKeyToObjRef(1, primaryKey)).remove();
            }
            else if (interfaceType == 0)
            {
                ((EJBLocalObject) primaryKeyToObjRef(0, primaryKey)).remove();
            }
            else
            {
                // Any interface type other than 1 or 0 is a container error, not a bean error.
                throw new Error("Internal Error: interfaceType is neither remote nor local");
            }
        }

    /**
     * Returns the shared filter instance for the interface type; no new filter is created per
     * call.
     */
    public LazyFilter getLazyFilter(int interfaceType)
        {
            if (interfaceType == 1)
            {
                return _remoteFilter;
            }
            else if (interfaceType == 0)
            {
                return _localFilter;
            }
            else
            {
                throw new IllegalArgumentException("EntityHome:getLazyFilter() :  Fatal error, could not create filter; unknown interface type " + interfaceType);
            }
        }

    /**
     * The dispatcher goes back to the pool only if it is still POOLED after the find; if the find
     * changed its state, it stays out of the pool.
     */
    private Object doFind(int interfaceType, int methodIndex, Object[] parameters) throws FinderException, RemoteException
        {
            Dispatcher dispatcher = _entityTable.getDispatcherFromPool();
            try
            {
                return dispatcher.find(interfaceType, methodIndex, parameters);
            }
            finally
            {
                if (dispatcher.getBeanState() == BeanState.POOLED)
                {
                    _entityTable.releaseDispatcherToPool(dispatcher);
                }
            }
        }

    /**
     * Chooses between a plain finder, a find-by-primary-key shortcut and the finder call, then
     * converts the resulting key or keys into references of the requested interface type.
     */
    Object find(int interfaceType, int methodIndex, Object[] parameters) throws FinderException, RemoteException
        {
            Object result = null;
            boolean isFindByPrimaryKey = false;

            // A method counts as find-by-primary-key only when its index matches the strategy's
            // find-by-primary-key index for the same interface.
            if (methodIndex == _interfaceStrategies[interfaceType].getFindByPrimaryKeyIndex())
            {
                isFindByPrimaryKey = true;
            }

            if (isFindByPrimaryKey == false)
            {
                // --- Case #1 --- call some custom finder
                result = doFind(interfaceType, methodIndex, parameters);
            }
            else
            {
                // The key is always the first argument, and it is made trusted before any cache
                // lookup or reference creation.
                Object primaryKey = parameters[0];

                primaryKey = convertToTrustedPK(primaryKey);

                switch(_findByPrimaryKeyBehavior.value())
                {
                case FindByPrimaryKeyBehavior._FindByPrimaryKeyBehavior_Verify: // Verify

                    // Under OptionB or OptionC, Verify always runs the finder. Under OptionA, a
                    // dispatcher for the key in the exclusive cache is taken as proof that the
                    // entity exists, and the finder is skipped.
                    if (_transactionCommitMode != TransactionCommitMode.OptionA)
                    {
                        // --- Case #1 --- call some custom finder
                        result = doFind(interfaceType, methodIndex, parameters);
                    }
                    else
                    {
                        if (_entityTable.hasDispatcherInExclusiveCache(new Bytes(_converter.keyToBytes(primaryKey))))
                        {
                            // --- Case #2 --- call find_by_primary_key and hit cache
                            result = primaryKey;
                        }
                        else
                        {
                            // --- Case #1 --- call some custom finder
                            result = doFind(interfaceType, methodIndex, parameters);
                        }
                    }
                    break;
                case FindByPrimaryKeyBehavior._FindByPrimaryKeyBehavior_Load: // Load

                    // There are cases where we can't do a load during a FBPK:
                    //
                    //    o  If the caller requests that the bean be transacted via
                    //       a RequiresNew transaction, then we will invoke
                    //       findByPK() outside the scope of a transaction.  If we
                    //       do a load, that would be wrong.
                    //
                    if ((TxUtils.getCoordinator() != null) && (_methods[interfaceType][EJBMethodsCache.METHOD_FINDER][methodIndex].getControlDescriptor().getTransactionAttribute() != TransactionAttribute.RequiresNew))
                    {
                        // A NoSuchObjectException raised while binding, activating or loading
                        // becomes ObjectNotFoundException, the exception a finder reports for an
                        // unknown entity.
                        try
                        {
                            // --- Case #3 --- Call find_by_primary_key and load
                            result = primaryKey;

                            // The key is returned as the result before any loading starts; loading
                            // only warms the dispatcher bound to the current transaction.
                            byte[] keyBytes = _converter.keyToBytes(primaryKey);
                            Bytes bytes = new Bytes(keyBytes);
                            GenericKey tx = TxUtils.getGenericKey();

                            Object eoRef = null;
                            Object loRef = null;

                            Dispatcher[] dispatcherArray = new Dispatcher[1];
                            // getActiveDispatcher fills the array only when it binds a new
                            // dispatcher. If one is already active for this key and transaction,
                            // the slot stays null and nothing is activated or loaded.
                            getActiveDispatcher(tx, bytes, dispatcherArray, interfaceType, false);
                            Dispatcher dispatcher = dispatcherArray[0];
                            if (dispatcher != null)
                            {
                                // Activation comes before the load check, so a pooled dispatcher
                                // is readied first and then loaded only when it reports that a
                                // load is required.
                                if (dispatcher.getBeanState() == BeanState.POOLED)
                                {
                                    // this dispatcher is in pooled state
                                    dispatcher.activate();
                                }
                                if (dispatcher.getLoadRequired() == true)
                                {
                                    dispatcher.loadForFBPK();
                                }
                            }
                        }
                        catch (NoSuchObjectException ex)
                        {
                            throw new ObjectNotFoundException(ex.getMessage());
                        }
                    }
                    else
                    {
                        // --- Case #1 --- call some custom finder
                        result = doFind(interfaceType, methodIndex, parameters);
                    }
                    break;
                // None creates the reference without checking that the entity exists.
                case FindByPrimaryKeyBehavior._FindByPrimaryKeyBehavior_None: // None
                    // return the primary key without verifying it
                    result = primaryKey;
                    break;
                default:
                    // Reached only if the behavior enum holds a value outside the three parsed in
                    // getFindByPrimaryKeyBehavior.
                    throw new Error("Invalid FindByPrimaryKeyBehavior: " + _findByPrimaryKeyBehavior);
                }
            }

            // Applies to every path: a finder returning null is rejected before any reference is
            // built.
            if (result == null)
            {
                throw new IllegalArgumentException("Finder method cannot return null");
            }

            // allow very short circuted cases for primary key finder
            //
            if (isFindByPrimaryKey)
            {
                // Find-by-primary-key results are always a single key, so no container handling is
                // needed.
                return primaryKeyToObjRef(interfaceType, result);
            }

            // The result is tested as an Enumeration first; only a non-enumeration is checked
            // against Collection.
            boolean isEnumeration = result instanceof Enumeration;
            boolean isCollection = false;
            if (isEnumeration == false)
            {
                // The Collection class is resolved once through classForName and kept in a static
                // field for later finders.
                if (collectionClass == null)
                {
                    collectionClass = classForName("java.util.Collection");
                }
                isCollection = collectionClass.isAssignableFrom(result.getClass());
            }

            // A single primary key is converted straight into a reference.
            if (isEnumeration == false && isCollection == false)
            {
                // Any other object is treated as a single primary key.
                return primaryKeyToObjRef(interfaceType, result);
            }

            // Make a vector of references: either converted eagerly, or a CustomVector
            // backed by the original result.

            Vector newVector;

            // When the property is set, every key is converted now, so a bad key fails the whole
            // finder call here. Otherwise CustomVector receives the original result, this home,
            // the interface type and the collection flag.
            if (Properties.isSet("ejb.finder.no_custom_marshal"))
            {
                Iterator iterator;

                if (isEnumeration == true)
                {
                    // Adapting the Enumeration to an Iterator lets both container kinds share one
                    // conversion loop.
                    iterator = new EnumerationIterator((Enumeration) result);
                }
                // isCollection flag already tested above
                else
                {
                    iterator = ((Collection)result).iterator();
                }

                newVector = new Vector();

                while (iterator.hasNext())
                {
                    // Keys are converted in iteration order, so a collection of three keys becomes
                    // a vector of three references in the same order.
                    Object pk = iterator.next();
                    Object eo = primaryKeyToObjRef(interfaceType, pk);
                    newVector.addElement(eo);
                }
            }
            else
            {
                newVector = new CustomVector(interfaceType, result, this, isCollection);
            }

            // Hand back the same kind of container the finder returned.
            if (isEnumeration == true)
            {
                // An Enumeration result is returned as an Enumeration over the new vector, so
                // callers get the same kind of container the finder returned.
                Enumeration newEnumeration = new VectorEnumeration(newVector);
                return newEnumeration;
            }
            return newVector;
        }

    /**
     * Uses the same borrow-and-conditional-release pattern as doFind: the dispatcher goes back to
     * the pool only while it is still POOLED.
     */
    Object homeMethod(int interfaceType, int methodIndex, Object[] parameters) throws java.rmi.RemoteException
        {
            Dispatcher dispatcher = _entityTable.getDispatcherFromPool();
            try
            {
                return dispatcher.homeMethod(interfaceType, methodIndex, parameters);
            }
            finally
            {
                if (dispatcher.getBeanState() == BeanState.POOLED)
                {
                    _entityTable.releaseDispatcherToPool(dispatcher);
                }
            }
        }

    /**
     * Looks in three places: a dispatcher already active for this transaction and key, then one
     * already associated with the key, and finally a pooled one newly associated with the key
     * decoded from the bytes. Whichever is found in the last two cases is registered as active for
     * the transaction.
     */
    Dispatcher getActiveDispatcher(GenericKey tx,
                                   Bytes bytes,
                                   Dispatcher[] dispatcherArray,
                                   int interfaceIndex,
                                   boolean isGlobalTransaction) throws RemoteException
        {
            Global.begin(Timer.EntityHome);
            try
            {
                Dispatcher result;

                // When a dispatcher is already active, it is returned without touching the array
                // or the table.
                result = _entityTable.getActiveDispatcher(tx, bytes);
                if (result == null)
                {
                    Callback callback = null;

                    result = _entityTable.getDispatcher(bytes);
                    if (result == null)
                    {
                        result = _entityTable.getDispatcherFromPool();
                        byte[] id = bytes.getBytes();
                        // Only the object id is known at this point, so the primary key is rebuilt
                        // from its bytes to associate the pooled dispatcher.
                        Object pk = _converter.bytesToKey(id);
                        callback = associate(bytes, result, pk);
                    }

                    if (dispatcherArray != null)
                    {
                        dispatcherArray[0] = result;
                    }

                    // The callback is non-null only when a dispatcher was associated just now; a
                    // dispatcher found through getDispatcher is registered with a null callback.
                    _entityTable.setActiveDispatcher(tx,
                                                     bytes,
                                                     result,
                                                     callback,
                                                     isGlobalTransaction);
                }
                return result;
            }
            finally
            {
                Global.end(Timer.EntityHome);
            }
        }


    /**
     * Needs a transaction on the calling thread. A RemoteException is logged and rethrown in
     * converted form, while any other Throwable, including the Error for a missing transaction, is
     * logged and turns into a null return.
     */
    public Dispatcher preinvoke(byte[] id, int interfaceIndex)
        {
            try
            {
                GenericKey tx = TxUtils.getGenericKey();
                if (tx == null)
                {
                    throw new Error("Transaction context expected, but not found");
                }

                Dispatcher[] result = new Dispatcher[1];

                return getActiveDispatcher(tx,
                                           new Bytes(id),
                                           result,
                                           interfaceIndex,
                                           true);
            }
            catch (RemoteException ex)
            {
                Global.log(ex);

                throw Util.convert(ex);
            }
            catch (Throwable th)
            {
                Global.log(th);

                return null;
            }
        }

    /**
     * Matching ignores case: "exclusive" gives OptionA, "b" gives OptionB, and "None" gives
     * OptionC; an unset property gives OptionB, and any other text, such as "D", throws.
     */
    private static TransactionCommitMode getTransactionCommitMode(java.util.Properties props)
        {
            String s = props.getProperty("ejb.transactionCommitMode");
            TransactionCommitMode result;

            if (s == null)
            {
                // Default mode is B / Shared
                result = TransactionCommitMode.OptionB;
            }
            else if ((s.equalsIgnoreCase("A")) || (s.equalsIgnoreCase("Exclusive")))
            {
                result = TransactionCommitMode.OptionA;
            }
            else if ((s.equalsIgnoreCase("B")) || (s.equalsIgnoreCase("Shared")))
            {
                result = TransactionCommitMode.OptionB;
            }
            else if ((s.equalsIgnoreCase("C")) || (s.equalsIgnoreCase("None")))
            {
                result = TransactionCommitMode.OptionC;
            }
            else
            {
                throw new IllegalArgumentException("Invalid transaction commit mode (expected A/B/C or Exclusive/Shared/None) not: " + s);
            }
            return result;
        }

    /**
     * Matching ignores case: "load" gives Load and "NONE" gives None; an unset property gives
     * Verify, and any other text throws.
     */
    private static FindByPrimaryKeyBehavior getFindByPrimaryKeyBehavior(java.util.Properties props)
        {
            String s = props.getProperty("ejb.findByPrimaryKeyBehavior");
            FindByPrimaryKeyBehavior result;

            if (s == null)
            {
                // Default mode is VERIFY
                result = FindByPrimaryKeyBehavior.FindByPrimaryKeyBehavior_Verify;
            }
            else if (s.equalsIgnoreCase("Verify"))
            {
                result = FindByPrimaryKeyBehavior.FindByPrimaryKeyBehavior_Verify;
            }
            else if (s.equalsIgnoreCase("Load"))
            {
                result = FindByPrimaryKeyBehavior.FindByPrimaryKeyBehavior_Load;
            }
            else if (s.equalsIgnoreCase("None"))
            {
                result = FindByPrimaryKeyBehavior.FindByPrimaryKeyBehavior_None;
            }
            else
            {
                throw new IllegalArgumentException("Invalid findByPrimaryKeyBehavior (expected Verify/Load/None) not: " + s);
            }
            return result;
        }

    /**
     * The entity table is shut down first, then the descriptor is unregistered and the bean
     * class's timers are removed.
     */
    protected void shutdownInProgress() throws Exception
        {
            _entityTable.shutdownInProgress();

            Global.unregisterDescriptor(_entityDescriptor);
            Global.removeTimers(_entityDescriptor.getBeanClass());
        }

    /**
     * NON_RETAIN for every interface type means the POA keeps no active object map, so with
     * USE_DEFAULT_SERVANT every request goes to the default servant.
     */
    public ServantRetentionPolicyValue getServantRetentionPolicyValue(int interfaceType)
        {
            return ServantRetentionPolicyValue.NON_RETAIN;
        }

    /**
     * Builds a persistent POA so that references stay valid for the same POA name. MULTIPLE_ID
     * lets the one default servant serve every object id, and the sixth policy is the home's
     * security policy.
     */
    protected POA createEjbObjectPoa(int interfaceType, String poaName, EjbDescriptor descriptor)
        {
            Policy securityPolicy = getSecurityPolicy();

            ServantRetentionPolicyValue servantRetentionPolicyValue = getServantRetentionPolicyValue(interfaceType);
            POAOperations rootPoa = POAUtils.getRootPoa();
            // create a persistent POA served by a default servant
            Policy[] policies = new Policy[6];
            policies[0] = rootPoa.create_implicit_activation_policy(ImplicitActivationPolicyValue.NO_IMPLICIT_ACTIVATION);

            policies[1] = rootPoa.create_request_processing_policy(RequestProcessingPolicyValue.USE_DEFAULT_SERVANT);
            policies[2] = rootPoa.create_servant_retention_policy(servantRetentionPolicyValue);

            policies[3] = rootPoa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT);

            policies[4] = rootPoa.create_id_uniqueness_policy(IdUniquenessPolicyValue.MULTIPLE_ID);

            policies[5] = securityPolicy;

            try
            {
                // With a null manager, CORBA gives the new POA a fresh POAManager; it stays
                // inactive until initDefaultServantState activates it.
                POA poa = rootPoa.create_POA(poaName, null, policies);

                if (Global.debug)
                {
                    System.out.println("EJBHome: created POA: poaName = " + poaName + " Policies = " + policies);
                }

                return poa;
            }
            catch (UserException e)
            {
                // CORBA user exceptions from create_POA, such as an existing name or an invalid
                // policy, are rethrown as Error with the POA name.
                throw new Error("Could not construct POA (" + poaName + "): " + e);
            }
        }

    /**
     * Wraps a new DefaultEntityServant in a generated servant of the strategy's class and gives
     * the wrapper back to it so it can read request object ids. It then installs the wrapper as
     * the POA's default servant and activates the manager, so no request is dispatched before a
     * servant is installed; any failure becomes an Error without its cause.
     */
    public void initDefaultServantState(int interfaceType)
        {
            try
            {
                _defaultEntityServant = new DefaultEntityServant(interfaceType);
                Servant servant = Util.createServant(_interfaceStrategies[interfaceType].getServantClass(),
                                                     _defaultEntityServant);
                _defaultEntityServant.setServant(servant);

                POAOperations poa = (POA) _interfaceStrategies[interfaceType].getPoa();
                poa.set_servant(servant);
                poa.the_POAManager().activate();
            }
            catch (Exception e)
            {
                throw new Error("Could not construct DefaultServant for EntityHome");
            }
        }

    /**
     * Routes to the current default servant, so the transaction and dispatcher handling is the
     * same as for a remote request.
     */
    public Object dispatcherInvokeBeanMethod(Dispatcher dispatcher,
                                             int interfaceType,
                                             int methodIndex,
                                             java.lang.reflect.Method method,
                                             Object[] params,
                                             boolean isSelfCall) throws RemoteException, InvocationTargetException
        {
            return _defaultEntityServant.dispatcherInvokeBeanMethod(dispatcher,
                                                                    interfaceType,
                                                                    methodIndex,
                                                                    method,
                                                                    params,
                                                                    isSelfCall);
        }

    /**
     * One instance serves every object of an interface type, telling entities apart only by the
     * object id of the current request.
     */
    private class DefaultEntityServant implements InvocationTarget
    {
        /**
         * Holds -1 until the constructor stores the real interface type.
         */
        private int _interfaceType = -1;
        private Object _servant;

        DefaultEntityServant(int interfaceType)
        {
            _interfaceType = interfaceType;
        }

        public void setServant(Object servant)
        {
            _servant = servant;
        }

        /**
         * Every reflective call from the generated servant is forwarded to invokeDispatcherMethod
         * with a null third argument.
         */
        public Object invoke(java.lang.reflect.Method method, Object[] params) throws java.lang.reflect.InvocationTargetException
        {
            return invokeDispatcherMethod(method, params, null);
        }

        /**
         * Finds the request's object id, settles the transaction from the method's attribute,
         * binds a dispatcher for that id and transaction, invokes the method, and then ends a
         * global transaction or commits a local one begun here.
         */
        public Object dispatcherInvokeBeanMethod(Dispatcher dispatcher,
                                                 int interfaceType,
                                                 int methodIndex,
                                                 java.lang.reflect.Method method,
                                                 Object[] params,
                                                 boolean isSelfCall) throws RemoteException, java.lang.reflect.InvocationTargetException
        {
            // create and start a transaction if needed
            Bytes bytes = null;
            // Stays true unless a local transaction is begun below; it is passed both to the table
            // as the sync-registered flag and to the dispatcher.
            boolean transactionRegisteredSynchronization = true;

            ControlOperations control = null;

            TransactionManagerImpl tm = TransactionManagerImpl.getTransactionManagerImpl();

            try
            {
                // The object id is read by reflectively calling the strategy's object-id method on
                // the wrapping servant; a failure is only logged and leaves bytes null.
                byte[] id = (byte[]) _interfaceStrategies[interfaceType].getObjectIdMethod().invoke(_servant, null);
                bytes = new Bytes(id);
            }
            catch (Exception ex)
            {
                Global.log(ex);
            }

            Coordinator coordinator = null;

            boolean isGlobal = false;
            boolean isLocal = false;

            Method currentMethod = null;
            // A non-null coordinator means the caller brought a transaction.
            coordinator = TxUtils.getCoordinator();

            if (isSelfCall == true)
            {
                // A self call to the remove method uses the misc object-remove entry; any other
                // self call leaves currentMethod null, so no transaction attribute applies to it.
                if (_selfMethods.isRemoveMethod(method))
                {
                    // Handle removeMethod() argument in a special manner
                    currentMethod = _methods[interfaceType][EJBMethodsCache.METHOD_MISC][EJBMethodsCache.METHOD_MISC_OBJECT_REMOVE];
                }
                else
                {
                    if (Global.debug)
                    {
                        System.out.println("EntityHome: invoked method is a remove method");
                    }
                }
            }
            else
            {
                // Normal calls take the bean method's metadata by index; its control descriptor
                // supplies the transaction attribute.
                currentMethod = _methods[interfaceType][EJBMethodsCache.METHOD_BEAN][methodIndex];
            }

            // transaction attribute values: 4 is RequiresNew, 2 is Required
            boolean isEjbContainerExpectedToStartTransactionBeforeDispatchingThisCall = (currentMethod != null) &&
                ((currentMethod.getControlDescriptor().getTransactionAttribute().value() == TransactionAttribute._RequiresNew) ||
                 (currentMethod.getControlDescriptor().getTransactionAttribute().value() == TransactionAttribute._Required));

            // Determine if we need to begin a transaction
            if ((isEjbContainerExpectedToStartTransactionBeforeDispatchingThisCall == true) && (coordinator == null))
            {
                // With no caller transaction, Required or RequiresNew begins a global transaction.
                // Any other attribute, or a null method, with no caller transaction gets a local
                // one, and so does RequiresNew with a caller transaction. Required with a caller
                // transaction joins it.
                isGlobal = true;
            }
            else if (
                     ((isGlobal == false) &&
                      (coordinator == null) &&
                      (isEjbContainerExpectedToStartTransactionBeforeDispatchingThisCall == false)) ||
                     (coordinator != null && currentMethod != null && currentMethod.getControlDescriptor().getTransactionAttribute().value() == TransactionAttribute._RequiresNew))
            {
                isLocal = true;
            }

            GenericKey tx = null;

            if (isGlobal == true)
            {
                try
                {
                    // After beginning, the coordinator is read again so that the dispatcher and
                    // the table key refer to the new transaction; NotSupportedException means the
                    // thread already had one.
                    tm.begin();
                    coordinator = TxUtils.getCoordinator();
                    isGlobal = true;
                    tx = TxUtils.getGenericKey(coordinator);
                }
                catch (NotSupportedException e)
                {
                    throw new Error("Container tried to start nested transaction");
                }
                catch (SystemException e)
                {
                    throw new RemoteException("Transaction Service Error:" + e.toString(), e);
                }
            }
            else if (isLocal == true)
            {
                try
                {
                    Global.begin(Timer.BeginTx);
                    try
                    {
                        // The key is marked local-context only when no caller transaction existed;
                        // under RequiresNew with a caller transaction, the local transaction runs
                        // beside it.
                        boolean isLocalContext = (coordinator == null);

                        control = Global.getLocalTransactionFactory().create(0);
                        coordinator = control.get_coordinator();

                        tx = TxUtils.getGenericKey(coordinator);
                        tx.setLocalTransaction(isLocalContext);

                        isLocal = true;
                        // A local transaction begun here has no synchronization registered yet, so
                        // the flag goes false for the table and the dispatcher.
                        transactionRegisteredSynchronization = false;
                    }
                    finally
                    {
                        Global.end(Timer.BeginTx);
                    }
                }
                catch (Exception e)
                {
                    Global.log("ServantLocator: Could not begin transaction", e);
                    throw new OBJ_ADAPTER(e.toString());
                }
            }
            else
            {
                // The caller's own transaction is used as the table key.
                tx = TxUtils.getGenericKey();
                if (coordinator == null)
                {
                    throw new Error("Transaction context expected, but not found");
                }
            }

            // Binds, or reuses, the dispatcher for this object id within the chosen transaction;
            // no array is passed because the returned dispatcher is used directly.
            Dispatcher dispatcher2 = getActiveDispatcher(tx,
                                                         bytes,
                                                         null,
                                                         interfaceType,
                                                         transactionRegisteredSynchronization);

            // Give more state to the dispatcher
            dispatcher2.entityHomeBegunNewTransaction(isGlobal);
            // The dispatcher is told whether the home began a global transaction, which
            // coordinator is in force, and whether a synchronization is already registered.
            dispatcher2.entityHomeLookupTransaction(coordinator);
            dispatcher2.syncAlreadyRegistered(transactionRegisteredSynchronization);

            Object result = null;

            try
            {
                if (isSelfCall == true)
                {
                    // Self calls invoke the reflective method on the dispatcher itself, while bean
                    // calls go through the dispatcher's index-based invoke.
                    result = method.invoke(dispatcher2, params);
                }
                else
                {
                    result = dispatcher2.invoke(interfaceType, methodIndex, params);
                }
            }
            catch (java.lang.IllegalAccessException e)
            {
                throw new Error(e.toString());
            }
            finally
            {
                // A transaction begun here is always finished, whether or not the call threw. If
                // the local commit throws, its OBJ_ADAPTER takes the place of any exception from
                // the invocation.
                if (isGlobal == true)
                {
                    Dispatcher.endGlobalTransaction();
                }
                else if (isLocal == true)
                {
                    if (Global.debug)
                    {
                        System.out.println("*sl* ServantLocator.postinvoke: tx.commit()");
                    }
                    // commit(false) asks the CosTransactions terminator to commit without
                    // reporting heuristic outcomes.
                    Global.begin(Timer.CommitTx);
                    try
                    {
                        ((TerminatorOperations) control.get_terminator()).commit(false);
                    }
                    catch (Exception e)
                    {
                        Global.log("ServantLocator: Could not commit transaction", e);
                        throw new OBJ_ADAPTER(e.toString());
                    }
                    finally
                    {
                        Global.end(Timer.CommitTx);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Filled lazily by find with the Collection class.
     */
    private static Class collectionClass;

    /**
     * A missing class is rethrown as the unchecked NoClassDefFoundError with the same message, so
     * callers need no checked-exception handling.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // PM Support (Called by the EntityManager during callbacks)
    class EntityManagerCallback implements com.borland.ejb.pm.spi.EntityManagerCallback
    {
        // Convert from a trusted pk to an EO for remote views.
        public Object getEJBObject(Object pk)
        {
            try
            {
                // A trusted key becomes a remote reference; a conversion failure is wrapped in an
                // EJBException that keeps the cause.
                return primaryKeyToObjRef(1, pk);
            }
            catch (RemoteException e)
            {
                throw new EJBException("Could not convert PK to EJBObject", e);
            }
        }

        // Convert from a trusted pk to an ELO for local views.
        public Object getEJBLocalObject(Object pk)
        {
            try
            {
                // Same as getEJBObject, but builds a local reference.
                return primaryKeyToObjRef(0, pk);
            }
            catch (RemoteException e)
            {
                throw new EJBException("Could not convert PK to EJBLocalObject", e);
            }
        }

        // Convert from a Local object to an EntityBean
        public Object getEntityBeanFromLocal(Object localobj)
        {
            // The local object's key is made trusted first, so the dispatcher lookup uses the same
            // id bytes as the entity table.
            EJBLocalObject ejbLocal = (EJBLocalObject) localobj;
            Object oid = ejbLocal.getPrimaryKey();
            return getEntityBeanFromTrustedPk(EntityHome.this.convertToTrustedPK(oid));
        }

        // Returns the EntityBean associated with the trusted PK
        public Object getEntityBeanFromTrustedPk(Object pk)
        {
            Dispatcher dispatcher;
            try
            {
                // Binds a dispatcher for the key within the current transaction and asks it for a
                // bean instance in the ready state.
                dispatcher = getDispatcher(pk);
                Object bean = dispatcher.getReadyBeanInstance();
                return bean;
            }
            catch (java.lang.reflect.InvocationTargetException e)
            {
                throw new EJBException(e);
            }
            catch (RemoteException e)
            {
                throw new EJBException(e);
            }
        }

        // Stores the entity associated with the trusted PK without interception
        public void storeEntityBean(Object pk)
        {
            Dispatcher dispatcher;
            try
            {
                dispatcher = getDispatcher(pk);
                // The dispatcher is bound the same way, then stores its bean without the usual
                // interception.
                dispatcher.storeWithoutIntercepting();
            }
            catch (RemoteException e)
            {
                throw new EJBException(e);
            }
        }

        private Dispatcher getDispatcher(Object pk) throws RemoteException
        {
            byte[] id = EntityHome.this._converter.keyToBytes(pk);
            // Uses preinvoke with interface index 0, so it needs a transaction on the calling
            // thread, like any call on a bean.
            Dispatcher dispatcher = EntityHome.this.preinvoke(id, 0);
            return dispatcher;
        }
    }
}
