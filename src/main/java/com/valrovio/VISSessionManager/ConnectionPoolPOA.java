/*
 * Server-side skeleton. The ORB calls _invoke with an operation name, which is looked up in
 * _methods to get a method index. The static _invoke then unmarshals the arguments, calls the
 * matching abstract operation, and marshals either the result or a declared user exception into
 * the reply. Subclasses supply the three operations, and ConnectionPoolPOATie does so by
 * forwarding to a delegate.
 */
package com.valrovio.VISSessionManager;

import com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError;

import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorHelper;

public abstract class ConnectionPoolPOA
extends org.omg.PortableServer.Servant
implements org.omg.CORBA.portable.InvokeHandler, ConnectionPoolOperations {

	/**
	 * Narrows with the checked narrow, so the servant's own reference must pass _is_a.
	 */
	public ConnectionPool _this() {
		return ConnectionPoolHelper.narrow(super._this_object());
	}

	public ConnectionPool _this(org.omg.CORBA.ORB orb) {
		return ConnectionPoolHelper.narrow(super._this_object(orb));
	}

	private static String[] __ids = {
		"IDL:valrovio.com/VISSessionManager/ConnectionPool:1.0"
		};

	/**
	 * Returns the same single id whatever poa and object id are passed.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}

	// operation name -> {interface index, method index}
	private static java.util.Dictionary _methods = new java.util.Hashtable();
	static {
		// Method indices here must stay in step with the case labels of the static _invoke; for
		// example "getConnectionWithCoordinator" maps to {0, 1}, which reaches case 1.
		_methods.put("getConnection", new int[] {0, 0});
		_methods.put("getConnectionWithCoordinator", new int[] {0, 1});
		_methods.put("getProfileAttributes", new int[] {0, 2});
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
		int[] method_info = (int[]) _methods.get (method);
		// Unknown operation names end in BAD_OPERATION before any argument is read.
		if (method_info == null) 
			throw new org.omg.CORBA.BAD_OPERATION ();

		switch (method_info[0]) {

		case 0:  {
			return _invoke (this, method_info[1], _input, handler);
		}

		default: 
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
	}

	/**
	 * Static, so any ConnectionPoolOperations implementation can be dispatched, not only this
	 * servant.
	 */
	public static org.omg.CORBA.portable.OutputStream _invoke(ConnectionPoolOperations object, int method_id, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
		org.omg.CORBA.portable.OutputStream _output = null;
		Connection _ob;
		Attribute __ob[];
		switch (method_id) {

		case 0:    // getConnection
		{
			// Arguments are read before the try block, so a marshalling failure propagates as a
			// system exception instead of an exception reply.
			String name = _input.read_string ();
			try {
				// Inside this package Error names the IDL exception class, not java.lang.Error.
				// The reply stream is created only after the call returns, so a thrown user
				// exception gets an exception reply instead.
				_ob = object.getConnection (name);
				_output = handler.createReply();
				ConnectionHelper.write (_output, _ob);
			}
			catch (ProfileError _ex0) {
				_output = handler.createExceptionReply();
				com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.write (_output, _ex0);
			}
			catch (Error _ex1) {
				_output = handler.createExceptionReply();
				ErrorHelper.write (_output, _ex1);
			}
		}
		break;

		case 1:   // getConnectionWithCoordinator
		{
			// The profile name must be read before the coordinator, matching the order in which
			// the caller marshals them.
			String g = _input.read_string ();
			Coordinator coord = CoordinatorHelper.read (_input);
			try {
				_ob = object.getConnectionWithCoordinator (g, coord);
				_output = handler.createReply();
				ConnectionHelper.write (_output, _ob);
			}
			catch (ProfileError _ex0) {
				_output = handler.createExceptionReply();
				com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.write (_output, _ex0);
			}
			catch (Error _ex1) {
				_output = handler.createExceptionReply();
				ErrorHelper.write (_output, _ex1);
			}
		}
		break;

		case 2: // getProfileAttributes
		{
			java.lang.String name = _input.read_string ();
			try {
				__ob = object.getProfileAttributes (name);
				_output = handler.createReply ();
				AttributesHelper.write(_output, __ob);
			}
			catch (com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError _ex0) {
				// getProfileAttributes declares only ProfileError, so this case has no Error
				// branch.
				_output = handler.createExceptionReply ();
				com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.write(_output, _ex0);
			}
		}
		break;


		default:
			// Reached only when the static _invoke is called directly with an index outside 0 to
			// 2, since the table supplies no other values.
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return _output;
	}

	public abstract Attribute[] getProfileAttributes(java.lang.String profileName) throws ProfileError;

	public abstract Connection getConnectionWithCoordinator(java.lang.String profileName, Coordinator coord) throws ProfileError, Error;

	public abstract Connection getConnection(java.lang.String profileName) throws ProfileError, Error;
}
