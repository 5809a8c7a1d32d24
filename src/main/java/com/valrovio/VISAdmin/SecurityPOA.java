/*
 * Server-side base class for Security servants. The ORB calls _invoke with an operation name. The
 * static _methods table maps that name to an interface index and an operation index, and the
 * static _invoke reads the arguments, calls the matching abstract method and writes the reply.
 * InvalidPassword and UnknownObjectType thrown by a target become exception replies. Unknown names
 * or indexes raise BAD_OPERATION. Subclasses, such as the tie, supply only the three operations,
 * and _this narrows the servant's activated reference to Security.
 */
package com.valrovio.VISAdmin;

abstract public class SecurityPOA extends org.omg.PortableServer.Servant
	implements com.valrovio.VISAdmin.SecurityOperations, org.omg.CORBA.portable.InvokeHandler
{
	public Security _this()
	{
		return SecurityHelper.narrow(super._this_object());
	}
	public Security _this(org.omg.CORBA.ORB orb)
	{
		return SecurityHelper.narrow(super._this_object(orb));
	}
	/**
	 * Returned by _all_interfaces whatever POA or object id is passed.
	 */
	private static String[]              __ids =
		{
		"IDL:valrovio.com/VISAdmin/Security:1.0"
		};
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return __ids;
	}
	public abstract org.omg.CORBA.Object getAccess(String login, String password) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType;
	public abstract void setPassword(String login, String oldPassword, String newPassword) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType;
	public abstract com.valrovio.VISAdmin.Security[] listSecurityServices(String securityName);
	/**
	 * Filled once by the static block below and only read afterwards. Each value is {interface
	 * index, operation index}; for example, "getAccess" maps to {0, 1}, so case 0 below and then
	 * case 1 of the static _invoke handle it.
	 */
	static private java.util.Dictionary  _methods        = new java.util.Hashtable();
	
    static
	{
		_methods.put("listSecurityServices", new int[]
		{
			0, 0
		});
		_methods.put("getAccess", new int[]
		{
			0, 1
		});
		_methods.put("setPassword", new int[]
		{
			0, 2
		});
	}
	public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler _handler)
	{

		int[] method;

		method = (int[])_methods.get(opName);
		if (method == null) 
			throw new org.omg.CORBA.BAD_OPERATION();

		// Only interface index 0 is registered, so the default branch is reached only if the table
		// gains another index.
		switch (method[0])
		{
			case 0:
				return _invoke(this, method[1], _input, _handler);
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}

	}
	/**
	 * The target is a parameter, so any SecurityOperations can be dispatched, not just this
	 * servant. Arguments are read in the order the caller wrote them; reading them in another
	 * order would swap values such as login and password.
	 */
	public static org.omg.CORBA.portable.OutputStream _invoke(com.valrovio.VISAdmin.SecurityOperations _target, int _opid, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler _handler)
	{
		org.omg.CORBA.portable.OutputStream    _output;
		String  _arg_0;
		String  _arg_1;
		String  _arg_2;
		org.omg.CORBA.Object   _result_0;
		com.valrovio.VISAdmin.Security[]  _result_1;

		_output = null;

		switch (_opid)
		{
			case 0:
			{// listSecurityServices(java.lang.String) : com.valrovio.VISAdmin.Security[]
				_arg_0 = _input.read_string();
				_result_1 = _target.listSecurityServices(_arg_0);
				// The reply stream is created only after the target returns, so a thrown exception
				// never leaves a normal reply half written.
				_output = _handler.createReply();
				com.valrovio.VISAdmin.SecurityPackage.SecuritySeqHelper.write(_output, _result_1);

				break;
			}
			case 1:
			{// getAccess(java.lang.String, java.lang.String) : org.omg.CORBA.Object
				try
				{
					_arg_0 = _input.read_string();
					_arg_1 = _input.read_string();
					_result_0 = _target.getAccess(_arg_0, _arg_1);
					_output = _handler.createReply();
					_output.write_Object(_result_0);
				}
				catch (com.valrovio.VISAdmin.SecurityPackage.InvalidPassword _ex_1)
				{
					// createExceptionReply marks the reply as a user exception, and the helper
					// writes the exception's contents after it.
					_output = _handler.createExceptionReply();
					com.valrovio.VISAdmin.SecurityPackage.InvalidPasswordHelper.write(_output, _ex_1);
				}
				catch (com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType _ex_2)
				{
					_output = _handler.createExceptionReply();
					com.valrovio.VISAdmin.SecurityPackage.UnknownObjectTypeHelper.write(_output, _ex_2);
				}

				break;
			}
			case 2:
			{// setPassword(java.lang.String, java.lang.String, java.lang.String) : void
				try
				{
					_arg_0 = _input.read_string();
					_arg_1 = _input.read_string();
					_arg_2 = _input.read_string();
					_target.setPassword(_arg_0, _arg_1, _arg_2);
					// setPassword returns nothing, so the reply carries no body.
					_output = _handler.createReply();
				}
				catch (com.valrovio.VISAdmin.SecurityPackage.InvalidPassword _ex_3)
				{
					_output = _handler.createExceptionReply();
					com.valrovio.VISAdmin.SecurityPackage.InvalidPasswordHelper.write(_output, _ex_3);
				}
				catch (com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType _ex_4)
				{
					_output = _handler.createExceptionReply();
					com.valrovio.VISAdmin.SecurityPackage.UnknownObjectTypeHelper.write(_output, _ex_4);
				}

				break;
			}
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}

		return _output;

	}
	
}
