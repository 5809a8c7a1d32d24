/*
 * Server-side skeleton for the Transaction interface, which also answers to Control, Terminator
 * and Coordinator. A subclass implements the abstract operations, and the ORB sends each request
 * to _invoke by operation name. _invoke uses a static table to find which interface owns the
 * operation and that interface's method index. It then hands off to the matching POA's static
 * _invoke with this servant, so one implementation serves all four interfaces. Only
 * register_single_resource is decoded in this class.
 */
package com.valrovio.VISTransactionsSupport;

import org.omg.CORBA.BAD_OPERATION;

public abstract class TransactionPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, TransactionOperations
{

    /**
     * Registers or looks up this servant through the superclass and converts the resulting
     * reference with a checked narrow.
     */
    public Transaction _this() {
        return TransactionHelper.narrow(super._this_object());
    }


    public Transaction _this(org.omg.CORBA.ORB orb) {
        return TransactionHelper.narrow(super._this_object(orb));
    }

    /**
     * Returns the same four ids for every POA and object id. Their order defines the interface
     * index used in _methods: 0 for Transaction, 1 for Control, 2 for Terminator and 3 for
     * Coordinator.
     */
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    private static String[] __ids = {
        "IDL:valrovio.com/VISTransactionsSupport/Transaction:1.0", "IDL:omg.org/CosTransactions/Control:1.0", "IDL:omg.org/CosTransactions/Terminator:1.0", "IDL:omg.org/CosTransactions/Coordinator:1.0"     };

    // operation name -> { interface index, method index within that interface }
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static {
    // The second number is the method index in that interface's own dispatcher, so these pairs
    // must match those dispatchers; for example, rollback is {2, 1}, meaning method 1 of the
    // Terminator dispatcher.
    _methods.put("register_single_resource", new int[] { 0, 0 });
    _methods.put("get_terminator", new int[] { 1, 0 });
    _methods.put("get_coordinator", new int[] { 1, 1 });
    _methods.put("commit", new int[] { 2, 0 });
    _methods.put("rollback", new int[] { 2, 1 });
    _methods.put("get_status", new int[] { 3, 0 });
    _methods.put("get_parent_status", new int[] { 3, 1 });
    _methods.put("get_top_level_status", new int[] { 3, 2 });
    _methods.put("is_same_transaction", new int[] { 3, 3 });
    _methods.put("is_related_transaction", new int[] { 3, 4 });
    _methods.put("is_ancestor_transaction", new int[] { 3, 5 });
    _methods.put("is_descendant_transaction", new int[] { 3, 6 });
    _methods.put("is_top_level_transaction", new int[] { 3, 7 });
    _methods.put("hash_transaction", new int[] { 3, 8 });
    _methods.put("hash_top_level_tran", new int[] { 3, 9 });
    _methods.put("register_resource", new int[] { 3, 10 });
    _methods.put("register_synchronization", new int[] { 3, 11 });
    _methods.put("register_subtran_aware", new int[] { 3, 12 });
    _methods.put("rollback_only", new int[] { 3, 13 });
    _methods.put("get_transaction_name", new int[] { 3, 14 });
    _methods.put("create_subtransaction", new int[] { 3, 15 });
    _methods.put("get_txcontext", new int[] { 3, 16 });
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler _output) {
        // Operation names absent from the table, including misspellings, raise BAD_OPERATION
        // before any argument is read.
        int[] _ids = (int[])_methods.get(opName);
        if (_ids == null)
            throw new BAD_OPERATION();
        // For example, "commit" maps to {2, 0}, so TerminatorPOA._invoke runs method 0 against
        // this servant; "get_status" maps to {3, 0} and goes to the Coordinator dispatcher.
        switch (_ids[0]) {
	case 0: 
    	    return _invoke(this, _ids[1], _input, _output); 
	case 1: 
    	    return org.omg.CosTransactions.ControlPOA._invoke(this, _ids[1], _input, _output); 
	case 2: 
    	    return org.omg.CosTransactions.TerminatorPOA._invoke(this, _ids[1], _input, _output); 
	case 3: 
    	    return org.omg.CosTransactions.CoordinatorPOA._invoke(this, _ids[1], _input, _output); 
        }
        // Reached only for an interface index outside 0 to 3, which the table never holds.
        throw new BAD_OPERATION();
    }

    /**
     * Static so that the Transaction servant and other TransactionOperations implementations can
     * share it. Index 0 reads the Resource argument, calls the implementation, and only then
     * creates the reply. Because the reply is created last, an Inactive thrown by the call can
     * still produce an exception reply instead of a normal one. Every other index raises
     * BAD_OPERATION.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(TransactionOperations obj, int method_index, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler output) { 
        org.omg.CORBA.portable.OutputStream _out = null;
        switch (method_index) {
        case 0 : {
            try {
                org.omg.CosTransactions.Resource r = org.omg.CosTransactions.ResourceHelper.read(input);
                org.omg.CosTransactions.RecoveryCoordinator _result = obj.register_single_resource(r);
                _out = output.createReply();
                org.omg.CosTransactions.RecoveryCoordinatorHelper.write(_out, _result);
            }  catch(org.omg.CosTransactions.Inactive _ex) {
                _out = output.createExceptionReply();
                // The exception reply carries only the Inactive exception, written by its helper
                // in place of a RecoveryCoordinator.
                org.omg.CosTransactions.InactiveHelper.write(_out, _ex);
            }
        break;
        }
        default:
            throw new BAD_OPERATION();
        }
        return _out;
    } 

    /**
     * The one operation decoded by this class, reached through the table entry {0, 0}; all the
     * inherited operations below are decoded by the CosTransactions dispatchers.
     */
    public abstract org.omg.CosTransactions.RecoveryCoordinator register_single_resource(org.omg.CosTransactions.Resource r)
            throws org.omg.CosTransactions.Inactive;

    public abstract org.omg.CosTransactions.Coordinator get_coordinator()
            throws org.omg.CosTransactions.Unavailable;

    public abstract org.omg.CosTransactions.Terminator get_terminator()
            throws org.omg.CosTransactions.Unavailable;

    public abstract void rollback();

    public abstract void commit(boolean report_heuristics)
            throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;

    public abstract org.omg.CosTransactions.PropagationContext get_txcontext()
            throws org.omg.CosTransactions.Unavailable;

    public abstract org.omg.CosTransactions.Control create_subtransaction()
            throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive;

    public abstract String get_transaction_name();

    public abstract void rollback_only()
            throws org.omg.CosTransactions.Inactive;

    public abstract void register_subtran_aware(org.omg.CosTransactions.SubtransactionAwareResource r)
            throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction;

    public abstract void register_synchronization(org.omg.CosTransactions.Synchronization sync)
            throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable;

    public abstract org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource r)
            throws org.omg.CosTransactions.Inactive;

    public abstract int hash_top_level_tran();
    public abstract int hash_transaction();

    public abstract boolean is_top_level_transaction();

    public abstract boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator coord);

    public abstract boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator coord);

    public abstract boolean is_related_transaction(org.omg.CosTransactions.Coordinator coord);

    public abstract boolean is_same_transaction(org.omg.CosTransactions.Coordinator coord);

    public abstract org.omg.CosTransactions.Status get_top_level_status();

    public abstract org.omg.CosTransactions.Status get_parent_status();

    public abstract org.omg.CosTransactions.Status get_status();

}
