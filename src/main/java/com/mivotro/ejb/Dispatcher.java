package com.mivotro.ejb;

import com.borland.ejb.pm.spi.EntityManager;
import com.borland.security.Current;
import com.borland.security.shared.AccessControlContext;
import com.borland.security.shared.AuthorizationDomain;
import com.mivotro.ejb.cmp.Differ;
import com.mivotro.ejb.deployment.AccessControlEntry;
import com.mivotro.ejb.deployment.CMP1EntityDescriptor;
import com.mivotro.ejb.deployment.CMP2EntityDescriptor;
import com.mivotro.ejb.deployment.ControlDescriptor;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.EntityDescriptor;
import com.mivotro.ejb.deployment.SessionDescriptor;
import com.mivotro.ejb.enums.BeanState;
import com.mivotro.ejb.enums.BeanTransition;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.ejb.enums.TransactionAttribute;
import com.mivotro.ejb.util.VectorEnumeration;
import com.mivotro.j2ee.utils.SecurityUtils;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.j2ee.utils.Utils;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;
import com.mivotro.visitransact.jdbc2.GenericKey;
import com.mivotro.visitransact.jta.TransactionManagerImpl;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.NoSuchEntityException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionRequiredException;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.InvalidControl;
import org.omg.CosTransactions.Status;
import org.omg.PortableServer.Servant;

/**
 * Only _context, _state, _id, _sessionPrincipalDN, _doFullLogging and _defaultInterfaceType are
 * non-transient. The descriptor-derived fields are transient and are set only by init. The
 * per-call association fields are transient and are set only by associate and the dispatch path.
 */
class Dispatcher implements InvocationTarget, Serializable {
  // Flags passed to invoke(); all of them are always true.

  static final boolean CHECK_ACCESS = true;
  static final boolean CHECK_TRANSACTIONS = true;
  /**
   * Callers write !SUSPEND_TX, !CHECK_ACCESS and so on to pass false while keeping the intent
   * readable. Suspending runs the bean call with the caller's transaction detached. It is used for
   * setContext, unsetEntityContext, activate, passivate, and session create and remove.
   */
  static final boolean SUSPEND_TX = true;
  static final boolean ACTIVATE = true;
  /**
   * When passed as true and the call fails, invoke commits the kill transition and disassociates
   * the instance instead of committing the requested transition.
   */
  static final boolean KILL = true;
  static final boolean LOAD_OPTIMIZATION = true;

  /**
   * Serves both as the parameter-type list for getMethod and as the argument array for no-argument
   * calls. Class.getMethod treats a null parameter-type array as an empty one.
   */
  static final java.lang.Class[] NO_ARGS = null;

  /**
   * These three codes index the first dimension of _methods, _servants, _entityCreateMethods and
   * _interfaceStrategies. The last three are all sized or used for three slots, and the MDB slot 2
   * never receives a servant or create methods in init.
   */
  static final int _localType = 0;
  static final int _remoteType = 1;
  static final int _mdbType = 2;

  private static final boolean _ejb10Exceptions =
      System.getProperties().getProperty("EJB10Exceptions") != null;

  private static final boolean localDebug =
      System.getProperty("EJBLocalDebug") != null;


  /**
   * Holds the bean instance. It is created once in the constructor, handed to the bean through
   * setContext, and used for every method call on the bean.
   */
  private EJBContext _context;
  /**
   * invoke calls prepareTransition before a call and commitTransition after it, so the manager
   * sees every lifecycle step, including kill and finalize.
   */
  private StateTransitionManager _state;

  private static int _counter;
  /**
   * Taken from the static counter under a lock, so the first dispatcher gets 1. It appears in
   * toString and is given to the StateTransitionManager.
   */
  private int _id;

  /**
   * Set only for stateful session beans with checked methods and instance-based access control. In
   * that case invokeSecurityCheck rejects later callers whose principal name differs from this
   * one.
   */
  private String _sessionPrincipalDN;

  // Server flag to run in full exception logging mode
  private boolean _doFullLogging;

  // If true, activate() has been invoked.
  private transient boolean _isActivated = false;

  //if true then the dispatcher was used in a method invocation since it was last cleared
  private transient boolean _wasUsed = true;

  /**
   * Set to true by activate and not reset by any method in this class, so it reports whether
   * activate ever ran on this dispatcher.
   */
  boolean isActivated() {
    return _isActivated;
  }

  /**
   * _wasUsed starts true, so a new dispatcher counts as used until the first clearUsed. After
   * that, only the reflective invoke entry point sets it again.
   */
  boolean wasUsed() {
    return _wasUsed;
  }

  void clearUsed() {
    _wasUsed = false;
  }

  // helper method used to turn checked exceptions into unchecked Errors
  protected static Method getMethod(java.lang.Class c, String s, java.lang.Class[] cs) {
    // The lookup result is wrapped in InternalMethod so that the static Method fields below share
    // the container's Method type. A missing method becomes an Error, which surfaces while the
    // class initialises, because those static fields call this helper.
    try {
      return new InternalMethod(c.getMethod(s, cs));
    }
    catch (NoSuchMethodException e) {
      throw new Error(e.toString());
    }
  }


  private transient Differ _differ; // null indicates entity bean uses ejbStore/ejbLoad for CMP

  // transient value filled in by init method after construction
  private transient Strategy[] _interfaceStrategies;
  /**
   * Indexed by interface type. init fills only the local and remote slots, so getServant returns
   * null for any interface the bean does not declare.
   */
  private transient Servant[] _servants;

  /**
   * Stays -1 until init. init then prefers remote over local, and MDB overrides both. A bean with
   * both views gets 1, a local-only bean gets 0, and an MDB gets 2. Lifecycle calls such as load,
   * store, activate and remove use this index.
   */
  private int _defaultInterfaceType = -1;

  protected transient EjbDescriptor _descriptor;

  private transient EJBHome _home;
  private transient Statistics _statistics;
  private transient AuthorizationDomain _authorizationProvider;
  private transient EJBLocalHome _localHome;

  /**
   * Indexed as [interface type][method category][index], where the categories are EJBMethodsCache
   * constants such as METHOD_BEAN, METHOD_CREATE, METHOD_FINDER and METHOD_MISC.
   */
  protected transient Method[][][] _methods;
  /**
   * Caches the EntityCreateMethod wrappers per interface and create index. The entries start null
   * and create fills them on first use.
   */
  protected transient Method[][] _entityCreateMethods;
  private transient boolean _hasRemoteInterface;
  private transient boolean _hasLocalInterface;

  /**
   * Kept in the container's trusted form: getPrimaryKey converts it for callers, and
   * getTrustedPrimaryKey and load use it as stored.
   */
  private transient Object _primaryKey;
  private transient EJBObject _ejbObject;
  private transient EJBLocalObject _ejbLocalObject;
  private transient Callback _callback;
  /**
   * Set by associate and store, and cleared only by setLoadNotRequired. While it is true, business
   * methods, remove and getReadyBeanInstance call load first.
   */
  private transient boolean _needsLoad;
  /**
   * The coordinator this instance is bound to. doInvoke rejects a later call without a transaction
   * or in another transaction while it is set. afterCompletion, disassociate and
   * EntityPreInvokeInfo.clear reset it.
   */
  private transient Coordinator _currentTransaction;
  /**
   * Holds a bean-managed transaction that a stateful bean left open at the end of a call. The next
   * bean-managed call resumes it, and canDisassociate refuses while it is set.
   */
  private transient Control _beanManagedControl;
  /**
   * Non-null while this instance has its own completion callbacks registered for
   * _currentTransaction. doInvoke treats a second registration as an Error.
   */
  private transient SynchronizationImpl _synchronization;

  /**
   * Each initializer stores the Class it loads in a shared static cache on first use. The cache
   * fields declared further down have no initializer, so running their declarations in textual
   * order does not reset the values set here.
   */
  private static final Method _afterBeginMethod =
      getMethod(Dispatcher.sessionSynchronizationClass == null ?
      (Dispatcher.sessionSynchronizationClass = loadClass("javax.ejb.SessionSynchronization")) :
      Dispatcher.sessionSynchronizationClass, "afterBegin",
      NO_ARGS);

  private static final Method _beforeCompletionMethod =
      getMethod(Dispatcher.sessionSynchronizationClass == null ?
      (Dispatcher.sessionSynchronizationClass = loadClass("javax.ejb.SessionSynchronization")) :
      Dispatcher.sessionSynchronizationClass, "beforeCompletion",
      NO_ARGS);

  /**
   * afterCompletion is looked up with a single boolean parameter, matching the committed flag that
   * the afterCompletion callback passes.
   */
  private static final Method _afterCompletionMethod =
      getMethod(Dispatcher.sessionSynchronizationClass == null ?
      (Dispatcher.sessionSynchronizationClass = loadClass("javax.ejb.SessionSynchronization")) :
      Dispatcher.sessionSynchronizationClass, "afterCompletion",
      new java.lang.Class[]{boolean.class});

  /**
   * The parameter type comes from the same lazy cache, so the whole lookup resolves
   * setSessionContext(SessionContext) on the SessionBean interface.
   */
  private static final Method _setSessionContextMethod =
      getMethod(Dispatcher.sessionBeanClass == null ?
      (Dispatcher.sessionBeanClass = loadClass("javax.ejb.SessionBean")) :
      Dispatcher.sessionBeanClass, "setSessionContext",
      new java.lang.Class[]{Dispatcher.sessionContextClass == null ?
      (Dispatcher.sessionContextClass = loadClass("javax.ejb.SessionContext")) :
      Dispatcher.sessionContextClass});

  private static final Method _setEntityContextMethod =
      getMethod(Dispatcher.entityBeanClass == null ?
      (Dispatcher.entityBeanClass = loadClass("javax.ejb.EntityBean")) :
      Dispatcher.entityBeanClass, "setEntityContext",
      new java.lang.Class[]{Dispatcher.entityContextClass == null ?
      (Dispatcher.entityContextClass = loadClass("javax.ejb.EntityContext")) :
      Dispatcher.entityContextClass});

  private static final Method _unsetEntityContextMethod =
      getMethod(Dispatcher.entityBeanClass == null ?
      (Dispatcher.entityBeanClass = loadClass("javax.ejb.EntityBean")) :
      Dispatcher.entityBeanClass, "unsetEntityContext",
      NO_ARGS);

