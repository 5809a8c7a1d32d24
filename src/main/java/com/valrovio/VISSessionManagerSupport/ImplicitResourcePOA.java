/*
 * Server-side base class for ImplicitResource servants. _invoke looks up the incoming operation
 * name in a static table and passes the request to the inherited Resource or TransactionalObject
 * dispatcher. Subclasses supply the five abstract transaction methods. _this returns the reference
 * from _this_object narrowed to the typed interface.
 */
package com.valrovio.VISSessionManagerSupport;

import org.omg.PortableServer.Servant;

public abstract class ImplicitResourcePOA
	extends Servant
	implements org.omg.CORBA.portable.InvokeHandler, ImplicitResourceOperations
{
	public ImplicitResource _this()
	{
	    return ImplicitResourceHelper.narrow(super._this_object());
	}

	public ImplicitResource _this(org.omg.CORBA.ORB orb)
	{
	    return ImplicitResourceHelper.narrow(super._this_object(orb));
	}

   	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) {

	return __ids;
    }
    /**
     * Lists the most-derived id first, then the inherited interfaces; the POA answers type queries
     * about this servant's references from this list.
     */
    private static String[] __ids = {
	"IDL:valrovio.com/VISSessionManagerSupport/ImplicitResource:1.0"
	,"IDL:omg.org/CosTransactions/Resource:1.0"
	,"IDL:omg.org/CosTransactions/TransactionalObject:1.0"
    };

    /**
     * Each entry maps an operation name to {group, index}. Group 1 sends the call to the Resource
     * dispatcher, and the index picks the operation there; for example, commit maps to {1,2}. No
     * name maps to group 0 or 2, so those cases are reached only if such entries are added.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
	_methods.put("prepare", new int[] {1,0});
	_methods.put("rollback", new int[] {1,1});
	_methods.put("commit", new int[] {1,2});
	_methods.put("commit_one_phase", new int[] {1,3});
	_methods.put("forget", new int[] {1,4});
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
    {
	// An unknown operation name finds no entry and is rejected with BAD_OPERATION before any
	// argument is read.
	int[] info = (int[]) _methods.get(method);

	if (info == null)
	    throw new org.omg.CORBA.BAD_OPERATION();

	switch(info[0])
        {
	    case 0:  { // local
		return _invoke(this, info[1], _input, handler);
	    }
	    case 1:  { // org.omg.CosTransactions.Resource
		return org.omg.CosTransactions.ResourcePOA._invoke(this, info[1], _input, handler);
	    }
	    case 2:  { // org.omg.CosTransactions.TransactionalObject
		return org.omg.CosTransactions.TransactionalObjectPOA._invoke(this, info[1], _input, handler);
	    }
	    default:
                throw new org.omg.CORBA.BAD_OPERATION();
	}
    }
    // No operations of its own; all are dispatched to the inherited interfaces
    public static org.omg.CORBA.portable.OutputStream _invoke(ImplicitResourceOperations servant, int index, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
    {
	org.omg.CORBA.portable.OutputStream _out = null;

	return _out;
    }

	abstract public void forget();
	abstract public void commit_one_phase() throws org.omg.CosTransactions.HeuristicHazard;
	abstract public void commit() throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
	abstract public void rollback() throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
	abstract public org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
 } // class ImplicitResourcePOA
