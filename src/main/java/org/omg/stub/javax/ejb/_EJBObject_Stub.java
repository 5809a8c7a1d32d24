/*
 * Client-side CORBA stub for the remote EJB object interface: each of the five operations either
 * marshals a request through the ORB or, when the target is in the same process, calls the servant
 * directly. Every method runs the same loop: the remote branch builds a request with `_request`,
 * sends it with `_invoke`, decodes the reply and always releases it. The local branch brackets the
 * call with `_servant_preinvoke` and `_servant_postinvoke`. CORBA system and unknown exceptions
 * are converted to RMI exceptions at the end of each method. The static `Class` fields are lookups
 * shared by all methods and are filled in on first use.
 */
package org.omg.stub.javax.ejb;

import javax.ejb.Handle;
import javax.rmi.CORBA.Stub;

import org.omg.CORBA.portable.ServantObjectExt;

public class _EJBObject_Stub
	extends Stub
	implements javax.ejb.EJBObject, com.mivotro.ejb.javax.ejb.EJBObjectOperations
{
	/**
	 * Repository ids returned by `_ids()`; the stub declares a single interface id.
	 */
	private static String[] ids = { "RMI:javax.ejb.EJBObject:0000000000000000"};
	static Class ejbObjectOperationsClass;
	/**
	 * When this initializer runs, `ejbObjectOperationsClass` still holds its default null, so the
	 * lookup always happens and also stores the class in that field. The result is the expected
	 * servant type handed to every `_servant_preinvoke` call.
	 */
	public static final Class _opsClass = _EJBObject_Stub.ejbObjectOperationsClass == null
			? (_EJBObject_Stub.ejbObjectOperationsClass = classForName("com.mivotro.ejb.javax.ejb.EJBObjectOperations"))
			: _EJBObject_Stub.ejbObjectOperationsClass;

	/**
	 * Cached target class for narrowing `Handle` replies; null until the first `getHandle` decode,
	 * then reused.
	 */
	static Class handleClass;
	/**
	 * Cached target class for reading and narrowing the home reference in `getEJBHome`; filled on
	 * first use.
	 */
	static Class ejbHomeClass;


	/**
	 * Reads the handle attribute, using the getter operation name `_get_handle`, and returns it
	 * either as a narrowed object reference or as the received value.
	 */
	public Handle getHandle() throws java.rmi.RemoteException
{
		org.omg.CORBA.portable.InputStream _input = null; 
		try {
			// The loop only repeats when a remote call raises `RemarshalException` (caught empty
			// below) or a local preinvoke yields null. Each pass re-tests `_is_local()`, so a
			// retry can switch between the remote and collocated paths.
			while(true)
			{
				if (!_is_local())
				{
					// Cleared on every pass so the `finally` below never releases a reply stream
					// left over from an earlier attempt if `_request` or `_invoke` fails this
					// time.
					_input = null;
					try
					{
						// The true flag asks for a reply. This operation sends no arguments, so
						// the request goes out as soon as it is created.
						org.omg.CORBA.portable.OutputStream _output = _request ("_get_handle", true);
					
						_input = _invoke(_output);
			
						try
						{
							// The handle is an abstract interface, so the reply holds either an
							// object reference or a serialized value. The two branches below
							// handle those cases in that order.
							java.lang.Object _narrow_helper = ((org.omg.CORBA_2_3.portable.InputStream)_input).read_abstract_interface();
	
							if( _narrow_helper instanceof org.omg.CORBA.portable.ObjectImpl)
							{
								// A reference must be narrowed to `Handle` before the cast. For
								// example, a remote handle object arrives as an `ObjectImpl` and
								// only becomes usable through `narrow`.
								return (Handle)javax.rmi.PortableRemoteObject.narrow(_narrow_helper, handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) :handleClass);
							}
							else if( _narrow_helper instanceof Handle)
							{
								return (Handle)_narrow_helper;
							}
							// Any other decoded type is reported as a marshalling failure; the
							// outer `SystemException` catch turns it into an RMI exception.
							throw new org.omg.CORBA.MARSHAL();
						}
						catch( ClassCastException _cc )
						{
							// A failed cast, including one inside `narrow`, becomes `BAD_PARAM` so
							// that it also goes through the system-exception mapping.
							throw new org.omg.CORBA.BAD_PARAM();
						}
					}
					catch( org.omg.CORBA.portable.ApplicationException _ex)
					{
						// This operation declares no user exceptions, so any application exception
						// id is reported as unexpected and its stream is not decoded.
						_ex.getInputStream();
						String _id = _ex.getId();
						throw new java.rmi.UnexpectedException("Unexpected User Exception: "+_id);
					}
					catch( org.omg.CORBA.portable.RemarshalException _rm)
					{
					}
					finally
					{
						// Runs on success, on error and on remarshal alike, so each reply stream
						// is handed back before the method returns or loops.
						_releaseReply(_input);
					}
				}
				else
				{
					// A null result means the servant cannot be called in-process right now. The
					// `continue` below retries, and `_is_local()` decides the next path.
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "_get_handle", _opsClass );
					if( _so == null )
					{
						continue;
					}
					com.mivotro.ejb.javax.ejb.EJBObjectOperations _self = null;
					try {
						// The servant is used directly only when it implements the operations
						// interface. Otherwise the catch below dispatches through the servant's
						// generic invoke handler.
						_self = (com.mivotro.ejb.javax.ejb.EJBObjectOperations)_so.servant;
					}
					catch( ClassCastException cce )
					{
						org.omg.CORBA.portable.InputStream __input = null;
						try {
							// Three in-memory streams: the first carries the encoded arguments
							// (none here), and the other two are given to the response handler
							// that builds the reply.
							org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output2 = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output3 = _orb().create_output_stream();
							// The servant's reply output is turned into an input stream so it can
							// be decoded exactly as a remote reply would be.
							__input =((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_get_handle", _output.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_output2, _output3)).create_input_stream();
	
							Handle _result;
							try
							{
								java.lang.Object _narrow_helper = ((org.omg.CORBA_2_3.portable.InputStream)__input).read_abstract_interface();
	
								if( _narrow_helper instanceof org.omg.CORBA.portable.ObjectImpl)
								{
									_result = (Handle)javax.rmi.PortableRemoteObject.narrow(_narrow_helper, handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) :handleClass);
								}
								else if( _narrow_helper instanceof Handle)
								{
									_result = (Handle)_narrow_helper;
								}
								else
								{
									throw new org.omg.CORBA.MARSHAL();
								}
							}
							catch( ClassCastException _cc )
							{
								throw new org.omg.CORBA.BAD_PARAM();
							}
							// Completion is reported only to servant objects that support the
							// extended callbacks, and always before the `finally` runs postinvoke.
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).normalCompletion();}
							return _result;
	
						}
						catch( RuntimeException rte )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(rte);}
							throw rte;
						}
						catch( Error err )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(err);}
							throw err;
						}
						finally
						{
							// Postinvoke must pair with the earlier preinvoke on every exit,
							// including thrown exceptions, so it lives in `finally`.
							_servant_postinvoke(_so);
							_releaseReply(__input);
						}
					}
					try {
						// Direct collocated call. No marshalling happens, so the servant's return
						// value is passed straight back to the caller.
						Handle _result = _self.getHandle();
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).normalCompletion();}
						return _result;
					}
					catch( RuntimeException rte )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(rte);}
						throw rte;
					}
					catch( Error err )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(err);}
						throw err;
					}
					finally
					{
						_servant_postinvoke(_so);
					}
				}
			}
		}
		catch( org.omg.CORBA.portable.UnknownException _rt )
		{
			// Unwraps an unknown exception. Runtime exceptions are rethrown unchanged, other
			// checked exceptions are wrapped in `ServerException`, and anything else is treated as
			// an `Error` and wrapped in `ServerError`.
			if( _rt.originalEx instanceof RuntimeException )
			{
				throw (java.lang.RuntimeException)_rt.originalEx;
			}
			else if( _rt.originalEx instanceof Exception )
			{
				throw new java.rmi.ServerException( _rt.getMessage(), (Exception)_rt.originalEx);
			}
			else
			{
				throw new java.rmi.ServerError( _rt.getMessage(), (Error)_rt.originalEx);
			}
		}
		catch( org.omg.CORBA.SystemException ex )
		{
			// Remaining CORBA system exceptions are translated into the matching RMI remote
			// exception and thrown.
			throw javax.rmi.CORBA.Util.mapSystemException( ex );
		}
	}
	/**
	 * Fetches the home of this bean through the getter operation `_get_EJBHome` and returns a
	 * reference narrowed to `EJBHome`.
	 */
	public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
{
		org.omg.CORBA.portable.InputStream _input = null; 
		try {
			while(true)
			{
				if (!_is_local())
				{
					_input = null;
					try
					{
						org.omg.CORBA.portable.OutputStream _output = _request ("_get_EJBHome", true);
					
						_input = _invoke(_output);
			
						// The reference is read with the expected class and then narrowed with the
						// same class. The cache is filled by whichever lookup runs first.
						return (javax.ejb.EJBHome)javax.rmi.PortableRemoteObject.narrow( _input.read_Object(ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) :ejbHomeClass),ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) :ejbHomeClass);
					}
					catch( org.omg.CORBA.portable.ApplicationException _ex)
					{
						_ex.getInputStream();
						String _id = _ex.getId();
						throw new java.rmi.UnexpectedException("Unexpected User Exception: "+_id);
					}
					catch( org.omg.CORBA.portable.RemarshalException _rm)
					{
					}
					finally
					{
						_releaseReply(_input);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "_get_EJBHome", _opsClass );
					if( _so == null )
					{
						continue;
					}
					com.mivotro.ejb.javax.ejb.EJBObjectOperations _self = null;
					try {
						_self = (com.mivotro.ejb.javax.ejb.EJBObjectOperations)_so.servant;
					}
					catch( ClassCastException cce )
					{
						org.omg.CORBA.portable.InputStream __input = null;
						try {
							org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output2 = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output3 = _orb().create_output_stream();
							__input =((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_get_EJBHome", _output.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_output2, _output3)).create_input_stream();
	
							// Same decoding as the remote branch, applied to the reply produced by
							// the servant's invoke handler.
							javax.ejb.EJBHome _result = (javax.ejb.EJBHome)javax.rmi.PortableRemoteObject.narrow( __input.read_Object(ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) :ejbHomeClass),ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) :ejbHomeClass);
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).normalCompletion();}
							return _result;
	
						}
						catch( RuntimeException rte )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(rte);}
							throw rte;
						}
						catch( Error err )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(err);}
							throw err;
						}
						finally
						{
							_servant_postinvoke(_so);
							_releaseReply(__input);
						}
					}
					try {
						javax.ejb.EJBHome _result = _self.getEJBHome();
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).normalCompletion();}
						return _result;
					}
					catch( RuntimeException rte )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(rte);}
						throw rte;
					}
					catch( Error err )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(err);}
						throw err;
					}
					finally
					{
						_servant_postinvoke(_so);
					}
				}
			}
		}
		catch( org.omg.CORBA.portable.UnknownException _rt )
		{
			if( _rt.originalEx instanceof RuntimeException )
			{
				throw (java.lang.RuntimeException)_rt.originalEx;
			}
			else if( _rt.originalEx instanceof Exception )
			{
				throw new java.rmi.ServerException( _rt.getMessage(), (Exception)_rt.originalEx);
			}
			else
			{
				throw new java.rmi.ServerError( _rt.getMessage(), (Error)_rt.originalEx);
			}
		}
		catch( org.omg.CORBA.SystemException ex )
		{
			throw javax.rmi.CORBA.Util.mapSystemException( ex );
		}
	}
	/**
	 * Returns the primary key, which the reply carries as a CORBA any, so its Java type depends on
	 * what the server sent.
	 */
	public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
{
		org.omg.CORBA.portable.InputStream _input = null; 
		try {
			while(true)
			{
				if (!_is_local())
				{
					_input = null;
					try
					{
						org.omg.CORBA.portable.OutputStream _output = _request ("_get_primaryKey", true);
					
						_input = _invoke(_output);
			
						// `readAny` decodes the any and returns its content as a plain Java
						// object.
						return javax.rmi.CORBA.Util.readAny(_input);
					}
					catch( org.omg.CORBA.portable.ApplicationException _ex)
					{
						_ex.getInputStream();
						String _id = _ex.getId();
						throw new java.rmi.UnexpectedException("Unexpected User Exception: "+_id);
					}
					catch( org.omg.CORBA.portable.RemarshalException _rm)
					{
					}
					finally
					{
						_releaseReply(_input);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "_get_primaryKey", _opsClass );
					if( _so == null )
					{
						continue;
					}
					com.mivotro.ejb.javax.ejb.EJBObjectOperations _self = null;
					try {
						_self = (com.mivotro.ejb.javax.ejb.EJBObjectOperations)_so.servant;
					}
					catch( ClassCastException cce )
					{
						org.omg.CORBA.portable.InputStream __input = null;
						try {
							org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output2 = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output3 = _orb().create_output_stream();
							__input =((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_get_primaryKey", _output.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_output2, _output3)).create_input_stream();
	
							java.lang.Object _result = javax.rmi.CORBA.Util.readAny(__input);
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).normalCompletion();}
							return _result;
	
						}
						catch( RuntimeException rte )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(rte);}
							throw rte;
						}
						catch( Error err )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(err);}
							throw err;
						}
						finally
						{
							_servant_postinvoke(_so);
							_releaseReply(__input);
						}
					}
					try {
						java.lang.Object _result = _self.getPrimaryKey();
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).normalCompletion();}
						return _result;
					}
					catch( RuntimeException rte )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(rte);}
						throw rte;
					}
					catch( Error err )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(err);}
						throw err;
					}
					finally
					{
						_servant_postinvoke(_so);
					}
				}
			}
		}
		catch( org.omg.CORBA.portable.UnknownException _rt )
		{
			if( _rt.originalEx instanceof RuntimeException )
			{
				throw (java.lang.RuntimeException)_rt.originalEx;
			}
			else if( _rt.originalEx instanceof Exception )
			{
				throw new java.rmi.ServerException( _rt.getMessage(), (Exception)_rt.originalEx);
			}
			else
			{
				throw new java.rmi.ServerError( _rt.getMessage(), (Error)_rt.originalEx);
			}
		}
		catch( org.omg.CORBA.SystemException ex )
		{
			throw javax.rmi.CORBA.Util.mapSystemException( ex );
		}
	}
	/**
	 * Removes the target object. A declared `RemoveException` from the server is rebuilt and
	 * rethrown to the caller.
	 */
	public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
{
		org.omg.CORBA.portable.InputStream _input = null; 
		try {
			while(true)
			{
				if (!_is_local())
				{
					_input = null;
					try
					{
						org.omg.CORBA.portable.OutputStream _output = _request ("remove", true);
					
						_input = _invoke(_output);
			
						// A void operation: a reply without an exception means success, so nothing
						// is read.
						return ;
					}
					catch( org.omg.CORBA.portable.ApplicationException _ex)
					{
						org.omg.CORBA.portable.InputStream _in = _ex.getInputStream();
						String _id = _ex.getId();
						// Only this exception id is decoded; every other user exception id falls
						// through to the unexpected-exception case below.
						if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
						{
							// skip the repository id written ahead of the exception value
							_in.read_string();
							// The exception arrives as a value type, and it is read after the
							// repository id has been consumed.
							throw (javax.ejb.RemoveException)((org.omg.CORBA_2_3.portable.InputStream)_in).read_value();
						}
						throw new java.rmi.UnexpectedException("Unexpected User Exception: "+_id);
					}
					catch( org.omg.CORBA.portable.RemarshalException _rm)
					{
					}
					finally
					{
						_releaseReply(_input);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "remove", _opsClass );
					if( _so == null )
					{
						continue;
					}
					com.mivotro.ejb.javax.ejb.EJBObjectOperations _self = null;
					try {
						_self = (com.mivotro.ejb.javax.ejb.EJBObjectOperations)_so.servant;
					}
					catch( ClassCastException cce )
					{
						org.omg.CORBA.portable.InputStream __input = null;
						try {
							org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output2 = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output3 = _orb().create_output_stream();
							// The reply body is not decoded here, because a void result carries no
							// data.
							__input =((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("remove", _output.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_output2, _output3)).create_input_stream();
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).normalCompletion();}
	
							return ;
	
						}
						catch( RuntimeException rte )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(rte);}
							throw rte;
						}
						catch( Error err )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(err);}
							throw err;
						}
						finally
						{
							_servant_postinvoke(_so);
							_releaseReply(__input);
						}
					}
					try
					{
						// `RemoveException` thrown by a collocated servant reaches the caller
						// unchanged after it is reported as an exceptional completion.
						_self.remove();
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).normalCompletion();}
					}
					catch( javax.ejb.RemoveException ex )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(ex);}
						throw ex;
					}
					catch( RuntimeException rte )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(rte);}
						throw rte;
					}
					catch( Error err )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(err);}
						throw err;
					}
					finally
					{
						_servant_postinvoke(_so);
					}
					// Reached only after the direct call finished normally and postinvoke ran;
					// every exception path has already left the method.
					return ;
				}
			}
		}
		catch( org.omg.CORBA.portable.UnknownException _rt )
		{
			if( _rt.originalEx instanceof RuntimeException )
			{
				throw (java.lang.RuntimeException)_rt.originalEx;
			}
			else if( _rt.originalEx instanceof Exception )
			{
				throw new java.rmi.ServerException( _rt.getMessage(), (Exception)_rt.originalEx);
			}
			else
			{
				throw new java.rmi.ServerError( _rt.getMessage(), (Error)_rt.originalEx);
			}
		}
		catch( org.omg.CORBA.SystemException ex )
		{
			throw javax.rmi.CORBA.Util.mapSystemException( ex );
		}
	}
	/**
	 * Asks whether the given object is the same bean as this one and returns the boolean answer
	 * from the server or the servant.
	 */
	public boolean isIdentical(javax.ejb.EJBObject object) throws java.rmi.RemoteException
{
		org.omg.CORBA.portable.InputStream _input = null; 
		try {
			while(true)
			{
				if (!_is_local())
				{
					_input = null;
					try
					{
						org.omg.CORBA.portable.OutputStream _output = _request ("isIdentical", true);
						// The argument is written as a CORBA object reference, so it must be
						// castable to `org.omg.CORBA.Object`; otherwise a `ClassCastException`
						// propagates.
						_output.write_Object((org.omg.CORBA.Object)object);
						_input = _invoke(_output);
			
						// The whole reply is a single boolean.
						return _input.read_boolean();
					}
					catch( org.omg.CORBA.portable.ApplicationException _ex)
					{
						_ex.getInputStream();
						String _id = _ex.getId();
						throw new java.rmi.UnexpectedException("Unexpected User Exception: "+_id);
					}
					catch( org.omg.CORBA.portable.RemarshalException _rm)
					{
					}
					finally
					{
						_releaseReply(_input);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "isIdentical", _opsClass );
					if( _so == null )
					{
						continue;
					}
					com.mivotro.ejb.javax.ejb.EJBObjectOperations _self = null;
					try {
						_self = (com.mivotro.ejb.javax.ejb.EJBObjectOperations)_so.servant;
					}
					catch( ClassCastException cce )
					{
						org.omg.CORBA.portable.InputStream __input = null;
						try {
							org.omg.CORBA.portable.OutputStream _output = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output2 = _orb().create_output_stream();
							org.omg.CORBA.portable.OutputStream _output3 = _orb().create_output_stream();
							// On the handler path the argument is marshalled into the in-memory
							// request stream before dispatch, just as it would be for a remote
							// call.
							_output.write_Object((org.omg.CORBA.Object)object);
							__input =((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("isIdentical", _output.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_output2, _output3)).create_input_stream();
	
							boolean _result = __input.read_boolean();
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).normalCompletion();}
							return _result;
	
						}
						catch( RuntimeException rte )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(rte);}
							throw rte;
						}
						catch( Error err )
						{
							if (_so instanceof ServantObjectExt)
								{((ServantObjectExt)_so).exceptionalCompletion(err);}
							throw err;
						}
						finally
						{
							_servant_postinvoke(_so);
							_releaseReply(__input);
						}
					}
					try {
						// The collocated call passes the argument object itself, with no
						// marshalling.
						boolean _result = _self.isIdentical(object);
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).normalCompletion();}
						return _result;
					}
					catch( RuntimeException rte )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(rte);}
						throw rte;
					}
					catch( Error err )
					{
						if (_so instanceof ServantObjectExt)
							{((ServantObjectExt)_so).exceptionalCompletion(err);}
						throw err;
					}
					finally
					{
						_servant_postinvoke(_so);
					}
				}
			}
		}
		catch( org.omg.CORBA.portable.UnknownException _rt )
		{
			if( _rt.originalEx instanceof RuntimeException )
			{
				throw (java.lang.RuntimeException)_rt.originalEx;
			}
			else if( _rt.originalEx instanceof Exception )
			{
				throw new java.rmi.ServerException( _rt.getMessage(), (Exception)_rt.originalEx);
			}
			else
			{
				throw new java.rmi.ServerError( _rt.getMessage(), (Error)_rt.originalEx);
			}
		}
		catch( org.omg.CORBA.SystemException ex )
		{
			throw javax.rmi.CORBA.Util.mapSystemException( ex );
		}
	}

	/**
	 * Resolves a class by name, turning the checked `ClassNotFoundException` into an unchecked
	 * error so the lookup can be used in field initializers and inline expressions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Only the message of the original exception is kept; the cause is not attached.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public String[] _ids() { return ids; }
}
