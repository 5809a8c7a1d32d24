/*
 * Server-side skeleton for VisResource, where a servant subclass implements the six abstract
 * operations. Incoming requests reach _invoke, which maps the operation name through a static
 * table to a pair of group and index. Group 0 is handled here (getResourceName), and group 1 is
 * passed with its index to the CosTransactions ResourcePOA dispatcher. An unknown name or group
 * raises BAD_OPERATION. _this narrows the reference obtained from _this_object, and
 * _all_interfaces reports this interface plus Resource.
 */
package com.valrovio.VISTransactionsSupport;

//
// IDL:valrovio.com/VISTransactionsSupport/VisResource:1.0
//
public abstract class VisResourcePOA
	extends
	org.omg.PortableServer.Servant
	implements
	org.omg.CORBA.portable.InvokeHandler,
	VisResourceOperations
{

	public VisResource _this ()
	{
		return VisResourceHelper.narrow (super._this_object ());
	}

	public VisResource _this (org.omg.CORBA.ORB orb)
	{
		return VisResourceHelper.narrow (super._this_object (orb));
	}

	public java.lang.String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return __ids;
	}

	/**
	 * Listed most-derived first; _all_interfaces returns this same array for every POA and object
	 * id.
	 */
	private static java.lang.String[] __ids = 
	{
		"IDL:valrovio.com/VISTransactionsSupport/VisResource:1.0",
		"IDL:omg.org/CosTransactions/Resource:1.0"
	};

	private static java.util.Dictionary _methods = new java.util.Hashtable();

	//
	// scoped method operations table
	//
	static
	{
		// Each entry maps an operation name to {group, index}: group 0 is dispatched by this
		// class, group 1 by ResourcePOA. For example "commit" gives {1, 2}, so ResourcePOA._invoke
		// receives index 2.
		_methods .put ("getResourceName", new int[]{0, 0});
		_methods .put ("prepare", new int[]{1, 0});
		_methods .put ("rollback", new int[]{1, 1});
		_methods .put ("commit", new int[]{1, 2});
		_methods .put ("commit_one_phase", new int[]{1, 3});
		_methods .put ("forget", new int[]{1, 4});
	}

	public org.omg.CORBA.portable.OutputStream _invoke (java.lang.String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
	{
		// Lookup is by exact operation name; a name missing from the table yields null and then
		// BAD_OPERATION.
		int[] methodIndex = (int[])_methods .get (method);
		if (methodIndex == null)
		{
			throw new org.omg.CORBA.BAD_OPERATION ();
		}

		switch (methodIndex[0])
		{
			case 0:
			{
				return VisResourcePOA._invoke (this, methodIndex[1], input, handler);
			}
			case 1:
			{
				return org.omg.CosTransactions.ResourcePOA._invoke (this, methodIndex[1], input, handler);
			}
			default:
				throw new org.omg.CORBA.BAD_OPERATION ();
		}
	}

	/**
	 * Index 0 calls getResourceName, creates the normal reply and writes the string into it. Any
	 * other index raises BAD_OPERATION before a reply is created.
	 */
	public static org.omg.CORBA.portable.OutputStream _invoke (VisResourceOperations target, int method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
	{
		java.lang.String r;
		org.omg.CORBA.portable.OutputStream output = null;
		switch (method)
		{
			case 0:		// IDL:valrovio.com/VISTransactionsSupport/VisResource/getResourceName:1.0
			{
				r = target.getResourceName ();
				output = handler.createReply ();
				output.write_string (r);
				break;
			}
			default:
				throw new org.omg.CORBA.BAD_OPERATION ();
		}
		return output;
	}

	//
	// IDL:valrovio.com/VISTransactionsSupport/VisResource/getResourceName:1.0
	//
	public abstract java.lang.String getResourceName ();

	//
	// IDL:omg.org/CosTransactions/Resource/forget:1.0
	//
	public abstract void forget ();

	//
	// IDL:omg.org/CosTransactions/Resource/commit_one_phase:1.0
	//
	public abstract void commit_one_phase ()
	throws org.omg.CosTransactions.HeuristicHazard
	;

	//
	// IDL:omg.org/CosTransactions/Resource/commit:1.0
	//
	public abstract void commit ()
	throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	;

	//
	// IDL:omg.org/CosTransactions/Resource/rollback:1.0
	//
	public abstract void rollback ()
	throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	;

	//
	// IDL:omg.org/CosTransactions/Resource/prepare:1.0
	//
	public abstract org.omg.CosTransactions.Vote prepare ()
	throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
	;
}
