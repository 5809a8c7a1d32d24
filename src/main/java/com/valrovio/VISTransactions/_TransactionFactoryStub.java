/*
 * Client-side proxy for the extended transaction factory: each operation either marshals its
 * arguments into a CORBA request for a remote object or, when the target lives in the same
 * process, calls the servant directly. Both methods sit in an endless loop that ends only by
 * returning or throwing; a remarshal request or a null servant object from preinvoke sends control
 * back to the top to choose a path again. The shared _opsClass is the type that preinvoke checks
 * the local servant against.
 */
package com.valrovio.VISTransactions;

public class _TransactionFactoryStub extends org.omg.CosTransactions._TransactionFactoryStub implements com.valrovio.VISTransactions.TransactionFactory {
	/**
	 * Repository ids, most derived first; _ids hands back this same array, not a copy, so a target
	 * is accepted as either the extended or the base factory.
	 */
	private static String[] __ids = { "IDL:valrovio.com/VISTransactions/TransactionFactory:1.0", "IDL:omg.org/CosTransactions/TransactionFactory:1.0" };
	
	public String[] _ids() { return __ids; }
	
	static Class opsClassCache;
	
	/**
	 * Runs once at class initialization; a missing operations interface surfaces as
	 * NoClassDefFoundError from loadClass.
	 */
	public static final Class _opsClass = opsClassCache == null ? ( opsClassCache = loadClass( "com.valrovio.VISTransactions.TransactionFactoryOperations" )) : opsClassCache;
	
