/*
 * Client-side proxy for the completion Monitor interface, adding three operations to the inherited
 * admin monitor stub: listing transactions, fetching one transaction's details by otid_t, and
 * listing heuristic records. Each operation first checks whether the target object lives in this
 * process. If it does, the operation calls the servant directly through MonitorOperations, or,
 * when the servant does not implement that interface, marshals the arguments into an in-memory
 * stream and drives the servant's InvokeHandler. Otherwise it sends a request, reads the reply
 * with the matching Helper, and turns declared user exceptions back into typed Java exceptions.
 * _opsClass, resolved once when the class initializes, is what every local preinvoke passes to
 * select the servant.
 */
package com.valrovio.VISTransactionsSupport.completion;

import com.mivotro.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;
import org.omg.CosTransactions.otid_t;
import org.omg.CosTransactions.otid_tHelper;

/**
 * _opsClass takes opsClassCache when that is already set and otherwise loads MonitorOperations by
 * name through loadClass. A missing MonitorOperations class therefore fails class initialization
 * with NoClassDefFoundError instead of a checked exception.
 */
public class _MonitorStub extends com.valrovio.VISAdmin._MonitorStub implements Monitor { public static final Class _opsClass = _MonitorStub.opsClassCache == null ? (_MonitorStub.opsClassCache = loadClass("com.valrovio.VISTransactionsSupport.completion.MonitorOperations")) : _MonitorStub.opsClassCache;


	/**
	 * Repository ids reported by _ids: the completion Monitor first and the admin Monitor it
	 * extends second.
	 */
	private static String[] __ids = {
		"IDL:valrovio.com/VISTransactionsSupport/completion/Monitor:1.0",
		"IDL:valrovio.com/VISAdmin/Monitor:1.0"
	};

	/**
	 * Has no initializer, so it is null when _opsClass is computed; that is what makes the first
	 * class initialization go through loadClass.
	 */
	static Class opsClassCache;

	/**
	 * Returns the same __ids array object on every call, not a copy.
	 */
	public String[] _ids() { return __ids; }