  private static final Method _activateSessionMethod =
      getMethod(Dispatcher.sessionBeanClass == null ?
      (Dispatcher.sessionBeanClass = loadClass("javax.ejb.SessionBean")) :
      Dispatcher.sessionBeanClass, "ejbActivate",
      NO_ARGS);

  private static final Method _passivateSessionMethod =
      getMethod(Dispatcher.sessionBeanClass == null ?
      (Dispatcher.sessionBeanClass = loadClass("javax.ejb.SessionBean")) :
      Dispatcher.sessionBeanClass, "ejbPassivate",
      NO_ARGS);

  private static final Method _activateEntityMethod =
      getMethod(Dispatcher.entityBeanClass == null ?
      (Dispatcher.entityBeanClass = loadClass("javax.ejb.EntityBean")) :
      Dispatcher.entityBeanClass, "ejbActivate",
      NO_ARGS);

  private static final Method _passivateEntityMethod =
      getMethod(Dispatcher.entityBeanClass == null ?
      (Dispatcher.entityBeanClass = loadClass("javax.ejb.EntityBean")) :
      Dispatcher.entityBeanClass, "ejbPassivate",
      NO_ARGS);


  /**
   * Created in init only for entity descriptors. For any other bean it stays null, so the
   * entityHome* and syncAlreadyRegistered methods assume an entity bean.
   */
  private transient EntityPreInvokeInfo _entityInfo;


  // Cached class objects for the reflective lookups above.
  static Class sessionSynchronizationClass;
  static Class sessionBeanClass;
  static Class sessionContextClass;
  static Class entityBeanClass;
  static Class entityContextClass;
  /**
   * Loaded lazily in doInvoke when the declared exceptions of a failed method are checked.
   */
  static Class runtimeExceptionClass;

  Dispatcher(
      EjbDescriptor descriptor,
      EJBHome home,
      Method[][][] methods,
      Strategy[] strategies,
      Statistics statistics,
      AuthorizationDomain authorizationProvider
  ) throws RemoteException {
    // Locks on the runtime class while incrementing the static counter, so two dispatchers of the
    // same class never get the same id.
    synchronized (getClass()) {
      _id = ++_counter;
    }

    // Must run before the bean context is built, because setContext below reads _descriptor,
    // _methods and _defaultInterfaceType through invoke.
    init(descriptor, home, methods, strategies, statistics, authorizationProvider);

    EnterpriseBean bean;

    try {
      // The bean class needs an accessible no-argument constructor. Any failure to create it is
      // turned into an Error rather than a RemoteException.
      bean = (EnterpriseBean) descriptor.getBeanClass().newInstance();
    }
    catch (Exception e) {
      throw new Error("Could not instantiate bean class: " + e);
    }

    _context = new EJBContext(this, bean);

    if (descriptor.isStatefulSession()
        && descriptor.hasCheckedMethod()
        && ((SessionDescriptor) descriptor).isInstanceBasedAccessControl()) {

      // getCallerPrincipal never returns null; it falls back to a principal named anonymous. A
      // session created without a security caller is therefore pinned to that name.
      Principal caller = getCallerPrincipal();

      if (caller == null) {
        _sessionPrincipalDN = null;
      }
      else {
        _sessionPrincipalDN = caller.getName();
      }
    }

    // Must exist before setContext, since invoke prepares and commits transitions on it.
    _state = new StateTransitionManager(_id, _descriptor.isEntity(), _statistics);

    // Goes through the full invoke path with KILL, so if the bean's context setter fails, the new
    // instance is killed and disassociated at once.
    setContext(_context);
    if (descriptor instanceof CMP1EntityDescriptor) {
      // Only CMP 1.x entities get a Differ. store then passes the Differ's bean state to ejbStore,
      // and setLoadNotRequired snapshots that state after each load.
      _differ = Differ.getDiffer((CMP1EntityDescriptor) _descriptor, bean);
    }
    // Full logging is on when the property exists at all; its value is not read.
    _doFullLogging = Properties.getProperty("ejb.logging.doFullExceptionLogging") != null;
  }

  void init(
      EjbDescriptor descriptor,
      EJBHome home,
      Method[][][] methods,
      Strategy[] strategies,
      Statistics statistics,
      AuthorizationDomain authorizationProvider
  ) {

    // Also serves as the hook that refills the transient fields, since none of them are set
    // anywhere else.
    _descriptor = descriptor;
    _home = home;
    _methods = methods;
    // Three slots, one per interface type code, even though only two can be filled here.
    _servants = new Servant[3];
    _statistics = statistics;
    _authorizationProvider = authorizationProvider;
    _interfaceStrategies = strategies;

    _entityCreateMethods = new Method[3][];

    if (descriptor.isRemote()) {
      int numMethods = _methods[_remoteType][EJBMethodsCache.METHOD_BEAN].length;
      _hasRemoteInterface = true;
      // Each servant wraps this dispatcher, so remote calls through the generated skeleton come
      // back to invoke(Method, Object[]).
      _servants[_remoteType] =
          Util.createServant(_interfaceStrategies[_remoteType].getServantClass(), this);
      // Remote is checked first and always becomes the default when present. The local branch
      // below only takes over when no remote view exists.
      _defaultInterfaceType = _remoteType;
      int numCreateMethods = _methods[_remoteType][EJBMethodsCache.METHOD_CREATE].length;
      _entityCreateMethods[_remoteType] = new Method[numCreateMethods];
    }

    if (descriptor.isLocal()) {
      int numMethods = _methods[_localType][EJBMethodsCache.METHOD_BEAN].length;
      _hasLocalInterface = true;
      _servants[_localType] =
          Util.createServant(_interfaceStrategies[_localType].getServantClass(), this);
      if (!descriptor.isRemote()) {
        _defaultInterfaceType = _localType;
      }
      // The local home comes from the local strategy rather than from _home, which serves the
      // remote view.
      _localHome = (EJBLocalHome) _interfaceStrategies[_localType].getHome();
      int numCreateMethods = _methods[_localType][EJBMethodsCache.METHOD_CREATE].length;
      // Sized to match the local create methods, so create can index it with the same index it
      // uses for _methods.
      _entityCreateMethods[_localType] = new Method[numCreateMethods];
    }

    if (descriptor.isEntity()) {
      this._entityInfo = new EntityPreInvokeInfo();
    }

    // MDB wins over any local or remote setting made above.
    if (descriptor.isMDB()) {
      _defaultInterfaceType = _mdbType;
    }

    // Reached only when the descriptor declares no remote, local or MDB view.
    if (_defaultInterfaceType == -1) {
      throw new Error("Verify should have checked that the bean supports at least one " +
          "interface : " + descriptor.getEJBName());
    }
  }

  Servant getRemoteServant() {
    return getServant(_remoteType);
  }

  Servant getLocalServant() {
    return getServant(_localType);
  }

  /**
   * Returns null for an interface type the bean does not expose.
   */
  Servant getServant(int interfaceType) {
    return _servants[interfaceType];
  }

  /**
   * Completes the current thread's transaction on behalf of the container. It rolls back when the
   * status is STATUS_MARKED_ROLLBACK and commits in every other case. Each JTA failure is rethrown
   * as a RemoteException that keeps the cause.
   */
  public static void endGlobalTransaction() throws RemoteException {
    Object status = null;
    try {
      TransactionManagerImpl tm = TransactionManagerImpl.getTransactionManagerImpl();

      if (tm.getStatus() == javax.transaction.Status.STATUS_MARKED_ROLLBACK) {
        if (Global.debug) System.out.println("*tx* Dispatcher.invoke: tx.rollback(serverTransaction)");
        // The begin/end pair in try/finally times the rollback even when it throws.
        Global.begin(Timer.RollbackTx);
        try {
          tm.rollback();
        }
        finally {
          Global.end(Timer.RollbackTx);
        }
      }
      else {
        if (Global.debug) System.out.println("*tx* Dispatcher.invoke: tx.commit(serverTransaction)");
        Global.begin(Timer.CommitTx);
        try {
          tm.commit();
        }
        finally {
          Global.end(Timer.CommitTx);
        }
      }
    }
    catch (RollbackException e) {
      Global.log("Sub-transaction started by container rolled back", e);
      // A commit that ends in rollback reaches the caller as a RemoteException rather than a
      // RollbackException.
      throw new RemoteException("Sub-transaction started by container rolled back:" + e.toString(), e);
    }
    catch (HeuristicMixedException e) {
      Global.log("Sub-transaction started by container had heuristic completion", e);
      throw new RemoteException("Sub-transaction started by container had heuristic completion:" + e.toString(), e);
    }
    catch (HeuristicRollbackException e) {
      Global.log("Sub-transaction started by container had heuristic completion", e);
      throw new RemoteException("Sub-transaction started by container had heuristic completion:" + e.toString(), e);
    }
    catch (SystemException e) {
      throw new RemoteException("Transaction Service Error:" + e.toString(), e);
    }
  } //endGlobalTransaction


  /**
   * Binds this instance to one bean identity and its disassociate callback. Setting _needsLoad
   * makes the first business method or getReadyBeanInstance load the state for this key.
   */
  void associate(Object primaryKey, EJBObject ejbObject, EJBLocalObject ejbLocalObject, Callback callback) {
    _ejbObject = ejbObject;
    _ejbLocalObject = ejbLocalObject;
    _primaryKey = primaryKey;
    _callback = callback;
    _needsLoad = true;
  }

  /**
   * The two views are tracked separately: an entity may be associated through only its local or
   * only its remote object.
   */
  boolean isLocalAssociated() {
    return _ejbLocalObject != null;
  }

  boolean isRemoteAssociated() {
    return _ejbObject != null;
  }

