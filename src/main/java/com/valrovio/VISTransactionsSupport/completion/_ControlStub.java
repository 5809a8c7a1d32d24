/*
 * Client-side proxy for a transaction-completion Control object: forceRollback and stopCompletion
 * each send an otid_t either as a remote request over the ORB or, when the target lives in the
 * same process, as a call on the colocated servant. Each operation loops until one path finishes,
 * starting over after a RemarshalException or when no local servant is handed back. Monitor
 * queries are not marshaled here; they are forwarded to a Monitor stub that _set_delegate builds
 * on the same delegate, so that method must run before listHeuristics, getTransactionInfo or
 * listTransactions.
 */
package com.valrovio.VISTransactionsSupport.completion;

import com.mivotro.vbroker.orb.VBResponseHandler;
import com.valrovio.VISAdmin._OTSControlStub;
import com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared;
import com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPreparedHelper;
import com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.NoTransactionHelper;
import org.omg.CosTransactions.otid_t;
import org.omg.CosTransactions.otid_tHelper;

public class _ControlStub extends _OTSControlStub implements Control {

    /**
     * Asks the target to roll back the transaction named by otid; TransactionPrepared and
     * NoTransaction reach the caller as the same checked exceptions whether the call went remote
     * or local.
     */
    public void forceRollback(otid_t otid) throws TransactionPrepared, NoTransaction {
	do {
	    // When the reference is not colocated the request goes over the wire.
	    if (!_is_local()) {
		OutputStream _output = null;
		InputStream _input = null;
		try {
		    _output = _request("forceRollback", true);
		    // A null otid is rejected with BAD_PARAM before anything is sent.
		    if (otid != null)
			otid_tHelper.write(_output, otid);
		    else
			throw new BAD_PARAM("Invalid array length");
		    _input = _invoke(_output);
		    return;
		} catch (ApplicationException _ax) {
		    _ax.getInputStream();
		    // User exceptions arrive tagged with a repository id; each known id is read back into
		    // its typed exception, and any other id becomes an UNKNOWN system exception carrying
		    // that id.
		    String _id = _ax.getId();
		    if (_id.equals(TransactionPreparedHelper.id()))
			throw TransactionPreparedHelper.read(_ax.getInputStream());
		    if (_id.equals(NoTransactionHelper.id()))
			throw NoTransactionHelper.read(_ax.getInputStream());
		    throw new UNKNOWN((new StringBuilder("Unexpected User Exception: ")).append(_id).toString());
		} catch (RemarshalException _rm) {
		    // The ORB wants the request rebuilt, so the loop starts over and re-checks locality.
		    continue;
		} finally {
		    // Runs on every exit, the early return included, so the reply stream is handed back to
		    // the ORB.
		    _releaseReply(_input);
		}
	    }
	    // _opsClass lets the ORB check the servant type; a null result means local dispatch is not
	    // possible now, and the loop retries from the top.
	    ServantObject _so = _servant_preinvoke("forceRollback", _opsClass);
	    if (_so == null)
		continue;
	    ControlOperations _ob = null;
	    try {
		_ob = (ControlOperations) _so.servant;
	    } catch (ClassCastException _cc) {
		// servant does not implement the operations interface; dispatch through its InvokeHandler
		InputStream _input = null;
		try {
		    // Arguments are marshaled into a private stream and replayed as input to the servant's
		    // own dispatcher; the two extra streams collect the normal reply and an exception
		    // reply.
		    OutputStream _output = _orb().create_output_stream();
		    OutputStream _rh_os = _orb().create_output_stream();
		    OutputStream _rh_es = _orb().create_output_stream();
		    if (otid != null)
			otid_tHelper.write(_output, otid);
		    else
			throw new BAD_PARAM("Invalid array length");
		    OutputStream _rep_is = ((InvokeHandler) _so.servant)
			    ._invoke("forceRollback", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_rh_os, _rh_es));
		    _input = _rep_is.create_input_stream();
		    // Holders of ServantObjectExt are told the outcome so the ORB can track colocated
		    // calls.
		    if (_so instanceof ServantObjectExt)
			((ServantObjectExt) _so).normalCompletion();
		} catch (RuntimeException rex) {
		    if (_so instanceof ServantObjectExt)
			((ServantObjectExt) _so).exceptionalCompletion(rex);
		    throw rex;
		} catch (Error err) {
		    if (_so instanceof ServantObjectExt)
			((ServantObjectExt) _so).exceptionalCompletion(err);
		    throw err;
		} finally {
		    // Releases the servant on every exit before freeing the reply stream.
		    _servant_postinvoke(_so);
		    _releaseReply(_input);
		}
		return;
	    }
	    try {
		// Direct call with no marshaling; each outcome is reported and then rethrown unchanged.
		_ob.forceRollback(otid);
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).normalCompletion();
	    } catch (TransactionPrepared _ex) {
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).exceptionalCompletion(_ex);
		throw _ex;
	    } catch (NoTransaction _ex) {
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).exceptionalCompletion(_ex);
		throw _ex;
	    } catch (RuntimeException rex) {
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).exceptionalCompletion(rex);
		throw rex;
	    } catch (Error err) {
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).exceptionalCompletion(err);
		throw err;
	    } finally {
		// Pairs with _servant_preinvoke on every exit from the direct call.
		_servant_postinvoke(_so);
	    }
	    return;
	} while (true);
    }

    /**
     * Same two-path flow as forceRollback for a request to stop completing otid; here
     * NoTransaction is the only expected user exception.
     */
    public void stopCompletion(otid_t otid) throws NoTransaction {
	do {
	    if (!_is_local()) {
		OutputStream _output = null;
		InputStream _input = null;
		try {
		    _output = _request("stopCompletion", true);
		    if (otid != null)
			otid_tHelper.write(_output, otid);
		    else
			throw new BAD_PARAM("Invalid array length");
		    _input = _invoke(_output);
		    return;
		} catch (ApplicationException _ax) {
		    _ax.getInputStream();
		    String _id = _ax.getId();
		    if (_id.equals(NoTransactionHelper.id()))
			throw NoTransactionHelper.read(_ax.getInputStream());
		    throw new UNKNOWN((new StringBuilder("Unexpected User Exception: ")).append(_id).toString());
		} catch (RemarshalException _rm) {
		    continue;
		} finally {
		    _releaseReply(_input);
		}
	    }
	    ServantObject _so = _servant_preinvoke("stopCompletion", _opsClass);
	    if (_so == null)
		continue;
	    ControlOperations _ob = null;
	    try {
		_ob = (ControlOperations) _so.servant;
	    } catch (ClassCastException _cc) {
		// servant does not implement the operations interface; dispatch through its InvokeHandler
		InputStream _input = null;
		try {
		    OutputStream _output = _orb().create_output_stream();
		    OutputStream _rh_os = _orb().create_output_stream();
		    OutputStream _rh_es = _orb().create_output_stream();
		    if (otid != null)
			otid_tHelper.write(_output, otid);
		    else
			throw new BAD_PARAM("Invalid array length");
		    OutputStream _rep_is = ((InvokeHandler) _so.servant)
			    ._invoke("stopCompletion", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_rh_os, _rh_es));
		    _input = _rep_is.create_input_stream();
		    if (_so instanceof ServantObjectExt)
			((ServantObjectExt) _so).normalCompletion();
		} catch (RuntimeException rex) {
		    if (_so instanceof ServantObjectExt)
			((ServantObjectExt) _so).exceptionalCompletion(rex);
		    throw rex;
		} catch (Error err) {
		    if (_so instanceof ServantObjectExt)
			((ServantObjectExt) _so).exceptionalCompletion(err);
		    throw err;
		} finally {
		    _servant_postinvoke(_so);
		    _releaseReply(_input);
		}
		return;
	    }
	    try {
		_ob.stopCompletion(otid);
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).normalCompletion();
	    } catch (NoTransaction _ex) {
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).exceptionalCompletion(_ex);
		throw _ex;
	    } catch (RuntimeException rex) {
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).exceptionalCompletion(rex);
		throw rex;
	    } catch (Error err) {
		if (_so instanceof ServantObjectExt)
		    ((ServantObjectExt) _so).exceptionalCompletion(err);
		throw err;
	    } finally {
		_servant_postinvoke(_so);
	    }
	    return;
	} while (true);
    }

    /**
     * Besides installing the delegate, builds new stubs for both Monitor interfaces on that same
     * delegate, so monitor calls reach the same remote object; calling it again replaces both
     * stubs.
     */
    public void _set_delegate(Delegate delegate) {
	super._set_delegate(delegate);
	__com_valrovio_VISTransactionsSupport_completion_Monitor = new _MonitorStub();
	((ObjectImpl) __com_valrovio_VISTransactionsSupport_completion_Monitor)._set_delegate(delegate);
	__com_valrovio_VISAdmin_Monitor = new com.valrovio.VISAdmin._MonitorStub();
	((ObjectImpl) __com_valrovio_VISAdmin_Monitor)._set_delegate(delegate);
    }

    public HeuristicInfo[] listHeuristics()
	    throws FileNotFound {
	// Forwards to the completion Monitor stub; that field is null until _set_delegate has run.
	return ((MonitorOperations) __com_valrovio_VISTransactionsSupport_completion_Monitor).listHeuristics();
    }

    public DetailedTransaction getTransactionInfo(otid_t otid)
	    throws NoTransaction {
	return ((MonitorOperations) __com_valrovio_VISTransactionsSupport_completion_Monitor).getTransactionInfo(otid);
    }

    public Transaction[] listTransactions(boolean completionStatus,
	    int maxCount) {
	return ((MonitorOperations) __com_valrovio_VISTransactionsSupport_completion_Monitor).listTransactions(completionStatus, maxCount);
    }

    public String[] _ids() {
	// Returns the class-wide array itself, not a copy.
	return __ids;
    }

    /**
     * The completion Control id comes first, then the two VISAdmin control ids, then the two
     * Monitor ids served through the forwarding stubs.
     */
    private static String __ids[] = { "IDL:valrovio.com/VISTransactionsSupport/completion/Control:1.0",
	    "IDL:valrovio.com/VISAdmin/OTSControl:1.0", "IDL:valrovio.com/VISAdmin/Control:1.0",
	    "IDL:valrovio.com/VISTransactionsSupport/completion/Monitor:1.0", "IDL:valrovio.com/VISAdmin/Monitor:1.0" };
    public com.valrovio.VISTransactionsSupport.completion.Monitor __com_valrovio_VISTransactionsSupport_completion_Monitor;
    public com.valrovio.VISAdmin.Monitor __com_valrovio_VISAdmin_Monitor;
    static Class controlOperationsClass;
    /**
     * When the class is initialized controlOperationsClass is still null, so this always loads
     * ControlOperations once and stores it in both fields.
     */
    public static final Class _opsClass = controlOperationsClass != null ? controlOperationsClass
	    : (controlOperationsClass = loadClass("com.valrovio.VISTransactionsSupport.completion.ControlOperations"));

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error that a static field
     * initializer is allowed to throw.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