	/**
	 * p1 goes out as a CDR unsigned long, so a negative Java int such as -1 reaches the receiver
	 * as 4294967295.
	 */
	public org.omg.CosTransactions.Control create_with_name(int p1,java.lang.String p2)  {
		while(true) {
			if ( !_is_local()  ) {
				org.omg.CORBA.portable.InputStream	_is = null;
				try {
					// The second argument requests a reply; arguments must be written in the order
					// the skeleton reads them, p1 then p2.
					org.omg.CORBA.portable.OutputStream	_os = _request( "create_with_name", true );
					_os.write_ulong(p1);
					_os.write_string(p2);
					_is = _invoke( _os );
					return org.omg.CosTransactions.ControlHelper.read( _is );
				}
				catch( org.omg.CORBA.portable.ApplicationException _ax ) {
					// Any user exception is unexpected for this operation, so it is turned into a
					// CORBA UNKNOWN carrying the exception's repository id.
					_ax.getInputStream();
					throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: " + _ax.getId() );
				}
				catch( org.omg.CORBA.portable.RemarshalException _rx ) {
					// The ORB asked for the request to be sent again, so the loop builds a fresh
					// request from the start.
					continue;
				}
				finally {
					// Runs on success and failure alike, so _is may still be null here when
					// _invoke never returned.
					_releaseReply( _is );
				}
			}
			else {
				// Returns null when local dispatch cannot be used, in which case the loop restarts
				// and re-checks _is_local.
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "create_with_name", _opsClass );
				if ( _so == null ) 
					continue;
				com.valrovio.VISTransactions.TransactionFactoryOperations _self;
				try {
					_self = (com.valrovio.VISTransactions.TransactionFactoryOperations) _so.servant;
				}
				catch ( java.lang.ClassCastException _cce ) {
					org.omg.CORBA.portable.OutputStream 	_os = null;
					org.omg.CORBA.portable.InputStream 	_is = null;
					try {
						// servant is not a TransactionFactoryOperations: dispatch through its InvokeHandler
						org.omg.CORBA.portable.OutputStream 	_input = _orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream 	_reply = _orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream 	_output_exc = _orb().create_output_stream();
						// The servant does not implement the operations interface, so the call is
						// marshalled into in-memory streams in the same order and types as the
						// remote path, letting the servant's skeleton decode it like a wire
						// request.
						_input.write_ulong(p1);
						_input.write_string(p2);
						// The response handler receives both the normal reply stream and the
						// exception stream; the stream it returns replaces _reply and is decoded
						// below.
						_reply = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke( "create_with_name", _input.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_reply, _output_exc));
						_is = _reply.create_input_stream();
						org.omg.CosTransactions.Control _result = org.omg.CosTransactions.ControlHelper.read( _is );
						if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
							((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
						return _result;
					}
					catch ( java.lang.RuntimeException _rex ) {
						if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
							((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _rex );
						throw _rex;
					}
					catch ( java.lang.Error _err ) {
						if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
							((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _err );
						throw _err;
					}
					finally {
						// postinvoke must pair with every successful preinvoke, so it sits in
						// finally along with releasing the reply.
						_servant_postinvoke( _so );
						_releaseReply( _is );
					}
				}
				try {
					// Direct call with no marshalling: p2 and the returned Control are passed by
					// reference, not copied through a stream.
					org.omg.CosTransactions.Control _result = _self.create_with_name(p1,p2);
					if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
						((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
					return _result;
				}
				catch ( java.lang.RuntimeException _rex ) {
					// Both RuntimeException and Error are reported to the servant object before
					// being rethrown unchanged.
					if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
						((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _rex );
					throw _rex;
				}
				catch ( java.lang.Error _err ) {
					if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
						((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _err );
					throw _err;
				}
				finally {
					_servant_postinvoke( _so );
				}
			}
		}
	}

	/**
	 * The unsigned long reply is read into a Java int, so values above 2147483647 come back
	 * negative, e.g. 4294967295 reads as -1.
	 */
	public int up_since()  {
		while(true) {
			if ( !_is_local()  ) {
				org.omg.CORBA.portable.InputStream	_is = null;
				try {
					org.omg.CORBA.portable.OutputStream	_os = _request( "up_since", true );
					_is = _invoke( _os );
					return _is.read_ulong();
				}
				catch( org.omg.CORBA.portable.ApplicationException _ax ) {
					_ax.getInputStream();
					throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: " + _ax.getId() );
				}
				catch( org.omg.CORBA.portable.RemarshalException _rx ) {
					continue;
				}
				finally {
					_releaseReply( _is );
				}
			}
			else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "up_since", _opsClass );
				if ( _so == null ) 
					continue;
				com.valrovio.VISTransactions.TransactionFactoryOperations _self;
				try {
					_self = (com.valrovio.VISTransactions.TransactionFactoryOperations) _so.servant;
				}
				catch ( java.lang.ClassCastException _cce ) {
					org.omg.CORBA.portable.OutputStream 	_os = null;
					org.omg.CORBA.portable.InputStream 	_is = null;
					try {
						// servant is not a TransactionFactoryOperations: dispatch through its InvokeHandler
						org.omg.CORBA.portable.OutputStream 	_input = _orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream 	_reply = _orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream 	_output_exc = _orb().create_output_stream();
						// No arguments, so the input stream handed to the skeleton is empty.
						_reply = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke( "up_since", _input.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_reply, _output_exc));
						_is = _reply.create_input_stream();
						int _result = _is.read_ulong();
						if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
							((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
						return _result;
					}
					catch ( java.lang.RuntimeException _rex ) {
						if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
							((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _rex );
						throw _rex;
					}
					catch ( java.lang.Error _err ) {
						if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
							((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _err );
						throw _err;
					}
					finally {
						_servant_postinvoke( _so );
						_releaseReply( _is );
					}
				}
				try {
					int _result = _self.up_since();
					if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
						((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
					return _result;
				}
				catch ( java.lang.RuntimeException _rex ) {
					if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
						((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _rex );
					throw _rex;
				}
				catch ( java.lang.Error _err ) {
					if ( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
						((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion( _err );
					throw _err;
				}
				finally {
					_servant_postinvoke( _so );
				}
			}
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so that it can be called from a
	 * static field initializer.
	 */
	static Class loadClass( String className ) {
		try {
			return Class.forName( className );
		}
		catch ( java.lang.ClassNotFoundException cnfex ) {
			throw new java.lang.NoClassDefFoundError( cnfex.getMessage() );
		}
	}
}