	/**
	 * When the object is in-process and _servant_preinvoke returns null, the method calls itself
	 * again so locality is re-checked; a RemarshalException on the remote path retries the same
	 * way. On either local path the ServantObjectExt is told of normal or exceptional completion
	 * before _servant_postinvoke runs in finally. Arguments go out in declaration order, so
	 * listTransactions(true, 10) writes boolean true and then 10 as a CORBA long, and the receiver
	 * must read them in that order. No user exceptions are declared, so any ApplicationException
	 * becomes UNKNOWN carrying the reported id.
	 */
	public  com.valrovio.VISTransactionsSupport.completion.Transaction[] listTransactions( boolean completeTransactions,  int count) { if(_is_local()) { MonitorOperations _servant = null; ServantObject _servob = _servant_preinvoke("listTransactions",_opsClass); if(_servob == null) { return listTransactions(completeTransactions,count); } try { _servant = (MonitorOperations)_servob.servant; } catch(ClassCastException cex) { org.omg.CORBA.portable.InputStream _is = null; org.omg.CORBA.portable.OutputStream _os = null; try { _os = _orb().create_output_stream(); org.omg.CORBA.portable.OutputStream _rh = _orb().create_output_stream(); org.omg.CORBA.portable.OutputStream _ex = _orb().create_output_stream(); _os.write_boolean( completeTransactions); _os.write_long( count); _is = ((org.omg.CORBA.portable.InvokeHandler)_servob.servant)._invoke("listTransactions",_os.create_input_stream(),VBResponseHandler.getResponseHandler(_rh,_ex)).create_input_stream(); com.valrovio.VISTransactionsSupport.completion.Transaction[] _tmphelper = com.valrovio.VISTransactionsSupport.completion.TransactionsHelper.read(_is); if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).normalCompletion(); return _tmphelper; } catch(RuntimeException exex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(exex); throw exex; } catch(Error exe) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(exe); throw exe; } finally { _servant_postinvoke(_servob); _releaseReply(_is); } } try { com.valrovio.VISTransactionsSupport.completion.Transaction[] _result = _servant.listTransactions(completeTransactions,count); if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).normalCompletion(); return _result; } catch(RuntimeException ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } catch(Error ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } finally { _servant_postinvoke(_servob); } } org.omg.CORBA.portable.OutputStream _os = null; org.omg.CORBA.portable.InputStream _is = null; com.valrovio.VISTransactionsSupport.completion.Transaction[] _result; try { _os = _request("listTransactions",true); _os.write_boolean( completeTransactions); _os.write_long( count); _is = _invoke(_os); _result = com.valrovio.VISTransactionsSupport.completion.TransactionsHelper.read(_is); return _result; } catch(ApplicationException _ax) { _ax.getInputStream(); String _id = _ax.getId(); throw new UNKNOWN("Unexpected User Exception: "+_id); } catch(RemarshalException _rm) {return listTransactions(completeTransactions,count); } finally { _releaseReply(_is); } } 
	/**
	 * getTransactionInfo rejects a null xid with BAD_PARAM before anything is written, both on the
	 * in-memory stream path and, after _request, on the remote path. A reply whose exception id
	 * equals NoTransactionHelper.id() is rethrown as a typed NoTransaction read from the
	 * exception's stream; any other id becomes UNKNOWN. listHeuristics sends no arguments, reads
	 * the result with HeuristicLogInfoHelper, and maps the FileNotFound id the same way. On the
	 * direct servant path, a declared exception is reported to ServantObjectExt before it is
	 * rethrown. loadClass turns ClassNotFoundException into NoClassDefFoundError carrying the
	 * original message.
	 */
	public  com.valrovio.VISTransactionsSupport.completion.DetailedTransaction getTransactionInfo( otid_t xid) throws org.omg.CosTransactions.NoTransaction { if(_is_local()) { MonitorOperations _servant = null; ServantObject _servob = _servant_preinvoke("getTransactionInfo",_opsClass); if(_servob == null) { return getTransactionInfo(xid); } try { _servant = (MonitorOperations)_servob.servant; } catch(ClassCastException cex) { org.omg.CORBA.portable.InputStream _is = null; org.omg.CORBA.portable.OutputStream _os = null; try { _os = _orb().create_output_stream(); org.omg.CORBA.portable.OutputStream _rh = _orb().create_output_stream(); org.omg.CORBA.portable.OutputStream _ex = _orb().create_output_stream(); if(xid == null) throw new BAD_PARAM("Invalid array length"); otid_tHelper.write(_os,xid); _is = ((org.omg.CORBA.portable.InvokeHandler)_servob.servant)._invoke("getTransactionInfo",_os.create_input_stream(),VBResponseHandler.getResponseHandler(_rh,_ex)).create_input_stream(); com.valrovio.VISTransactionsSupport.completion.DetailedTransaction _tmphelper = com.valrovio.VISTransactionsSupport.completion.DetailedTransactionHelper.read(_is); if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).normalCompletion(); return _tmphelper; } catch(RuntimeException exex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(exex); throw exex; } catch(Error exe) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(exe); throw exe; } finally { _servant_postinvoke(_servob); _releaseReply(_is); } } try { com.valrovio.VISTransactionsSupport.completion.DetailedTransaction _result = _servant.getTransactionInfo(xid); if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).normalCompletion(); return _result; } catch(org.omg.CosTransactions.NoTransaction ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } catch(RuntimeException ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } catch(Error ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } finally { _servant_postinvoke(_servob); } } org.omg.CORBA.portable.OutputStream _os = null; org.omg.CORBA.portable.InputStream _is = null; com.valrovio.VISTransactionsSupport.completion.DetailedTransaction _result; try { _os = _request("getTransactionInfo",true); if(xid == null) throw new BAD_PARAM("Invalid array length"); otid_tHelper.write(_os,xid); _is = _invoke(_os); _result = com.valrovio.VISTransactionsSupport.completion.DetailedTransactionHelper.read(_is); return _result; } catch(ApplicationException _ax) { _ax.getInputStream(); String _id = _ax.getId(); if(_id.equals(org.omg.CosTransactions.NoTransactionHelper.id()))throw org.omg.CosTransactions.NoTransactionHelper.read(_ax.getInputStream()); throw new UNKNOWN("Unexpected User Exception: "+_id); } catch(RemarshalException _rm) {return getTransactionInfo(xid); } finally { _releaseReply(_is); } } public  com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] listHeuristics() throws com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound { if(_is_local()) { MonitorOperations _servant = null; ServantObject _servob = _servant_preinvoke("listHeuristics",_opsClass); if(_servob == null) { return listHeuristics(); } try { _servant = (MonitorOperations)_servob.servant; } catch(ClassCastException cex) { org.omg.CORBA.portable.InputStream _is = null; org.omg.CORBA.portable.OutputStream _os = null; try { _os = _orb().create_output_stream(); org.omg.CORBA.portable.OutputStream _rh = _orb().create_output_stream(); org.omg.CORBA.portable.OutputStream _ex = _orb().create_output_stream(); _is = ((org.omg.CORBA.portable.InvokeHandler)_servob.servant)._invoke("listHeuristics",_os.create_input_stream(),VBResponseHandler.getResponseHandler(_rh,_ex)).create_input_stream(); com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] _tmphelper = com.valrovio.VISTransactionsSupport.completion.HeuristicLogInfoHelper.read(_is); if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).normalCompletion(); return _tmphelper; } catch(RuntimeException exex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(exex); throw exex; } catch(Error exe) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(exe); throw exe; } finally { _servant_postinvoke(_servob); _releaseReply(_is); } } try { com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] _result = _servant.listHeuristics(); if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).normalCompletion(); return _result; } catch(com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } catch(RuntimeException ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } catch(Error ex) { if(_servob instanceof ServantObjectExt) ((ServantObjectExt)_servob).exceptionalCompletion(ex); throw ex; } finally { _servant_postinvoke(_servob); } } org.omg.CORBA.portable.OutputStream _os = null; org.omg.CORBA.portable.InputStream _is = null; com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] _result; try { _os = _request("listHeuristics",true); _is = _invoke(_os); _result = com.valrovio.VISTransactionsSupport.completion.HeuristicLogInfoHelper.read(_is); return _result; } catch(ApplicationException _ax) { _ax.getInputStream(); String _id = _ax.getId(); if(_id.equals(com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFoundHelper.id()))throw com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFoundHelper.read(_ax.getInputStream()); throw new UNKNOWN("Unexpected User Exception: "+_id); } catch(RemarshalException _rm) {return listHeuristics(); } finally { _releaseReply(_is); } } 	static Class loadClass(String className) {		try {			return Class.forName(className);		} catch(ClassNotFoundException exception) {			throw new NoClassDefFoundError(exception.getMessage());		}	}}