  /**
   * The order matters. The synchronization is told to forget first, so pending transaction
   * callbacks become no-ops. A ready entity is then passivated while its key and context are still
   * set. The callback and transaction are captured before the fields are cleared, and the callback
   * runs last.
   */
  void disassociate() throws RemoteException {
    Callback tempCallback = null;

    if (_synchronization != null) {
      _synchronization.forget(this);
    }

    // If possible, passivate this bean as soon as it is disassociated, to get it
    // nice and clean for reuse.
    if (_descriptor.isEntity() && getBeanState() == BeanState.READY) {
      // Passivation goes through invoke with KILL. If ejbPassivate fails, the kill path calls
      // disassociate again from inside this call.
      passivate();
    }

    if (_differ != null) {
      _differ.clearBeanState();
    }

    tempCallback = _callback;
    // For a session bean the callback receives the transaction the instance was bound to.
    Coordinator transaction = _currentTransaction;

    _callback = null;
    if (_descriptor.isEntity()) {
      // for entity beans, release ejbObject so it can be GC'ed
      _ejbObject = null;
      _ejbLocalObject = null;

      // For entity beans, hand the callback the transaction that was active
      // when the home looked the bean up, not the current one.
      transaction = _entityInfo._entityHomeLookupTransaction;

      // Now clear the entityPreInvokeInfo
      _entityInfo.clear();
    }

    // For entities this repeats what _entityInfo.clear already did. Session beans rely on it here.
    _synchronization = null;
    _currentTransaction = null;
    _primaryKey = null;

    if (tempCallback != null) {
      tempCallback.invoke(transaction);
    }
  }

  //returns true if a disassociate will succeed
  boolean canDisassociate() {
    return (getBeanState() == BeanState.READY && _beanManagedControl == null);
  }

  //returns true if the bean instance can be put back into the pool
  public boolean canTrim() {
    // A missing context or a context that refuses to be trimmed keeps the instance out of the
    // pool, even when READY.
    return getBeanState() == BeanState.READY && _context != null && _context.canTrim();
  }

  Callback getDisassociateCallback() {
    return _callback;
  }

  /**
   * Does nothing once the instance is KILLED, so the repeated discards on error paths do not
   * commit a second kill.
   */
  void discardInstance() throws RemoteException {
    if (getBeanState() != BeanState.KILLED) {
      _state.commitTransition(null, BeanTransition.kill, _statistics);
      disassociate();
    }
  }

  final boolean getLoadRequired() {
    return _needsLoad;
  }

  final void setLoadRequired() {
    _needsLoad = true;
  }

  /**
   * The Differ snapshot taken here is the baseline that store later hands to ejbStore.
   */
  final void setLoadNotRequired() {
    _needsLoad = false;
    if (_differ != null) _differ.saveBeanState();
  }

  final BeanState getBeanState() {
    return _state.getState();
  }

  /**
   * Loads lazily. A pooled entity is activated first, because load runs with !ACTIVATE and would
   * otherwise reach the bean still pooled. A RemoteException from either step is wrapped in
   * InvocationTargetException to fit the reflective caller.
   */
  EnterpriseBean getReadyBeanInstance() throws InvocationTargetException {

    if (_needsLoad) {
      try {
        // A pooled entity has to be activated before it can be loaded.
        if (_descriptor.isEntity() && getBeanState() == BeanState.POOLED) {
          activate();
        }
        load();
      }
      catch (RemoteException e) {
        throw new InvocationTargetException(e);
      }
    }

    return _context.getBean();
  }

  // InvocationTarget implementation
  // the generated skeletons use this method to forward requests
  // ------------------------------------------------------------

  public Object invoke(
      java.lang.reflect.Method method,
      Object[] args)

      throws InvocationTargetException {
    // Marks the dispatcher used for the pool's clearUsed/wasUsed bookkeeping, then lets the home
    // decide which dispatcher method the reflective call maps to.
    _wasUsed = true;
    return _home.invokeDispatcherMethod(method, args, this);
  }

  // javax.ejb.EJBObject implementation
  // ----------------------------------

  public Handle getHandle() throws RemoteException {
    // Builds the handle from the remote EJBObject alone. A bean associated only through its local
    // view has a null _ejbObject here.
    return new com.mivotro.ejb.portable.Handle(_ejbObject);
  }

  /**
   * Stateless sessions count as identical when both objects share a home, since any instance
   * serves any call. Stateful sessions must be the same object reference. Entities need the same
   * home and equal primary keys.
   */
  public boolean isIdentical(EJBObject ejbObject) throws RemoteException {
    if (ejbObject == null) {
      return false;
    }

    if (_descriptor.isSession()) {
      if (!_descriptor.isStatefulSession()) {
        return ((org.omg.CORBA.Object) _ejbObject.getEJBHome()).
            _is_equivalent((org.omg.CORBA.Object) ejbObject.getEJBHome());
      }
      else {
        return ((org.omg.CORBA.Object) _ejbObject).
            _is_equivalent((org.omg.CORBA.Object) ejbObject);
      }
    }
    else {
      // first check if the refereces are pointing to the same home.
      if (!((org.omg.CORBA.Object) _ejbObject.getEJBHome()).
          _is_equivalent((org.omg.CORBA.Object) ejbObject.getEJBHome()))
        return false;

      // now check to see if the primary keys of both the
      //objects are the same. If yes, return true
      Object tpk1 = getPrimaryKey();
      Object tpk2 = ejbObject.getPrimaryKey();

      // If equals fails, the keys are compared by their serialized bytes. Two key objects whose
      // class does not override equals but whose fields match serialize to equal arrays and so are
      // still identical.
      if (tpk1.equals(tpk2)) return true;

      // otherwise compare the serialized forms of the keys
      try {
        byte[] b1 = Global.writeObject(tpk1);
        byte[] b2 = Global.writeObject(tpk2);

        // Arrays of different length cannot match, so the byte wrappers are compared only for
        // equal lengths.
        if (b1.length != b2.length)
          return false;
        else {
          return new Bytes(b1).equals(new Bytes(b2));
        }
      }
      catch (IOException e) {
        throw new ServerException(e.toString());
      }
    }
  }

  /**
   * Same rules as the remote variant. The local objects are cast to CORBA objects for the home and
   * reference checks, and a RemoteException from getPrimaryKey surfaces as EJBException.
   */
  public boolean isIdentical(EJBLocalObject ejbLocalObject) throws EJBException {
    if (ejbLocalObject == null) {
      return false;
    }

    if (_descriptor.isSession()) {
      if (!_descriptor.isStatefulSession()) {
        return ((org.omg.CORBA.Object) _ejbLocalObject.getEJBLocalHome()).
            _is_equivalent((org.omg.CORBA.Object) ejbLocalObject.getEJBLocalHome());
      }
      else {
        return ((org.omg.CORBA.Object) _ejbLocalObject).
            _is_equivalent((org.omg.CORBA.Object) ejbLocalObject);
      }
    }
    else {
      // first check if the refereces are pointing to the same home.
      if (!((org.omg.CORBA.Object) _ejbLocalObject.getEJBLocalHome()).
          _is_equivalent((org.omg.CORBA.Object) ejbLocalObject.getEJBLocalHome()))
        return false;

      // now check to see if the primary keys of both the
      //objects are the same. If yes, return true
      Object tpk1 = null;
      Object tpk2 = null;
      try {
        tpk1 = getPrimaryKey();
        tpk2 = ejbLocalObject.getPrimaryKey();
      }
      catch (RemoteException e) {
        throw new javax.ejb.EJBException(e);
      }

      if (tpk1.equals(tpk2)) return true;

      // otherwise compare the serialized forms of the keys
      try {
        byte[] b1 = Global.writeObject(tpk1);
        byte[] b2 = Global.writeObject(tpk2);

        if (b1.length != b2.length)
          return false;
        else {
          return new Bytes(b1).equals(new Bytes(b2));
        }
      }
      catch (IOException e) {
        String msg = "Failed to serialize primaryKey";
        throw new javax.ejb.EJBException(msg, e);
      }
    }
  }

  /**
   * Each view accessor below fails with IllegalStateException when the bean lacks that view,
   * instead of returning null.
   */
  public javax.ejb.EJBHome getEJBHome() {
    if (_hasRemoteInterface) {
      return _home.getEJBHome();
    }
    else {
      throw new IllegalStateException("getEJBHome() is not allowed on a bean not supporting " +
          "remote interface");
    }
  }

  public EJBLocalHome getEJBLocalHome() throws EJBException {
    if (_hasLocalInterface) {
      return _localHome;
    }
    else {
      throw new IllegalStateException("getEJBLocalHome() is not allowed on a bean not supporting " +
          "local interface");
    }
  }

  EJBObject getEJBObject() {
    if (_hasRemoteInterface) {
      return _ejbObject;
    }
    else {
      throw new IllegalStateException("getEJBObject() is not allowed on a bean not supporting " +
          "remote interface");
    }
  }

  EJBLocalObject getEJBLocalObject() {
    if (_hasLocalInterface) {
      return _ejbLocalObject;
    }
    else {
      throw new IllegalStateException("getEJBLocalObject() is not allowed on a bean not supporting " +
          "local interface");
    }
  }

  /**
   * Session beans are refused with a RemoteException. For entities the trusted key is converted to
   * the form callers see, while getTrustedPrimaryKey returns the stored form.
   */
  public Object getPrimaryKey() throws RemoteException, EJBException {
    if (_descriptor.isSession())
      throw new RemoteException("Cannot call getPrimaryKey on a Session Bean");

    return ((EntityDescriptor) _descriptor).convertFromTrustedPK(_primaryKey);
  }

  Object getTrustedPrimaryKey() {
    return _primaryKey;
  }

  /**
   * Only CMP 2.x descriptors carry an entity manager; every other kind of bean gets null.
   */
  EntityManager getEntityManager() {
    if (_descriptor instanceof CMP2EntityDescriptor) {
      return ((CMP2EntityDescriptor) _descriptor).getEntityManager();
    }
    return null;
  }

  /**
   * Never returns null: without a security current or caller principal it returns an anonymous
   * principal. The constructor, the stateful identity check and toString rely on that.
   */
  Principal getCallerPrincipal() {
    Current current = SecurityUtils.getSecurityCurrent();

    if (current != null && current.getCallerPrincipal() != null) {
      return current.getCallerPrincipal();
    }
    else {
      return new Principal() {
        public String getName() {
          return "anonymous";
        }
      };
    }
  }

  /**
   * Without a security current or an authorization provider every role check passes. Otherwise the
   * bean's role name is first mapped through the descriptor's role link.
   */
  boolean isCallerInRole(String roleName) {
    Current current = SecurityUtils.getSecurityCurrent();

    if (current != null && _authorizationProvider != null) {
      return _authorizationProvider.isCallerInRole(current.getCallerSubject(), _descriptor.getSecurityRoleLink(roleName));
    }
    else {
      return true;
    }
  }

  public java.util.Properties getEnvironment() {
    return _descriptor.getProperties();
  }

