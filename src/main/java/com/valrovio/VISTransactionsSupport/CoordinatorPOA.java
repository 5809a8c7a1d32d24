/*
 * Server-side skeleton for the Coordinator interface: a servant subclass implements the abstract
 * operations, and the ORB calls _invoke with an operation name and an argument stream. _invoke
 * looks the name up in the static _methods table to get an interface index and a method index. It
 * handles interface 0 itself and hands interface 1 and 2 operations to the static dispatchers of
 * the CosTransactions Coordinator and Control skeletons, passing this servant as the
 * implementation. _all_interfaces reports the supported repository ids, and _this turns the
 * activated servant into a Coordinator reference through CoordinatorHelper.
 */
package com.valrovio.VISTransactionsSupport;

public abstract class CoordinatorPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, com.valrovio.VISTransactionsSupport.CoordinatorOperations {
    public com.valrovio.VISTransactionsSupport.Coordinator _this() {
        // Uses the checked narrow, so the servant's reference must answer _is_a for the
        // Coordinator id.
        return com.valrovio.VISTransactionsSupport.CoordinatorHelper.narrow(super._this_object());
    }
    
    public com.valrovio.VISTransactionsSupport.Coordinator _this(org.omg.CORBA.ORB orb) {
        return com.valrovio.VISTransactionsSupport.CoordinatorHelper.narrow(super._this_object(orb));
    }


    /**
     * Returns the same fixed list whatever POA and object id are passed.
     */
    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    /**
     * The most derived interface comes first, followed by the CosTransactions Coordinator and
     * Control interfaces it extends.
     */
    private static java.lang.String[] __ids = {
        "IDL:valrovio.com/VISTransactionsSupport/Coordinator:1.0","IDL:omg.org/CosTransactions/Coordinator:1.0","IDL:omg.org/CosTransactions/Control:1.0"
    };

    // operation name -> {interface index, method index}
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static {
        // Each method index must match the case number that the dispatcher chosen by the interface
        // index switches on; for example "hash_transaction" maps to {1,8} and reaches the
        // CosTransactions CoordinatorPOA dispatcher with index 8. Adding an operation needs an
        // entry here and a matching case in that dispatcher.
        _methods.put("register_single_resource",new int[]{0,0});
        _methods.put("get_status",new int[]{1,0});
        _methods.put("get_parent_status",new int[]{1,1});
        _methods.put("get_top_level_status",new int[]{1,2});
        _methods.put("is_same_transaction",new int[]{1,3});
        _methods.put("is_related_transaction",new int[]{1,4});
        _methods.put("is_ancestor_transaction",new int[]{1,5});
        _methods.put("is_descendant_transaction",new int[]{1,6});
        _methods.put("is_top_level_transaction",new int[]{1,7});
        _methods.put("hash_transaction",new int[]{1,8});
        _methods.put("hash_top_level_tran",new int[]{1,9});
        _methods.put("register_resource",new int[]{1,10});
        _methods.put("register_synchronization",new int[]{1,11});
        _methods.put("register_subtran_aware",new int[]{1,12});
        _methods.put("rollback_only",new int[]{1,13});
        _methods.put("get_transaction_name",new int[]{1,14});
        _methods.put("create_subtransaction",new int[]{1,15});
        _methods.put("get_txcontext",new int[]{1,16});
        _methods.put("get_terminator",new int[]{2,0});
        _methods.put("get_coordinator",new int[]{2,1});

    }

    public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String operation, org.omg.CORBA.portable.InputStream stream, org.omg.CORBA.portable.ResponseHandler handler) {
        int[] info = (int[])_methods.get(operation);
        // An unknown operation name raises BAD_OPERATION before any argument is read from the
        // stream.
        if (info == null) throw new org.omg.CORBA.BAD_OPERATION();
        switch (info[0]) {
                case 0:
                    // Operations declared directly on this interface go to the static dispatcher
                    // below.
                    return _invoke(this, info[1], stream, handler);
                case 1:
                    return org.omg.CosTransactions.CoordinatorPOA._invoke(this, info[1], stream, handler);
                case 2:
                    return org.omg.CosTransactions.ControlPOA._invoke(this, info[1], stream, handler);

           default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    /**
     * Static so that it can dispatch to any CoordinatorOperations implementation: it reads the
     * arguments, calls the operation, writes the reply and returns that stream to the ORB.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(com.valrovio.VISTransactionsSupport.CoordinatorOperations _obj, int _methodIndex, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler _handler) {
        org.omg.CORBA.portable.OutputStream _output = null;

        switch (_methodIndex) {
                
            case 0: {
                try {
                    org.omg.CosTransactions.Resource resource;
                    resource = org.omg.CosTransactions.ResourceHelper.read(_input);
                    org.omg.CosTransactions.RecoveryCoordinator result = null;
                    result = _obj.register_single_resource(resource);
                    // The normal reply is created only after the call returns, so an Inactive
                    // thrown by the servant leads to an exception reply instead; any other
                    // exception propagates out of _invoke.
                    _output = _handler.createReply();
                    org.omg.CosTransactions.RecoveryCoordinatorHelper.write(_output, result);
                } catch (org.omg.CosTransactions.Inactive inactive) {
                    _output = _handler.createExceptionReply();
                    org.omg.CosTransactions.InactiveHelper.write(_output,inactive);
                }
                break;
            }

                
            // Index 0 is the only operation this dispatcher handles, so every other index is
            // BAD_OPERATION.
            default: {
                throw new org.omg.CORBA.BAD_OPERATION();
            }
        }

        return _output;
    }

    /**
     * The dispatchers call these through CoordinatorOperations, so a concrete servant must
     * implement every one.
     */
    public abstract org.omg.CosTransactions.RecoveryCoordinator register_single_resource(org.omg.CosTransactions.Resource resource) throws org.omg.CosTransactions.Inactive;
    public abstract org.omg.CosTransactions.PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable;
    public abstract org.omg.CosTransactions.Control create_subtransaction() throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive;
    public abstract java.lang.String get_transaction_name();
    public abstract void rollback_only() throws org.omg.CosTransactions.Inactive;
    public abstract void register_subtran_aware(org.omg.CosTransactions.SubtransactionAwareResource resource) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction;
    public abstract void register_synchronization(org.omg.CosTransactions.Synchronization synchronization) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable;
    public abstract org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource resource) throws org.omg.CosTransactions.Inactive;
    public abstract int hash_top_level_tran();
    public abstract int hash_transaction();
    public abstract boolean is_top_level_transaction();
    public abstract boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator coordinator);
    public abstract boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator coordinator);
    public abstract boolean is_related_transaction(org.omg.CosTransactions.Coordinator coordinator);
    public abstract boolean is_same_transaction(org.omg.CosTransactions.Coordinator coordinator);
    public abstract org.omg.CosTransactions.Status get_top_level_status();
    public abstract org.omg.CosTransactions.Status get_parent_status();
    public abstract org.omg.CosTransactions.Status get_status();
    public abstract org.omg.CosTransactions.Coordinator get_coordinator() throws org.omg.CosTransactions.Unavailable;
    public abstract org.omg.CosTransactions.Terminator get_terminator() throws org.omg.CosTransactions.Unavailable;
}
