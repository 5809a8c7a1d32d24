/*
 * Keeps one current's transaction state: a control, a coordinator and a propagation context.
 * begin_with_name creates them through a factory held by the manager, and useContext installs them
 * from an incoming context. Most operations find the coordinator lazily through _getCoordinator,
 * which prefers the context's coordinator over the control's. Commit, rollback, suspend and resume
 * all leave the state cleared by _forgetTransaction. Contexts whose data reads "VISITXN" are
 * tagged with an environment string, and commit or rollback of such a transaction throws
 * NO_PERMISSION when that string differs from this current's own. A separate status and control
 * pair tracks a local transaction.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.jts.gen.TxHelper;
import com.mivotro.vbroker.orb.ORB;
import com.mivotro.visitransact.jdbc2.GenericKey;
import com.valrovio.VISTransactions.TransactionFactoryOperations;
import com.valrovio.VISTransactionsGuts.VisiOTSGuts;
import com.valrovio.VISTransactionsGuts.VisiOTSGutsHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSACTION_REQUIRED;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.ControlHelper;
import org.omg.CosTransactions.ControlOperations;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorHelper;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.TerminatorOperations;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.otid_t;

public class CurrentImpl {
    /**
     * Initial capacity and growth step of _requestMap.
     */
    final int MAP_SIZE      =  100;
    final int MAP_GROW      =  100;
    final int ORIGINATOR_TXN =  1;
    final int NESTED_TXN     =  2;

    private Control _control;
    private Coordinator _coordinator;
    private PropagationContext _context;  // To hold context.
    /**
     * Environment carried by the tagged context, either this current's own (set in createContext)
     * or one read from a received context (set in useContext); null when the context is not
     * tagged.
     */
    private VisiOTSGuts _contextEnvironment;
    /**
     * Built once in the constructor by environment() and kept across transactions, since
     * _forgetTransaction does not clear it.
     */
    private VisiOTSGuts _currentEnvironment;
    private otid_t _otid;
    private GenericKey _genericKey;
    private Date _expiration;
    /**
     * Outstanding replies for the current transaction, filled by callers through getRequestMap;
     * any entry makes commit roll back instead.
     */
    private Vector _requestMap = new Vector(MAP_SIZE, MAP_GROW);
    /**
     * When true, register_resource throws BAD_PARAM; reset to false by _forgetTransaction.
     */
    private boolean _singleResourceMode;
    private boolean _visiTxn = false;
    /**
     * Set by rollback_only; it makes the next begin throw SubtransactionsUnavailable even if the
     * status reads finished.
     */
    private boolean _markedRollback = false;
    private TSCurrentManager _manager;
    /**
     * State of the local transaction, kept apart from the distributed one and untouched by
     * _forgetTransaction.
     */
    private Status _localTxStatus = Status.StatusNoTransaction;
    private Control _localTxControl = null;

    /**
     * True only when a propagation context is held; a current holding just a control reports
     * false.
     */
    public boolean
    _doesTxnContextExists() {
	if (_context == null)
	    return false;
	else
	    return true;
    }


    /**
     * Returns the held context without deriving one, unlike get_txcontext, which asks the
     * coordinator when none is held.
     */
    public PropagationContext
    _getTxnContext() {
	if (_context == null)
	    return null;
	else
	    return _context;
    }

    public void
    begin() throws SubtransactionsUnavailable {
	if (Global.otsDebug) System.out.println("=============>  In Current.begin()");
	// A null name makes begin_with_name call the factory's plain create instead of
	// create_with_name.
	begin_with_name(null);
    }

    public void
    begin_with_name( String name ) throws SubtransactionsUnavailable {
	if (Global.otsDebug) {
	    System.out.println("=============>  In Current.begin_with_name()");
	    System.out.println ("====Control=> " + _control);
	    System.out.println ("====Context=> " + _context);
	    System.out.println ("====Timeout=> " + _manager.getTimeout());
	}

	// If control or context is already set, this would be a nested txn.
	// A still active or rollback-marked txn throws SubtransactionsUnavailable,
	// otherwise the old txn is forgotten.
	if (_control != null || _context != null) {
	    try {
		// A transaction that has not finished or was marked rollback-only blocks a new begin, since
		// nesting is not offered.
		Status oldStatus = get_status();
		// For example, an old transaction whose status is StatusCommitted and which was never
		// marked rollback-only is dropped, and the new one begins.
		if (_markedRollback || (oldStatus != Status.StatusNoTransaction
					&& oldStatus != Status.StatusCommitted
					&& oldStatus != Status.StatusRolledBack))
		    throw new SubtransactionsUnavailable();
		else
		    _forgetTransaction();
	    } catch (SystemException ex) {
		// If the old status cannot be read because of a system exception, the old transaction is
		// dropped and the begin goes on.
		_forgetTransaction();
	    }
	}

	// Locate the factory if it has not been found yet.
	if (_manager.getCosFactory() == null) {
	    synchronized(getClass()) {
		// Checked again under the class lock, so a thread that waited while another finished the
		// lookup skips locateFactory.
		if (_manager.getCosFactory() == null) {
		    TSNotifier.getInstance(null).locateFactory();
		}
	    }
	}

	// The manager's timeout is passed at creation, so a later set_timeout does not reach a
	// transaction that has already started.
	int timeout = _manager.getTimeout();
	if (_manager.getVisiFactory() != null) {
	    if (Global.otsDebug) System.out.println("CurrentImpl.begin_with_name() - Got a VisiFactory!");
	    // The name is used only on the VisiFactory path; the CosFactory path below ignores it.
	    if (name != null)
		_control = ((TransactionFactoryOperations)_manager.getVisiFactory()).create_with_name(timeout,name);
	    else
		_control = ((org.omg.CosTransactions.TransactionFactoryOperations)_manager.getVisiFactory()).create(timeout);
	    try {
		// A control that narrows to a coordinator is cached at once; otherwise _coordinator stays
		// null and _getCoordinator asks the control later.
		_coordinator = CoordinatorHelper.narrow(_control);
	    } catch(BAD_PARAM be) {
		// Unlikely - if the control can not be seen as a coordinator
		if (Global.otsDebug) System.err.println(" This should never happen! Control could not be seen as a coordinator!");
		_coordinator = null;
	    }
	}
	else
	{
	    if (Global.otsDebug) System.out.println("CurrentImpl.begin_with_name() - Getting control from a CosFactory (i.e JTS)!");
	    _control = ((org.omg.CosTransactions.TransactionFactoryOperations)_manager.getCosFactory()).create(timeout);
	}
	try {
	    CoordinatorOperations coord;
	    // The context is fetched right away, so commit and rollback find the context's terminator
	    // first and createContext need not ask again.
	    coord = _getCoordinator();
	    if (coord != null)
		_context = coord.get_txcontext();
	}
	catch (Unavailable u) {
	    if (Global.otsDebug) System.err.println(" UNEXPECTED Unavailable exception from _getCoordinator()");
	}
	return;
    }

    public void
    commit( boolean report_heuristics ) throws NoTransaction, HeuristicMixed, HeuristicHazard {
	if (Global.otsDebug) {
	    System.out.println("=============>  In Current.commit***");
	    System.out.println("    # of outstanding replies ==> " + _requestMap.size());
	}
	// Order of checks: no transaction throws NoTransaction, then a foreign environment throws
	// NO_PERMISSION, then pending replies force a rollback.
	if (_control == null && _context == null)
	    throw new NoTransaction();

	// Only tagged transactions are checked; a received tagged context carries the sender's
	// environment, so a receiving current whose string differs cannot end it.
	if (_visiTxn && ! (_currentEnvironment.environment.equals(_contextEnvironment.environment)))
	    throw new NO_PERMISSION();

	try{
	    // For example, with 2 pending replies the transaction is marked rollback-only and
	    // TRANSACTION_ROLLEDBACK is thrown; the finally block still clears the state.
	    if (_requestMap.size() > 0) {  // # of outstanding replies
		rollback_only();
		throw new TRANSACTION_ROLLEDBACK();
	    }
	    else if (_context != null && _context.current.terminator != null)
		((TerminatorOperations)_context.current.terminator).commit(report_heuristics);
	    else if (_control != null)
		((TerminatorOperations)((ControlOperations)_control).get_terminator()).commit(report_heuristics);
	}
	catch (Unavailable u) {   // Simply NOT able to get the terminator or coordinator
	    // Failing to get the terminator or coordinator is reported as TRANSACTION_REQUIRED rather
	    // than Unavailable.
	    throw new TRANSACTION_REQUIRED();
	}
	catch (TRANSACTION_ROLLEDBACK tr) {
	    throw tr;
	}
	finally
	    {
		// Runs on success and on every exception, so after any commit attempt this current holds
		// no transaction.
		_forgetTransaction();
	    }
    } // commit()

    public void
    rollback() throws NoTransaction {
	if (Global.otsDebug) {
	    System.out.println("=============>  In Current.rollback **");
	    System.out.println("====> CONTROL => " + _control);
	    System.out.println("====> CONTEXT => " + _context);
	}

	if (_control == null && _context == null)
	    throw new NoTransaction();

	// Same environment rule as commit; rollback does not look at pending replies.
	if (_visiTxn && !(_currentEnvironment.environment.equals(_contextEnvironment.environment)))
	    throw new NO_PERMISSION();

	try {
	    if (_context != null && _context.current.terminator != null)
		((TerminatorOperations)_context.current.terminator).rollback();
	    else if (_control != null)
		try {
		    ((TerminatorOperations)((ControlOperations)_control).get_terminator()).rollback();
		}
		catch (Unavailable u) {
		    if (Global.otsDebug) System.err.println("$$$> rollback() Can't get a Terminator");
		    // A missing terminator is reported as INVALID_TRANSACTION, and the state is still
		    // cleared by the finally block.
		    throw new INVALID_TRANSACTION();
		}
	}
	finally
	    {
		_forgetTransaction();
	    }
    } //rollback()

    public Coordinator
    _getCoordinator() throws Unavailable {

     if (Global.otsDebug) {
         System.out.println("=============>  In Current._getCoordinator");
         System.out.println("======> CONTROL =>" + _control);
         System.out.println("======> CONTEXT =>" + _context);
	}
	// The coordinator is cached until _forgetTransaction; the context's coordinator wins over the
	// control's, and the result is null when neither exists.
	if (_coordinator == null) {
            if (_context != null && _context.current.coordinator != null)
                _coordinator = _context.current.coordinator;
            else if (_control != null)
                _coordinator = ((ControlOperations)_control).get_coordinator();
	}
	return _coordinator;
    }

    public void
    rollback_only() throws NoTransaction {

	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.rollback_only **");
	}
	try {
	    if (_control == null && _context == null)
		throw new NoTransaction();

	    CoordinatorOperations coord = _getCoordinator();
	    if (coord == null)
		throw new NoTransaction();

	    // Both Inactive and Unavailable below become TRANSACTION_REQUIRED, and in either case the
	    // local flag is not set.
	    coord.rollback_only();
	}
	catch( Inactive ina ) {
	    throw new TRANSACTION_REQUIRED();
	}
	catch( Unavailable ua ) {
	    throw new TRANSACTION_REQUIRED();
	}
	// Reached only after the coordinator accepted the mark, so _markedRollback never claims a mark
	// that failed.
	_markedRollback = true;
    }

    public Status
    get_status() {

	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.get_status");
	}

	// Both "no transaction" and an Unavailable coordinator yield StatusNoTransaction.
	Status status = Status.StatusNoTransaction;
	try {
	    CoordinatorOperations coord = _getCoordinator();
	    if( _context == null && coord == null )
		return status;
	    status = coord.get_status();
	}
	catch (Unavailable ua) {}
	return status;
    }

    public String
    get_transaction_name() {
	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.get_transaction_name");
	}
	try {
	    CoordinatorOperations coord = _getCoordinator();
	    // Returns null when there is no transaction or the coordinator is Unavailable.
	    if( _context == null && coord == null )
		return null;
	    return coord.get_transaction_name();
	}
	catch (Unavailable ua) {
	    return null;
	}
    }

    public void
    set_timeout( int seconds ) {
	// Stored on the manager and read by the next begin_with_name.
	_manager.setTimeout(seconds);
    }

    public Control
    get_control() {

	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.get_control");
	}

	if (_control == null && _context == null)
	    return null;
	else if (_control != null)
	    return _control;
	else if (_context != null) {
	    (TSNotifier.getInstance(null)).locateFactory();
	    // A current that holds only a received context gets a control recreated from the
	    // CosFactory; it is cached in _control for later calls.
	    _control = ((org.omg.CosTransactions.TransactionFactoryOperations)_manager.getCosFactory()).recreate(_context);
	}
	return _control;
    }

    public Control
    suspend() {

	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.suspend");
	}
	// get_control runs before the state is cleared, so a current that holds only a context still
	// hands back a usable control.
	Control c = get_control();
	_forgetTransaction();
	return c;
    }


    public void
    resume( Control control ) {

	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.resume");
	}
	// Only the control is restored; the coordinator and context are derived from it again on
	// demand. A null control leaves the current empty.
	_forgetTransaction();
	if (control != null)
	    _control = control;
    }

    public RecoveryCoordinator
    register_resource( Resource res ) throws Inactive {
	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.register_resource");
	    System.out.println("=====> CONTROL =>" + _control);
	    System.out.println("=====> CONTEXT =>" + _context);
	}

	// No transaction throws TRANSACTION_REQUIRED, single-resource mode throws BAD_PARAM, a missing
	// coordinator returns null, and Unavailable becomes INVALID_TRANSACTION.
	if (_control == null && _context == null)
	    throw new TRANSACTION_REQUIRED();
	else if (_singleResourceMode)
	    throw new BAD_PARAM();

	try {
	    CoordinatorOperations coordinator = _getCoordinator();

	    if (coordinator != null)
		return coordinator.register_resource( res );
	    else
		return null;
	}
	catch (Unavailable u) {
	    if (Global.otsDebug) System.out.println("=====>register_resource() unable to get coord");
	    throw new INVALID_TRANSACTION();
	}
    }


    public void
    register_synchronization( Synchronization sync )
	throws Inactive, SynchronizationUnavailable {
	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.register_synchronization");
	    System.out.println("=====> CONTROL =>" + _control);
	    System.out.println("=====> CONTEXT =>" + _context);
	}
	try {
	    // NoTransaction is thrown and caught at once, so both an absent transaction and an
	    // Unavailable coordinator surface as Inactive; a null coordinator registers nothing.
	    if (_control == null && _context == null)
		throw new NoTransaction();

	    CoordinatorOperations coord = _getCoordinator(); // throws Unavailable

	    if (coord != null)
		coord.register_synchronization(sync);
	}
	catch (Unavailable u) {
	    throw new Inactive();
	}
	catch (NoTransaction nt) {
	    throw new Inactive();
	}
    }

    public PropagationContext
    get_txcontext() throws Unavailable, NoTransaction {

	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.get_txcontext");
	    System.out.println("=====> CONTROL =>" + _control);
	    System.out.println("=====> CONTEXT =>" + _context);
	}

	if (_control == null && _context == null)
	    throw new NoTransaction();

	// The context is derived once from the coordinator and cached, so later calls and
	// createContext reuse it.
	if (_context == null)
	    _context = ((CoordinatorOperations)_getCoordinator()).get_txcontext();

	return _context;
    }

    public otid_t
    get_otid() throws NoTransaction, Unavailable {

	if (Global.otsDebug) {
	    System.out.println("=============>  CurrentImpl.get_otid");
	    System.out.println("=====> CONTROL =>" + _control);
	    System.out.println("=====> CONTEXT =>" + _context);
	}



	if (_control == null && _context == null)
	    throw new NoTransaction();

	// The otid is cached until _forgetTransaction; otherwise it is read from the held or freshly
	// derived context, or null when the coordinator gives no context.
	if (_otid != null)
	    return _otid;

	if (_context == null) {
	    _context = ((CoordinatorOperations)_getCoordinator()).get_txcontext();

	    if(_context != null)
		_otid = _context.current.otid;
	    else
		return (null);
	}
	else
	    _otid = _context.current.otid;
	return (_otid);
    }

    public GenericKey
    getGenericKey() {

	try {
	    // Built once per transaction from the otid and the coordinator; null when there is no
	    // transaction or the coordinator is Unavailable, and cleared by _forgetTransaction.
	    if (_genericKey != null)
		return _genericKey;

	    otid_t otid = get_otid();
	    if (otid != null) {
		_genericKey = new GenericKey(otid);
		_genericKey.setCoordinator(_getCoordinator());
	    }
	}
	catch (NoTransaction nt) {
	    return null;
	}
	catch (Unavailable ua) {
	    return null;
	}
	return _genericKey;
    } // getGenericKey()

    public
    CurrentImpl(ORB orb, TSCurrentManager manager) {
	_control        = null;
	_context        = null;
	_coordinator    = null;
	_otid           = null;
	_genericKey       = null;
	_singleResourceMode = false;
	_manager        = manager;
	_visiTxn        = false;
	_markedRollback = false;
	// Computing the environment here fixes this current's identity for its whole life;
	// environment() then returns this same object.
	_expiration     = new Date();
	_currentEnvironment     = environment();
	return;
    }



    // Builds an identifier for this current from host, thread name, time and a random number.
    private VisiOTSGuts
    environment() {
	// Cached after the first call, so createContext gets the identity computed in the constructor.
	if (_currentEnvironment != null)
	    return _currentEnvironment;

	VisiOTSGuts guts = new VisiOTSGuts();
	try {
	    Random r = new Random();
	    // The parts are joined without separators: prefix, host name, thread name, current
	    // milliseconds and a random long.
	    guts.environment = new String("CURRID_");
	    guts.environment = guts.environment.concat(InetAddress.getLocalHost().getHostName());
	    guts.environment = guts.environment.concat(Thread.currentThread().getName());
	    guts.environment = guts.environment.concat(Long.toString(System.currentTimeMillis()));
	    guts.environment = guts.environment.concat(Long.toString(r.nextLong()));
	}
	catch (UnknownHostException e) {}

	if (Global.otsDebug)
	    System.out.println(" CURR ID IS ===> " + guts.environment);

	_currentEnvironment = guts;
	return guts;
    }


    private void
    _forgetTransaction() {
	// Resets every per-transaction field; _currentEnvironment, _manager and the local-transaction
	// fields are kept.
	_control = null;
	_coordinator = null;
	_context = null;
	_genericKey = null;
	_otid = null;
	_singleResourceMode = false;
	_visiTxn = false;
	_markedRollback = false;

	_contextEnvironment = null;

	//Clear RequestMap
	// Pending replies belong to the old transaction and must not block commit of the next one.
	_requestMap.removeAllElements();
    }


    public PropagationContext
    createContext(boolean relativeRoundtrip) throws NoTransaction, Unavailable {
	// Returns null rather than throwing when no transaction is held.
	if (_control == null && _context == null) {
	    // No transaction: just return null
	    return null;
	}

	if (_context == null)
	    _context = ((CoordinatorOperations)_getCoordinator()).get_txcontext();

	try {

	    // If the data extracts as a JTS control, the context is returned unchanged.
	    TxHelper.extract(_context.implementation_specific_data);
	    // JTS client

	    if (Global.otsDebug)
		System.out.println("==========> Current::createContext() Got JTS implementation_specific_data extract - so return with _context!");
	} catch (SystemException ex1) {
	    if (Global.otsDebug) {
		System.out.println("==========> Current::createContext() Caught SystemException during JTS implementation_specific_data extract - ignoring!");
	    }

	    try {
		// Check if it is a Visibroker OTS client!
		String val = _context.implementation_specific_data.extract_string();

		// A tagged context gets this current's environment written into its data, which is what
		// lets a receiving current's commit or rollback detect that it is not the owner.
		if (val.equals("VISITXN")) {
		    _visiTxn = true;
		    _contextEnvironment = environment();
		    VisiOTSGutsHelper.insert(_context.implementation_specific_data, _contextEnvironment);
		}
	    } catch (SystemException ex2) {
		if (Global.otsDebug)
		    System.out.println("==========> Current::createContext() Caught SystemException during ITS implementation_specific_data extract - ignoring!");
	    }
	}
	return _context;
    }


    public void
    useContext(PropagationContext context, boolean b) throws INVALID_TRANSACTION {
	// When b is true, the call changes nothing.
	if (!b) {
	    _forgetTransaction();
	    if (context == null)
		return;

	    // The current has already been cleared, so a context without a coordinator leaves the
	    // current empty and throws INVALID_TRANSACTION.
	    if (context.current.coordinator == null) {
		if (Global.otsDebug)
		    System.out.println("==========> Current::useContext(), Coordinator is NULL");
		throw new INVALID_TRANSACTION();
	    }
	    _context = context;
	    _coordinator = _context.current.coordinator;
	    _expiration = new Date();
	TX_VISINO:
	    {
		try {
		    // A JTS control in the data becomes the control directly, and the method returns; any
		    // system exception breaks out of the labelled block and the tagged-environment check
		    // runs instead.
		    _control = TxHelper.extract(_context.implementation_specific_data);
		} catch (SystemException ex1) {
		    if (Global.otsDebug) {
			System.out.println("==========> Current::useContext() Caught SystemException during JTS implementation_specific_data extract - ignoring!");
		    }
		    break TX_VISINO;
		}
		// We got a JTS implementation_specific_data so all we have to do is return
		if (Global.otsDebug)
		    System.out.println("==========> Current::useContext() Got JTS implementation_specific_data extract - so just return!");
		return;
	    }
	    try {
		// A readable environment marks the transaction as tagged; if none is found, _control stays
		// null and get_control later recreates it from the context.
		_contextEnvironment = VisiOTSGutsHelper.extract(_context.implementation_specific_data);
		if (_contextEnvironment != null) {   // leaves contextEnvironment as null otherwise
		    _visiTxn = true;

		    try {
			//try to narrow coordinator to control
			_control = ControlHelper.narrow(_coordinator);
		    } catch (BAD_PARAM be) {
			// Unlikely - if the control can not be seen as a coordinator
			if (Global.otsDebug) System.err.println("Current.useContext(), could not get a control");
			_control = null;
		    }
		}
	    } catch (SystemException ex1) {}
	}
    } //useContext()

    public java.util.Vector getRequestMap() {
	// Returns the live vector, not a copy; callers add pending replies to it directly, and commit
	// checks its size.
	return _requestMap;
    }




    public Status
    get_status_localtx()
    {
	return _localTxStatus;
    }


    public void
    set_status_localtx(Status status)
    {
	_localTxStatus = status;
    }


    public void
    begin_localtx()
    {
	// Starts a fresh local transaction without a control; any earlier local control is dropped.
	_localTxControl = null;
	_localTxStatus = Status.StatusActive;
    }


    public void
    commit_localtx(boolean report_heuristics) throws NoTransaction, HeuristicMixed, HeuristicHazard
    {
	// No local transaction makes this a no-op, and a rollback-only mark turns the commit into a
	// rollback.
	if (_localTxStatus == Status.StatusNoTransaction) {
	    return;
	} else if (_localTxStatus == Status.StatusMarkedRollback) {
	    rollback_localtx();
	    return;
	}
	try {
	    // Without a control, only the status is reset.
	    if (_localTxControl != null)
		((TerminatorOperations)((ControlOperations)_localTxControl).get_terminator()).commit(false);
	}
	catch (Unavailable u) { // Simply NOT able to get the terminator or coordinator
	    throw new NoTransaction();
	}
	finally
	{
	    // Runs on every path, so the local transaction always ends as StatusNoTransaction with no
	    // control.
	    _localTxStatus = Status.StatusNoTransaction;
	    _localTxControl = null;
	}
    }


    public void
    rollback_localtx() throws NoTransaction
    {
	// No local transaction makes this a no-op; otherwise the control, if any, is rolled back and
	// the state is reset even on failure.
	if (_localTxStatus == Status.StatusNoTransaction) {
	    return;
	}
	try {
	    if (_localTxControl != null)
		((TerminatorOperations)((ControlOperations)_localTxControl).get_terminator()).rollback();
	}
	catch (Unavailable u) { // Simply NOT able to get the terminator or coordinator
	    throw new NoTransaction();
	}
	finally
	{
	    _localTxStatus = Status.StatusNoTransaction;
	    _localTxControl = null;
	}
    }


    public Control
    get_control_localtx()
    {
	return _localTxControl;
    }


    public void
    set_control_localtx(Control control)
    {
	// The only way shown here for a control to enter the local transaction; begin_localtx clears
	// it.
	_localTxControl = control;
    }


    public void
    rollback_only_localtx()
    {
	// Only a status mark; commit_localtx reads it and rolls back instead.
	_localTxStatus = Status.StatusMarkedRollback;
    }




} // class CurrentImpl