  /**
   * Business methods are looked up by index among the METHOD_BEAN methods. They run in the
   * caller's transaction with access and transaction checks. A pooled entity is activated first,
   * and a failure does not kill the instance through this path.
   */
  public Object invoke(int interfaceType, int i, Object[] args) throws RemoteException {

    return invoke(interfaceType,
        _methods[interfaceType][EJBMethodsCache.METHOD_BEAN][i], args,
        BeanTransition.method,
        !SUSPEND_TX,
        CHECK_ACCESS, CHECK_TRANSACTIONS,
        ACTIVATE, !KILL, false);
  }

  /**
   * Session beans get setSessionContext and every other bean setEntityContext. The call runs with
   * the caller's transaction suspended and no access or transaction checks.
   */
  protected void setContext(EJBContext context) throws RemoteException {
    Method method =
        (_descriptor.isSession())
            ? _setSessionContextMethod
            : _setEntityContextMethod;

    Object[] args = new Object[]{context};

    invoke(_defaultInterfaceType,
        method, args,
        BeanTransition.setContext,
        SUSPEND_TX, !CHECK_ACCESS,
        !CHECK_TRANSACTIONS,
        !ACTIVATE, KILL, false);
  }

  /**
   * Unlike setContext, a failure here does not kill the instance.
   */
  void unsetEntityContext() throws RemoteException {
    invoke(_defaultInterfaceType,
        _unsetEntityContextMethod, NO_ARGS,
        BeanTransition.unsetContext,
        SUSPEND_TX, !CHECK_ACCESS,
        !CHECK_TRANSACTIONS,
        !ACTIVATE, !KILL, false);
  }

  /**
   * Session creates run with the caller's transaction suspended and skip the transaction check.
   * Entity creates keep it and go through the transaction rules. Only stateless session creates
   * skip the access check.
   */
  Object create(int interfaceType, int i, Object[] args) throws CreateException, RemoteException {
    Method m = _methods[interfaceType][EJBMethodsCache.METHOD_CREATE][i];
    boolean suspend = _descriptor.isSession();
    boolean checkTransactions = !_descriptor.isSession();
    Method createMethod = m;

    if (_descriptor.isEntity()) {
      // The create/postCreate pair for this index is wrapped once and reused on later creates.
      if (_entityCreateMethods[interfaceType][i] == null) {
        Method postCreate = _methods[interfaceType][EJBMethodsCache.METHOD_POST_CREATE][i];
        _entityCreateMethods[interfaceType][i] = new EntityCreateMethod(interfaceType, m, postCreate);
      }
      createMethod = _entityCreateMethods[interfaceType][i];
    }

    try {
      return invoke(interfaceType, createMethod, args,
          BeanTransition.create,
          suspend, !_descriptor.isStatelessSession(),
          checkTransactions,
          !ACTIVATE, KILL, false);
    }
    catch (EJBObjectInvocationException e) {
      //if the 'original' exception was a CreateException
      //then throw that exception
      //else we just rethrow the 'wrapped' exception
      if (e.getTargetException() instanceof CreateException) {
        throw (CreateException) e.getTargetException();
      }
      else
        throw e;
    }
  }

  /**
   * Uses the default interface's remove method. Sessions run with the caller's transaction
   * suspended, entities with transaction checks, and a pooled entity is activated before removal.
   */
  public void remove() throws RemoveException, RemoteException, EJBException {
    if (_descriptor.isStatelessSession()) {
      return;            // stateless beans ignore removes
    }

    Method remove = _methods[_defaultInterfaceType][EJBMethodsCache.METHOD_MISC][EJBMethodsCache.METHOD_MISC_OBJECT_REMOVE];
    boolean suspend = _descriptor.isSession();
    boolean checkTransactions = !_descriptor.isSession();

    try {
      invoke(_defaultInterfaceType, remove, NO_ARGS,
          BeanTransition.remove,
          suspend, CHECK_ACCESS,
          checkTransactions,
          ACTIVATE, !KILL, false);

      // Sessions give up their instance only when the remove call succeeded.
      if (_descriptor.isSession()) {
        // If the invoke didn't throw an exception and
        // the bean is a session bean then disassociate the instance.
        disassociate();
      }
    }
    catch (StateTransitionException e) {
      // A remove the state manager refuses, for example in a state where remove is not allowed,
      // reaches the caller as a RemoveException.
      throw new RemoveException(e.getMessage());
    }
    catch (EJBObjectInvocationException e) {
      //if the 'original' exception was a RemoveException
      //then throw that exception
      //else we just rethrow the 'wrapped' exception
      if (e.getTargetException() instanceof RemoveException) {
        throw (RemoveException) e.getTargetException();
      }
      else
        throw e;
    }
    finally {
      // Entities are disassociated even when remove failed, so a failed remove still releases the
      // key binding.
      if (_descriptor.isEntity()) {
        // entities are always disassociated from the primary key when removed
        disassociate();
      }
    }
  }

  /**
   * Finders run in the caller's transaction without activation. A failing finder does not kill the
   * instance; only a FinderException from the bean is unwrapped.
   */
  Object find(int interfaceType, int i, Object[] args) throws FinderException, RemoteException {
    Method find = _methods[interfaceType][EJBMethodsCache.METHOD_FINDER][i];

    try {

      return invoke(interfaceType, find, args, BeanTransition.find,
          !SUSPEND_TX, CHECK_ACCESS, CHECK_TRANSACTIONS,
          !ACTIVATE, !KILL, false);

    }
    catch (EJBObjectInvocationException e) {
      //if the 'original' exception was a FinderException
      //then throw that exception
      //else we just rethrow the 'wrapped' exception
      if (e.getTargetException() instanceof FinderException) {
        throw (FinderException) e.getTargetException();
      }
      else
        throw e;
    }
  }

  /**
   * Home methods take their method by index from METHOD_HOME and follow the same flags as finders.
   */
  Object homeMethod(int interfaceType, int i, Object[] args) throws RemoteException {
    Method method = _methods[interfaceType][EJBMethodsCache.METHOD_HOME][i];

    return invoke(interfaceType, method, args, BeanTransition.homeMethod,
        !SUSPEND_TX, CHECK_ACCESS, CHECK_TRANSACTIONS,
        !ACTIVATE, !KILL, false);
  }

  /**
   * Differs from load only in passing skipRollbackOnly as true, so a failing load of this kind
   * does not mark the active transaction rollback-only. Like load, a failure kills the instance.
   */
  void loadForFBPK() throws RemoteException {
    Method method = _methods[_defaultInterfaceType][EJBMethodsCache.METHOD_MISC][EJBMethodsCache.METHOD_MISC_LOAD];
    Object[] args = new Object[]{_primaryKey};

    if (Global.debug) System.out.println("*fbpk* The load method is called for FBPK behavior load");

    invoke(_defaultInterfaceType, method, args, BeanTransition.load, !SUSPEND_TX,
        !CHECK_ACCESS, !CHECK_TRANSACTIONS, !ACTIVATE, KILL, true);

    // Reached only when the load returned normally, so after a failed load _needsLoad stays true.
    setLoadNotRequired();
  }

  void load() throws RemoteException {
    Method method = _methods[_defaultInterfaceType][EJBMethodsCache.METHOD_MISC][EJBMethodsCache.METHOD_MISC_LOAD];
    // The trusted primary key is passed as the argument to the load method.
    Object[] args = new Object[]{_primaryKey};

    invoke(_defaultInterfaceType, method, args, BeanTransition.load, !SUSPEND_TX,
        !CHECK_ACCESS, !CHECK_TRANSACTIONS, !ACTIVATE, KILL, false);

    setLoadNotRequired();
  }

  /**
   * _needsLoad is raised before the store runs, so even a failed store leaves the next use
   * reloading from the store.
   */
  void store() throws RemoteException {
    // the bean has to be reloaded before its next use
    _needsLoad = true;

    Method method = _methods[_defaultInterfaceType][EJBMethodsCache.METHOD_MISC][EJBMethodsCache.METHOD_MISC_STORE];
    Object[] args;

    if (_differ == null) {
      args = NO_ARGS;
    }
    else {
      // For CMP 1.x beans the store method receives the state saved at the last load, so it can
      // compare against it.
      args = new Object[]{_differ.getBeanState()};
    }

    invoke(_defaultInterfaceType, method, args, BeanTransition.store,
        !SUSPEND_TX, !CHECK_ACCESS, !CHECK_TRANSACTIONS, !ACTIVATE, KILL, false);
  }

  // Calls ejbStore directly on the bean, bypassing the whole
  // dispatch path (transactions, security, state transitions).
  void storeWithoutIntercepting() {
    Method method = _methods[_defaultInterfaceType][EJBMethodsCache.METHOD_MISC][EJBMethodsCache.METHOD_MISC_STORE];
    java.lang.Class[] args = NO_ARGS;

    try {
      method.invoke(_context.getBean(), args);
    }
    catch (InvocationTargetException ex) {
      // Only the cause is rethrown: runtime exceptions unchanged, RemoteException wrapped in
      // EJBException, and anything else reported as an undeclared exception.
      Throwable t = ex.getTargetException();

      if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
      }
      else if (t instanceof RemoteException) {
        throw new EJBException((RemoteException) t);
      }
      else {
        throw new EJBException("Internal error: ejbStore() threw " +
            "undeclared exception!");
      }
    }
    catch (IllegalAccessException ex) {
      throw new Error(ex.toString());
    }
  }

  /**
   * The flag is set before the call, so it is true even when activation fails.
   */
  void activate() throws RemoteException {
    _isActivated = true;

    Method method =
        _descriptor.isSession()
            ? _activateSessionMethod
            : _activateEntityMethod;

    // Passes !ACTIVATE so that invoke does not call activate again for a still-pooled entity,
    // which would recurse.
    invoke(_defaultInterfaceType,
        method, NO_ARGS,
        BeanTransition.activate,
        SUSPEND_TX,
        !CHECK_ACCESS, !CHECK_TRANSACTIONS,
        !ACTIVATE, KILL, false);
  }

  /**
   * Picks the session or entity passivation method the same way activate does. A failure kills the
   * instance.
   */
  void passivate() throws RemoteException {
    Method method =
        _descriptor.isSession()
            ? _passivateSessionMethod
            : _passivateEntityMethod;

    invoke(_defaultInterfaceType,
        method, NO_ARGS,
        BeanTransition.passivate,
        SUSPEND_TX, !CHECK_ACCESS,
        !CHECK_TRANSACTIONS,
        !ACTIVATE, KILL, false);
  }


  //
  // THIS IS THE MAIN DISPATCH-METHOD
  //
  // Optionally suspends the caller's transaction, runs the security check
  // (invokeSecurityCheck) and the transactional invocation (doInvoke), and
  // finally commits the bean's state transition. skipRollbackOnly keeps a
  // failing call from marking the active transaction for rollback.
  protected Object invoke(
      int interfaceType,
      Method m,
      Object[] args,
      BeanTransition transition,
      boolean suspend,
      boolean checkAccess,
      boolean checkTransactions,
      boolean activate,
      boolean kill_ifUnused,
      boolean skipRollbackOnly) throws RemoteException {
    // Only entities are activated here, and only while POOLED. Business methods and remove ask for
    // it, while lifecycle calls pass !ACTIVATE.
    if (activate
        && _descriptor.isEntity()
        && getBeanState() == BeanState.POOLED) {
      activate();
    }

    // Runs before any transaction or security work, so an illegal transition for the current bean
    // state fails before the bean is touched.
    _state.prepareTransition(m, transition);

    // Starts true and is cleared only after a normal return, so any Throwable, including Errors,
    // counts as a failed call in the finally block.
    boolean exceptionThrown = true;
    Object result;

    try {
      if (!suspend) {
        result = invokeSecurityCheck(interfaceType, m, args, transition, checkAccess, checkTransactions, skipRollbackOnly);
        exceptionThrown = false;
      }
      else {
        // Suspends the caller's transaction on the thread. The finally block resumes it even when
        // the bean call throws.
        Control callerControl = ((CurrentOperations) TxUtils.getTransactionCurrent()).suspend(); // take care of tx ctx

        if (Global.debug && callerControl != null)
          System.out.println("*tx* Dispatcher.invoke: tx.suspend(callerTransaction)");

        try {
          result = invokeSecurityCheck(interfaceType, m, args, transition, checkAccess, checkTransactions, skipRollbackOnly);
          exceptionThrown = false;
        }
        finally {
          if (callerControl != null) {
            try {
              if (Global.debug) System.out.println("*tx* Dispatcher.invoke: " +
                  "tx.resume(callerTransaction)");
              ((CurrentOperations) TxUtils.getTransactionCurrent()).resume(callerControl);
            }
            catch (InvalidControl ic) {
              // A control that cannot be resumed is reported as InvalidTransactionException, which
              // replaces any exception already leaving the call.
              throw new InvalidTransactionException(ic.toString());
            }
          }
        }
      }
    }
    finally {
      // If the call failed and killing was requested, discard the instance;
      // otherwise commit the requested state transition.
      if (exceptionThrown && kill_ifUnused) {
        // Failed calls that asked for KILL end with a kill transition and disassociation instead
        // of the requested transition.
        _state.commitTransition(null, BeanTransition.kill, _statistics);
        disassociate();
      }
      else if (getBeanState() != BeanState.KILLED)
        _state.commitTransition(m, transition, _statistics);
    }

    return result;
  }

  private Object invokeSecurityCheck(
      int interfaceType,
      Method m,
      Object[] args,
      BeanTransition transition,
      boolean checkAccess,
      boolean checkTransactions,
      boolean skipRollbackOnly) throws RemoteException {

    // Security is skipped when the caller asked for no check, when security is off, or when the
    // method has no access control entry. It is also skipped when the entry names neither allowed
    // identities nor a run-as role.
    AccessControlEntry ace = m.getAccessControlEntry();

    if (!checkAccess
        || !SecurityUtils.isSecurityEnabled()
        || ace == null
        || (ace.getAllowedIdentities() == null && ace.getRunAsRole() == null)) {

      return doInvoke(interfaceType, m, args, transition, checkTransactions, skipRollbackOnly);
    }
    else {
      String errStr;
      Strategy strategy = _interfaceStrategies[interfaceType];
      // The bean-qualified method name used in every denial message.
      String name = _descriptor.getBeanClass().getName() + "." + m.getName();

      // Each denial below builds a message and passes it to the interface's strategy with the flag
      // true, the same way doInvoke reports its own errors.
      if (ace.isExcludedMethod()) {
        errStr = "Cannot call exclude list method " + name;
        strategy.getAccessException(new Throwable(errStr), true);
      }

      Principal caller = getCallerPrincipal();

      if (Global.debug) {
        System.out.println("  caller principal       " + caller);
      }

      // The identity check applies only to stateful sessions whose creator's name was recorded at
      // construction, so a plain stateful bean skips it.
      if (_descriptor.isStatefulSession()) {
        if (caller != null && _sessionPrincipalDN != null) {
          if (!_sessionPrincipalDN.equals(caller.getName())) {
            errStr = "Access by " + caller + " denied to " + getEJBObject() + name;
            strategy.getAccessException(new Throwable(errStr), true);
          }
        }
      }

      AccessControlContext context = ace.getAccessControlContext();

      // A missing provider is logged as well, since it points at configuration rather than at the
      // caller.
      if (_authorizationProvider == null) {
        errStr = "No Authorization Provider. Most likely the authorization domain is misconfigured";
        Global.log(errStr);
        strategy.getAccessException(new Throwable(errStr), true);
      }

      try {
        // Privileges are established around the bean call and always revoked in the finally block,
        // even when doInvoke throws.
        if (!_authorizationProvider.establishPrivileges(SecurityUtils.getSecurityCurrent(), context)) {
          errStr = "Access by " + caller + " denied to " + name;
          strategy.getAccessException(new Throwable(errStr), true);
        }
        return doInvoke(interfaceType, m, args, transition, checkTransactions, skipRollbackOnly);
      }
      finally {
        _authorizationProvider.revokePrivileges(SecurityUtils.getSecurityCurrent(), context);
      }
    } //else sec enabled
  }  //invokeSecurityCheck

  /**
   * Applies the transaction attribute and calls the bean. Its finally block then settles
   * bean-managed transactions, ends container-started ones and resumes the caller's. Bean
   * exceptions are either passed on as application exceptions or turned into strategy exceptions,
   * in which case the instance is discarded.
   */
  private Object doInvoke(
      int interfaceType,
      Method m,
      Object[] args,
      BeanTransition transition,
      boolean checkTransactions,
      boolean skipRollbackOnly) throws RemoteException {
    ControlDescriptor control = null;
    InvocationTargetException itex;
    Throwable throwable = null;

    TransactionManagerImpl txManager =
        TransactionManagerImpl.getTransactionManagerImpl();
    Control callerControl = null;
    boolean containerStartedTx = false;
    // Holds -1 only until the status is read; every path that uses it with checkTransactions reads
    // it first.
    int txStatus = -1;
    // Decides in the finally blocks whether the instance survives the failure: only application
    // exceptions keep it.
    boolean throwableIsAppException = false;

    try {
      if (checkTransactions) {
        control = m.getControlDescriptor();

        // In non-interop mode a Boolean in the EJB thread local marks an incoming foreign or null
        // propagation context. Methods with Supports, Mandatory, Required or Never are then
        // rejected, and the thread local is cleared before bean code can see it.
        if (Global.nonInteropMode) {
          Object pTran = Utils.getEjbThreadLocal();

          if (pTran != null && pTran instanceof java.lang.Boolean) {
            Boolean thirdPartyContext = (Boolean) pTran;
            try {
              if (Global.debug) {
                System.out.println("*tx* Dispatcher.invoke: running in non-tx-interop mode " +
                    "with propagation Context = " + ((thirdPartyContext.booleanValue()) ?
                    "3rd Party Tx Context" : "null-Context"));
              }

              switch (control.getTransactionAttribute().value()) {
                case TransactionAttribute._Supports:
                case TransactionAttribute._Mandatory:
                case TransactionAttribute._Required:
                  if (Global.debug) {
                    System.out.println("*tx* Dispatcher.invoke(MSR): throwing " +
                        "RemoteException as per 19.6.2.2.2");
                  }
                  throw new RemoteException("Interop-error: throwing RemoteException as per 19.6.2.2.2");
              } //switch

              switch (control.getTransactionAttribute().value()) {
                case TransactionAttribute._Never:
                  if (Global.debug) {
                    System.out.println("*tx* Dispatcher.invoke(Never): throwing " +
                        "RemoteException as per 19.6.2.2.2");
                  }
                  throw new RemoteException("Interop-error: throwing RemoteException as per 19.6.2.2.2");
              } //switch
            }
            finally {
              // clear thread local before the interceptor can execute bean code
              Utils.setEjbThreadLocal(null);
            } // finally
          } //if (pTran != null)

        } //if (Global.nonInteropMode)

        // Any method dispatched with transaction checks must carry a control descriptor; otherwise
        // the call is refused as an access failure.
        if (control == null) {
          throw new AccessException("No control descriptor matching: " + m);
        }

        //get current transaction state
        try {
          txStatus = txManager.getStatus();
        }
        catch (SystemException txe) {
          // A status lookup failure is a transaction service error, not a bean error.
          throw new RemoteException("Transaction Service Error:" + txe.toString(), txe);
        }

        // take appropriate action based on transactionAttribute and
        // transactionStatus

        switch (txStatus) {
          // Only active, rollback-marked and no-transaction states are accepted. A call arriving
          // while the transaction is preparing, committing or in any other state is rejected by
          // the default branch.
          case javax.transaction.Status.STATUS_ACTIVE:
          case javax.transaction.Status.STATUS_MARKED_ROLLBACK:
          case javax.transaction.Status.STATUS_NO_TRANSACTION:
            switch (control.getTransactionAttribute().value()) {
              case TransactionAttribute._NotSupported:
              case TransactionAttribute._BeanManaged:
              case TransactionAttribute._RequiresNew:
                // These attributes must not run in the caller's transaction, so it is suspended
                // and the status treated as none. The exception is an entity whose home began a
                // transaction, which keeps running in it. Example: RequiresNew in an active caller
                // transaction suspends it, so the begin step below starts a fresh one.
                if (txStatus != javax.transaction.Status.STATUS_NO_TRANSACTION) {
                  //call came in a tx
                  // If an entity home already started a tx, the call keeps
                  // running in it and it is not suspended.

                  if (_descriptor.isEntity() && _entityInfo._begunNewTransaction) {
                    if (Global.debug) {
                      System.out.println("*tx* Dispatcher.invoke: tx(entity home started a tx)");
                    }
                  }
                  else {
                    callerControl = ((CurrentOperations) txManager.getCurrent()).suspend(); // take care of tx ctx

                    if (Global.debug && callerControl != null)
                      System.out.println("*tx* Dispatcher.invoke: tx.suspend(callerTransaction)");
                    // Forcing NO_TRANSACTION here is what makes the begin step start a transaction
                    // for RequiresNew and leave NotSupported and BeanManaged without one.
                    txStatus = javax.transaction.Status.STATUS_NO_TRANSACTION;
                  }
                } //if nontx
                break;

              // Both run in whatever the caller has. Required only begins a transaction below when
              // there is none, so a rollback-marked caller transaction is reused as is.
              case TransactionAttribute._Required:
              case TransactionAttribute._Supports:
                break;

              case TransactionAttribute._Mandatory:
                if (txStatus == javax.transaction.Status.STATUS_NO_TRANSACTION) {
                  throw new TransactionRequiredException("The method was not " +
                      "called in a transaction, and the control descriptor " +
                      "transaction attribute is Mandatory: " + m);
                }
                break;

              case TransactionAttribute._Never:
                if (txStatus != javax.transaction.Status.STATUS_NO_TRANSACTION) {
                  throw new RemoteException("The method was called in a " +
                      "transaction, but control descriptor transaction attribute " +
                      "is Never: " + m);
                }
                break;

              // Any attribute value not listed is a descriptor error.
              default:
                throw new IllegalArgumentException(
                    "Invalid control descriptor transaction attribute for method: " + m);
            } //inner switch
            break;

          default:
            throw new InvalidTransactionException("Invalid transaction status: " +
                Status.from_int(txStatus));
        } //outer switch

        switch (control.getTransactionAttribute().value()) {
          case TransactionAttribute._Required:
          // Required and RequiresNew begin a container transaction only when none is current at
          // this point. containerStartedTx then makes the finally block commit or roll it back
          // through endGlobalTransaction.
          case TransactionAttribute._RequiresNew:
            //start tx
            if (txStatus == javax.transaction.Status.STATUS_NO_TRANSACTION) {
              if (Global.debug) {
                System.out.println("*tx* Dispatcher.invoke: tx.begin(serverTransaction)");
              }

              Global.begin(Timer.BeginTx);
              try {
                txManager.begin();
              }
              catch (NotSupportedException nse) {
                //Container was trying to start a transaction in a transaction
                throw new Error("Container tried to start nested transaction");
              }
              catch (SystemException txe) {
                throw new RemoteException("Transaction Service Error:" + txe.toString(), txe);
              }
              finally {
                Global.end(Timer.BeginTx);
              }
              containerStartedTx = true;
              txStatus = javax.transaction.Status.STATUS_ACTIVE;
            } //if tx
            break;
        } //switch

        // set when this dispatcher gets bound to the current transaction below
        boolean transactionAssociated = false;

        //check if we're in a different tx than the dispatcher is associated with
        if (_currentTransaction != null
            && !_descriptor.isStatelessSession()) {
          // An instance already bound to a transaction may not be called without one or in
          // another, except stateless session beans, which are not bound per caller.
          if (txStatus == javax.transaction.Status.STATUS_NO_TRANSACTION) {
            throw new InvalidTransactionException("Cannot call a bean first with " +
                "a transaction, and then without");
          }

          if (!TxUtils.is_same_tx(TxUtils.getCoordinator(), _currentTransaction)) {
            throw new InvalidTransactionException("Cannot invoke a bean first in one " +
                "transaction, and then in another");
          }
          else {
            if (Global.debug) {
              System.out.println("*tx* Dispatcher.invoke: tx.continue(userTransaction)");
            }
          }
        } // if (_currentTranasction != null..
        else if (txStatus == javax.transaction.Status.STATUS_ACTIVE
            && getBeanState() == BeanState.READY) {
          // Only READY instances in an ACTIVE transaction are bound. A rollback-marked transaction
          // does not bind the instance.
          _currentTransaction = TxUtils.getCoordinator();
          transactionAssociated = true;
        }

        if (transactionAssociated
            && !_descriptor.isStatelessSession()
            // no synchronization is registered for remove calls
            && (transition != BeanTransition.remove)) {
          if (Global.debug) {
            System.out.println("*tx* Dispatcher.invoke: tx.register_synchronization()");
          }
          // A newly bound instance must not still hold a synchronization from an earlier
          // transaction.
          if (_synchronization != null) {
            throw new Error("Cannot have multiple synchronizations " +
                "associated with a given EJBObject");
          }

          // When the entity table has already registered a synchronization, none is created here,
          // so _synchronization stays null for this transaction.
          if (_entityInfo != null && _entityInfo._syncAlreadyRegistered) {
            if (Global.debug) {
              System.out.println("*tx* Dispatcher.invoke: tx.register_synchronization() " +
                  "is skipped as entity table would do that");
            }
          }
          else {
            // A regular session or entity registers its callback, unless the
            // entity table does it.
            _synchronization = new SynchronizationImpl(_currentTransaction);
          }

          // Sessions that implement SessionSynchronization get afterBegin through invoke with
          // KILL, so a failing afterBegin kills the instance. Other sessions only record the
          // transition.
          if (_descriptor.isSession()) {
            if (_descriptor.isSessionSynchronization()) {
              invoke(interfaceType, _afterBeginMethod, NO_ARGS,
                  BeanTransition.afterBegin,
                  !SUSPEND_TX, !CHECK_ACCESS,
                  !CHECK_TRANSACTIONS,
                  !ACTIVATE, KILL, false);
            }
            else {
              _state.commitTransition(_afterBeginMethod,
                  BeanTransition.afterBegin, _statistics);
            }
          }
        } //transactionAssociated

        // The entity's state is loaded lazily, inside the transaction just set up, only before
        // business methods and remove.
        if (_descriptor.isEntity()) {
          // load the entity's state before a business method or remove
          if (_needsLoad &&
              (transition == BeanTransition.method
                  || transition == BeanTransition.remove)) {

            load();
          }
        }


        // A stateful bean's earlier open bean-managed transaction is put back on the thread before
        // the bean runs again.
        if (control.getTransactionAttribute() == TransactionAttribute.BeanManaged
            && _beanManagedControl != null) {
          try {
            if (Global.debug) {
              System.out.println("*tx* Dispatcher.invoke: " +
                  "tx.resume(beanManagedTransaction)");
            }
            ((CurrentOperations) txManager.getCurrent()).resume(_beanManagedControl);
          }
          catch (InvalidControl ic) {
            throw new InvalidTransactionException(ic.toString());
          }
        } //beanManagedTx != null
      } // checkTransactions

      //
      // invoke the method on the object
      //

      try {
        boolean exceptionThrown = true;
        Object o = null;

        // store the current state of the thread local onto the stack
        Object context = Utils.getEjbThreadLocal();

        try {
          // The bean's unique id is placed in the thread local while it runs, and the previous
          // value is restored afterwards. Nested calls into other beans therefore each see their
          // own id and give back the caller's.
          Utils.setEjbThreadLocal(_descriptor.getUniqueBeanId());

          if (Global.debug) {
            java.lang.Class c = m.getReturnType();

            System.out.print("Invoking method         "
                + c.getName() + " " + _descriptor.getBeanClass().getName()
                + "." + m.getName() + "(");

            java.lang.Class[] params = m.getParameterTypes();

            // The debug trace pairs each parameter type with its argument, shortened by stringify.
            if (args != null)
              for (int i = 0; i < params.length; ++i) {
                System.out.print(params[i].getName()
                    + "=" + stringify(args[i]));
                if (i < params.length - 1) System.out.print(", ");
              }

            System.out.println(")");

            if (checkTransactions) {
              String txStatusStr;

              try {
                txStatusStr = Status.from_int(txManager.getStatus()).toString();
              }
              catch (SystemException txe) {
                throw new RemoteException("Transaction Service Error:" + txe.toString(), txe);
              }
              System.out.println("  transaction attribute " + control.getTransactionAttribute()
                  + "\n"
                  + "  transaction status    " + txStatusStr);
            }

            System.out.println("*jndi* Unique bean subcontext in thread local is - "
                + Utils.getEjbThreadLocal());
          }

          // Entity creates call the EntityCreateMethod wrapper directly with a null target,
          // because it reaches the bean through _context itself and performs the home association.
          if (_descriptor.isEntity() && transition == BeanTransition.create) {
            o = ((EntityCreateMethod) m).invoke(null, args);
          }
          else {
            o = _context.invoke(m, args, transition, _descriptor);
          }
          exceptionThrown = false;
        } //try
        finally {
          // restore previous state of the thread local from the stack
          Utils.setEjbThreadLocal(context);

          if (Global.debug) {
            String methodinfo = _descriptor.getBeanClass().getName()
                + "." + m.getName() + "()";
            String msg;

            if (exceptionThrown) {
              msg = "  call threw exception  " + methodinfo;
            }
            else if (m.getReturnType() == void.class) {
              msg = "  completed             " + methodinfo;
            }
            else {
              String resultStr;

              // Printing a finder's Enumeration consumes it, so its elements are copied into a
              // Vector and a fresh enumeration over them replaces the result.
              if (o instanceof Enumeration
                  && m.getName().startsWith("ejbFind")) {
                // Copy the found items into a Vector, for printing
                Vector v = new Vector();
                Enumeration elems = (Enumeration) o;

                while (elems.hasMoreElements())
                  v.addElement(elems.nextElement());

                // Replace the consumed Enumeration with the same elements
                o = new VectorEnumeration(v);

                resultStr = v.toString();
              }
              else {
                resultStr = stringify(o);
              }
              msg = "  result                "
                  + m.getReturnType().getName()
                  + "=" + resultStr + " " + methodinfo;
            }

            System.out.println(msg);
          } //debug
        } //finally

        return o;
      } //try
      catch (InvocationTargetException e) {
        // Only exceptions raised by the bean method arrive here; exceptions from the container
        // steps above propagate unchanged.
        itex = e;

        // Exceptions declared in the method's throws clause (other than
        // runtime, remote and CORBA system exceptions) are application
        // exceptions and are passed on wrapped; everything else is
        // handled as a system exception.

        throwable = itex.getTargetException();

        // MDB exceptions are wrapped and rethrown before the rollback and discard logic below. The
        // transaction is not marked and doInvoke does not discard the instance; only invoke's kill
        // flag can.
        if (_descriptor.isMDB()) {
          throw new EJBObjectInvocationException(throwable);
        }

        java.lang.Class[] exceptionsThrown;

        exceptionsThrown = m.getExceptionTypes();

        // An application exception is one that matches a declared exception type which is not a
        // RuntimeException type, and is neither a RemoteException nor a CORBA system exception.
        // Example: a finder declaring FinderException that throws a subclass of it is passed on
        // wrapped, and the instance survives.
        for (int i = 0; i < exceptionsThrown.length; i++) {
          if (exceptionsThrown[i].isAssignableFrom(throwable.getClass())
              && !(runtimeExceptionClass == null ?
              (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) :
              runtimeExceptionClass).isAssignableFrom(exceptionsThrown[i])
              && !(throwable instanceof RemoteException)
              && !(throwable instanceof org.omg.CORBA.SystemException)) {
            throwableIsAppException = true;
            throw new EJBObjectInvocationException(throwable);
          }
        }

        Strategy strategy = _interfaceStrategies[interfaceType];

        // The strategy converts the two EJB-level runtime exceptions into its own forms, with the
        // flag false, before the checks below.
        if (throwable instanceof NoSuchEntityException) {
          throwable = strategy.getNoSuchObjectException(throwable, false);
        }
        else if (throwable instanceof EJBException) {
          throwable = strategy.getSystemException(throwable, false);
        }

        try {
          try {
            if (_doFullLogging || Global.debug) {
              Global.log("A non application exception was thrown by the method: " + m, throwable);
            }

            int status = txManager.getStatus();

            // A system exception marks an active transaction rollback-only unless the caller
            // passed skipRollbackOnly, as loadForFBPK does.
            if (!skipRollbackOnly && status == javax.transaction.Status.STATUS_ACTIVE) {
              if (Global.debug) {
                System.out.println("*tx* Dispatcher.invoke: tx.setRollbackOnly()");
              }
              txManager.setRollbackOnly();
            }

            // The cases below are tried in this order: missing entity or object, a running
            // transaction, the strategy's system exceptions, CORBA system exceptions, and finally
            // the rollback-based choice at the end.
            if (throwable instanceof NoSuchEntityException) {
              if (_doFullLogging || Global.debug) {
                Global.log("A  javax.ejb.NoSuchEntityException was thrown by method: " + m, throwable);
              }
              strategy.getNoSuchObjectException(throwable, true);
            }

            if (throwable instanceof NoSuchObjectException
                || throwable instanceof NoSuchObjectLocalException) {
              if (_doFullLogging || Global.debug) {
                Global.log("An RMI NoSuchObjectException was thrown by the method: " + m, throwable);
              }
              strategy.getNoSuchObjectException(throwable, true);
            }

            // In the caller's own transaction the failure is reported as a rolled-back
            // transaction. In a transaction the container or entity home started itself it is
            // reported as a system exception.
            if (status != javax.transaction.Status.STATUS_NO_TRANSACTION) {
              if (!containerStartedTx
                  && (!_descriptor.isEntity() || !_entityInfo._begunNewTransaction)) {
                Global.log("Throwing TransactionRolledbackException for the method: " + m, throwable);
                strategy.getTransactionRolledbackException(throwable, true);
              }
              else {
                Global.log("Throwing System exception for the container-started transaction for method: "
                    + m, throwable);
                strategy.getSystemException(throwable, true);
              }
            }

            if (strategy.isSystemException(throwable)) {
              Global.log("A System Exception was thrown by the method: " + m, throwable);
              strategy.getSystemException(throwable, true);
            }

            if (throwable instanceof org.omg.CORBA.SystemException) {
              Global.log("A CORBA SystemException was thrown by the method: " + m, throwable);
              strategy.getSystemException(throwable, true);
            }

            Global.log("An unchecked exception was thrown by the method: " + m, throwable);

            // With no transaction, or one not marked for rollback, a server system exception is
            // reported. A rollback-marked bean-managed transaction is rolled back first. A
            // rollback-marked container transaction is reported as rolled back.
            if (txManager.getStatus() != javax.transaction.Status.STATUS_MARKED_ROLLBACK) {
              strategy.getServerSystemException(throwable, true);
            }
            else if (checkTransactions
                && control.getTransactionAttribute() == TransactionAttribute.BeanManaged) {
              txManager.rollback();
              strategy.getServerSystemException(throwable, true);
            }
            else {
              Global.log("Throwing TransactionRolledbackException as per 12.3.1 of EJB spec.", throwable);
              strategy.getTransactionRolledbackException(throwable, true);
            }
          }
          catch (SystemException txe) {
            // A transaction status or rollback failure while handling the bean's exception is
            // itself reported as a system exception.
            strategy.getSystemException(new RemoteException("Transaction Service Error:"
                + txe.getMessage(), txe), true);
          }
        }
        finally {
          // discard the instance after a non application exception
          if (throwable != null && !throwableIsAppException) {
            // Any non-application exception discards the instance through a kill transition and
            // disassociation, unless an earlier step already killed it.
            if (getBeanState() != BeanState.KILLED) {
              if (Global.debug) {
                System.out.println("*tx* Dispatcher.doInvoke: discarding the instance");
              }
              _state.commitTransition(null, BeanTransition.kill, _statistics);
              disassociate();
            }
            else if (Global.debug) {
              System.out.println("*tx* Dispatcher.doInvoke: the instance was already discarded");
            }
          }
          else if (Global.debug) {
            String s = throwable == null ? null : throwable.toString();
            System.out.println("*tx* Dispatcher.doInvoke: the instance was not discarded, throwable = "
                + s + " throwableIsAppException = " + throwableIsAppException);
          }
        }

        // Reached only when none of the strategy calls above ended the call.
        return null;
      } //catch
    } //try
    finally {
      // The code in this finally block runs after the bean call in both outcomes. An exception
      // thrown here replaces the one already leaving doInvoke.
      if (checkTransactions) {
        try {
          if (control.getTransactionAttribute()
              == TransactionAttribute.BeanManaged) {
            try {
              txStatus = txManager.getStatus();

              // A stateless session or entity bean must not leave a
              // transaction open: roll it back and throw an exception.
              if (txStatus != javax.transaction.Status.STATUS_NO_TRANSACTION
                  && !_descriptor.isStatefulSession()) {
                try {
                  txManager.rollback();

                  String beanMsg = _descriptor.isSession() ? "Stateless Session" : "Entity";
                  Global.log("Rolledback, and Throwing system exception for the bean-started(unfinished) transaction");
                  throw new RemoteException(beanMsg + " Bean left a transaction open.");
                }
                catch (SystemException txe) {
                  Global.log("Failure in transaction rollback for an open BMT");
                  throw new RemoteException(txe.getMessage(), txe);
                }
                finally {
                  if (getBeanState() != BeanState.KILLED) {
                    _state.commitTransition(null, BeanTransition.kill, _statistics);
                    disassociate();
                  }
                }
              }

              // Once the bean has finished its transaction, no control is kept for the next call.
              if (txStatus == javax.transaction.Status.STATUS_NO_TRANSACTION) {
                // The bean completed its transaction; nothing to keep.
                _beanManagedControl = null;
              }
              else {
                // A stateful bean left its transaction open.
                try {
                  // After a non application exception mark the
                  // transaction for rollback and discard the instance.
                  if (throwable != null && !throwableIsAppException) {
                    // A stateful bean that failed with a system exception has its open transaction
                    // marked rollback-only and is discarded. The control is still suspended and
                    // kept by the finally block below.
                    Global.log("Marking the open BMT for rollback due to non Application Exception");
                    txManager.setRollbackOnly();
                    if (getBeanState() != BeanState.KILLED) {
                      _state.commitTransition(null, BeanTransition.kill, _statistics);
                      disassociate();
                    }
                    throw new RemoteException(throwable.getMessage(), throwable);
                  }
                }
                finally {
                  // Suspend the open transaction; it is resumed at the
                  // next bean managed invocation.
                  _beanManagedControl = ((CurrentOperations) txManager.getCurrent()).suspend();

                  if (Global.debug && _beanManagedControl != null) {
                    System.out.println("*tx* Dispatcher.invoke: tx.suspend(beanManagedTransaction)");
                  }
                }
              }
            }
            catch (SystemException txe) {
              throw new RemoteException("Transaction Service Error:" + txe.toString(), txe);
            }
          }


          if (containerStartedTx) {
            // Container-started transactions end here, before the caller's suspended transaction
            // is resumed below.
            endGlobalTransaction();
          } //if conTx
        }    //try
        finally {
          //Always resume the caller's transaction.
          if (callerControl != null) {
            try {
              if (Global.debug)
                System.out.println("*tx* Dispatcher.invoke: " +
                    "tx.resume(callerTransaction)");

              ((CurrentOperations) txManager.getCurrent()).resume(callerControl);
            }
            catch (InvalidControl ic) {
              throw new InvalidTransactionException(ic.toString());
            }
          } //if callerControl != null
        } //finally
      } //if checkTransaction
    } //finally
  } //doInvoke

  /**
   * Used only for debug output. Text over 80 characters is cut to 80 plus "...", so a
   * 100-character result prints as its first 80 characters. A failing toString prints "???".
   */
  private String stringify(Object o) {
    if (o == null) {
      return "null";
    }
    try {
      String s = o.toString();

      if (s.length() > 80) {
        s = s.substring(0, 80) + "...";
      }
      return s;
    }
    catch (Throwable t) {
      return "???";
    }
  }

  /**
   * Wraps ejbCreate and ejbPostCreate into one Method, so the dispatch path handles an entity
   * create as a single call. It also registers the new key with the entity home between the two
   * calls. It carries the create method's access control entry and control descriptor for the
   * security and transaction checks.
   */
  private class EntityCreateMethod extends AbstractMethod {
    private Method _createMethod;
    private Method _postCreateMethod;
    private int _interfaceType = -1;

    public EntityCreateMethod(int interfaceType, Method create, Method postCreate) {
      // pass the reflection object to the super class
      super(create.getMethod());
      _createMethod = create;
      _postCreateMethod = postCreate;
      _interfaceType = interfaceType;
      setAccessControlEntry(_createMethod.getAccessControlEntry());
      setControlDescriptor(_createMethod.getControlDescriptor());
    }

    /**
     * The target argument is ignored; the bean is reached through the dispatcher's context.
     */
    public Object invoke(Object nil, Object[] args) throws InvocationTargetException {
      Object result = null;
      GenericKey tk = null;

      try {
        // The transaction and its generic key are captured before ejbCreate, so the new instance
        // is registered under the transaction that was current at the start of the create.
        Coordinator vtx = TxUtils.getCoordinator();
        if (vtx != null) {
          tk = TxUtils.getGenericKey(vtx);
        }

        // ejbCreate returns the new primary key, which is converted to trusted form and then to
        // bytes for the home's key table.
        Object trustedKey = _context.invoke(_createMethod, args,
            BeanTransition.create, _descriptor);

        trustedKey = ((EntityHome) _home).convertToTrustedPK(trustedKey);

        Bytes primaryKey = ((EntityHome) _home).keyToBytes(trustedKey);

        // The home binds this dispatcher to the new key and returns the callback used when it is
        // later disassociated.
        Callback objCallback = ((EntityHome) _home).associate(primaryKey,
            Dispatcher.this, trustedKey);

        // Records the transaction only when no synchronization is registered yet, so that
        // doInvoke's checks for later calls see the binding.
        if (vtx != null && _synchronization == null) {
          // running in a tx without a synchronization: remember the tx in the dispatcher
          _currentTransaction = vtx;
        }

        // The create transition is committed here, before ejbPostCreate runs.
        _state.commitTransition(_createMethod, BeanTransition.create, _statistics);

        // No need to load this bean's state when the first method is invoked
        setLoadNotRequired();

        // Within a tx, register this dispatcher as the active one for the
        // `tk` key and primary key, so that further calls in the same tx
        // reuse it.
        if (vtx != null) // if tx was running
          ((EntityHome) _home).setActiveDispatcher(tk, primaryKey, Dispatcher.this, objCallback, true);

        // ejbPostCreate receives the same arguments as ejbCreate and runs after the key is
        // registered, so it can use the bean's identity.
        _context.invoke(_postCreateMethod, args, BeanTransition.postCreate, _descriptor);

        result = _interfaceStrategies[_interfaceType].getEJBObject(Dispatcher.this);

        // Outside a transaction nothing will keep the instance bound to the new key, so it is
        // discarded once the reference has been built.
        if (vtx == null) {
          // no transaction: the instance is discarded right away
          discardInstance();
        }
      }
      catch (Throwable e) {
        // Every failure, checked or not, leaves as an InvocationTargetException, which doInvoke
        // handles like any bean exception.
        if (e instanceof InvocationTargetException) {
          throw (InvocationTargetException) e;
        }
        else {
          throw new InvocationTargetException(e);
        }
      }

      return result;
    }
  } //EntityCreateMethod

  /**
   * Registers a beforeCompletion and an afterCompletion callback for one coordinator with the
   * synchronization pool. After forget, both callbacks return early, so a disassociated dispatcher
   * is not touched when the transaction later ends.
   */
  class SynchronizationImpl {
    private boolean _calledBeforeCompletion = false;
    /**
     * Holds the dispatcher's toString text once forgotten; non-null means both callbacks do
     * nothing.
     */
    private String _forget = null;

    void forget(Dispatcher d) {
      _forget = d.toString();
    }

    SynchronizationImpl(Coordinator coord) {
      SynchronizationPool.getSynchronization(coord, new Callback() {
            // beforeCompletion
            public void invoke(Object coord) {
              if (_forget != null) {
                if (Global.debug) System.out.println("*tx* Dispatcher.beforeCompletion: " +
                    "forget " + _forget);
                return;
              }

              // afterCompletion uses this flag to choose between the commit and the rollback
              // transition for sessions.
              _calledBeforeCompletion = true;

              try {
                // SessionSynchronization beans get beforeCompletion through invoke with KILL.
                // Other sessions only record the transition, and entities store their state.
                if (_descriptor.isSession()) {
                  if (_descriptor.isSessionSynchronization()) {
                    Dispatcher.this.invoke(_defaultInterfaceType, _beforeCompletionMethod, NO_ARGS,
                        BeanTransition.beforeCompletion,
                        !SUSPEND_TX, !CHECK_ACCESS, !CHECK_TRANSACTIONS, !ACTIVATE, KILL, false);
                  }
                  else {
                    _state.commitTransition(_beforeCompletionMethod,
                        BeanTransition.beforeCompletion, _statistics);
                  }
                }
                else {
                  // Only store an entity that is ready.
                  if (getBeanState() == BeanState.READY)
                    store();
                }
              }
              catch (RemoteException e) {
                // A callback cannot throw checked exceptions, so RemoteException is converted by
                // Util.convert.
                throw Util.convert(e);
              }
            }
          },
          new Callback() {
            // afterCompletion
            public void invoke(Object s) {
              Status status = (Status) s;

              if (_forget != null) {
                if (Global.debug) System.out.println("*tx* Dispatcher.afterCompletion: " +
                    "forget " + _forget);
                return;
              }

              // A killed instance has nothing to complete, so the callback returns before the
              // binding checks.
              if (getBeanState() == BeanState.KILLED) {
                if (Global.debug) System.out.println("*tx* Dispatcher.afterCompletion: " +
                    "is a NO-OP for a killed bean ");
                return;
              }

              // A live, non-forgotten instance reaching this point must still hold both the
              // synchronization and the transaction.
              if (_synchronization == null || _currentTransaction == null) {
                throw new Error("The bean should be associated with a " +
                    "synchronization and transaction!");
              }

              // Both fields are cleared before the bean is called, so the instance can be bound to
              // a new transaction as soon as this completes.
              _currentTransaction = null;
              _synchronization = null;

              try {
                if (_descriptor.isSession()) {
                  BeanTransition transition;
                  transition = (_calledBeforeCompletion ?
                      BeanTransition.afterCompletionCommit :
                      BeanTransition.afterCompletionRollback);

                  if (_descriptor.isSessionSynchronization()) {
                    // The committed flag comes from the final status alone, while the transition
                    // comes from whether beforeCompletion ran. A transaction rolled back before
                    // beforeCompletion therefore gets the rollback transition and false.
                    boolean committed = (status == Status.StatusCommitted);
                    Object[] args = new Object[]{new Boolean(committed)};

                    Dispatcher.this.invoke(_defaultInterfaceType, _afterCompletionMethod, args, transition,
                        !SUSPEND_TX, !CHECK_ACCESS, !CHECK_TRANSACTIONS, !ACTIVATE, KILL, false);
                  }
                  else {
                    _state.commitTransition(_afterCompletionMethod,
                        transition, _statistics);
                  }
                }
                else {
                  // Entities must be cleared immediately.
                  _entityInfo.clear();
                }
              }
              catch (RemoteException e) {
                throw Util.convert(e);
              }
            }
          }, false);
    }   //SynchronizationImpl

  } // class SyncronizationImpl

  /**
   * Records the finalize transition on the state manager; a RemoteException is logged rather than
   * thrown from the finalizer.
   */
  public void finalize() {
    try {
      _state.commitTransition(null, BeanTransition.finalize, _statistics);
    }
    catch (RemoteException jex) {
      Global.log(jex);
    }
  }

  /**
   * Prints "Session" for session beans and "Entity" for every other bean, including MDBs. The
   * transaction status is added only when one is present, with the first six characters of its
   * text dropped.
   */
  public String toString() {
    try {
      StringBuffer sb = new StringBuffer(
          _descriptor.isSession() ?
              "Session" : "Entity");

      sb.append("Context");
      sb.append("[id=" + _id);
      sb.append(",state=" + getBeanState());
      if (TxUtils.getUserTransaction().getStatus() !=
          javax.transaction.Status.STATUS_NO_TRANSACTION) {
        String status = Status.from_int(TxUtils.getUserTransaction().getStatus()).toString().substring(6);

        sb.append(",status=" + status);
      }
      try {
        // getCallerPrincipal never returns null, so the caller is always shown unless looking it
        // up throws.
        if (getCallerPrincipal() != null) {
          sb.append(",caller=" + getCallerPrincipal());
        }
      }
      catch (Exception e) {
        // the caller is left out if it cannot be determined
      }

      if (_primaryKey != null) {
        sb.append(",key=" + _primaryKey);
      }

      sb.append("]");
      return sb.toString();
    }
    catch (Exception e) {
      // Any failure while building the description falls back to this fixed text.
      return "EJBContext[]";
    }
  }

  /**
   * Safe for any bean: it does nothing when no entity info exists. The three setters below assume
   * an entity bean.
   */
  public void clearEntityPreInvokeInfo() {
    if (_entityInfo != null) {
      _entityInfo.clear();
    }
  }

  public void entityHomeBegunNewTransaction(boolean begunNewTransaction) {
    _entityInfo.begunNewTransaction(begunNewTransaction);
  }

  public void entityHomeLookupTransaction(Coordinator tx) {
    _entityInfo.entityHomeLookupTransaction(tx);
  }

  public void syncAlreadyRegistered(boolean value) {
    _entityInfo.syncAlreadyRegistered(value);
  }

  /**
   * Per-transaction facts the entity home sets before it dispatches to this instance. doInvoke
   * reads them to decide whether to suspend, register a synchronization or report a
   * container-started transaction.
   */
  private class EntityPreInvokeInfo {
    // Flag indicating if the entity home began a new global tx
    public boolean _begunNewTransaction;

    // Flag indicating if a synchronization has already been registered
    // for the new global tx. Both flags are cleared when the dispatcher
    // is disassociated.
    public boolean _syncAlreadyRegistered;

    // The tx which is active/running at the end of the Home's method
    public Coordinator _entityHomeLookupTransaction;

    public EntityPreInvokeInfo() {
    }


    public void begunNewTransaction(boolean newtx) {
      _begunNewTransaction = newtx;
    }

    public void entityHomeLookupTransaction(Coordinator tx) {
      _entityHomeLookupTransaction = tx;
    }

    /**
     * Also resets the dispatcher's own synchronization and transaction binding, since this inner
     * class writes the outer fields.
     */
    public void clear() {
      _begunNewTransaction = false;
      _entityHomeLookupTransaction = null;
      _syncAlreadyRegistered = false;
      _synchronization = null;
      _currentTransaction = null;
    }

    public void syncAlreadyRegistered(boolean val) {
      _syncAlreadyRegistered = val;
    }
  }

  /**
   * A missing class becomes NoClassDefFoundError, so the static initializers that use this fail
   * while the class loads rather than returning null.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException c) {
      throw new NoClassDefFoundError(c.getMessage());
    }
  }

}
