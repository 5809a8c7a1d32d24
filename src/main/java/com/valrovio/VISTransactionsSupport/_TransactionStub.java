/*
 * Client-side stub for the Transaction interface, which combines the CosTransactions Control,
 * Terminator and Coordinator interfaces. In this class only register_single_resource is
 * marshalled. It loops until it either sends the request through the delegate to a remote object
 * or calls a colocated servant obtained from _servant_preinvoke, and it retries on remarshal or
 * when no servant is available. The other Coordinator and Terminator methods shown here are
 * forwarded to one of two companion stubs. _set_delegate creates those stubs and binds them to the
 * same delegate, so it must run before any forwarding method is called.
 */
package com.valrovio.VISTransactionsSupport;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.InactiveHelper;
import org.omg.CosTransactions.NotSubtransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.RecoveryCoordinatorHelper;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.ResourceHelper;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionAwareResource;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.Terminator;
import org.omg.CosTransactions.TerminatorOperations;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions._ControlStub;
import org.omg.CosTransactions._TerminatorStub;

/**
 * This class is the stub for the com/valrovio/VISTransactionsSupport /Transaction interface.
 */
public class _TransactionStub extends _ControlStub implements Transaction {

    /**
     * Operations interface handed to _servant_preinvoke, so that a colocated servant is requested
     * with that type; it is resolved when the class is initialized, and if the class is missing,
     * class$ raises NoClassDefFoundError and initialization fails.
     */
    public static final Class _opsClass = _TransactionStub.class$("com.valrovio.VISTransactionsSupport.TransactionOperations");

    /**
     * Repository IDs reported by _ids(): this interface first, followed by the CosTransactions
     * interfaces it inherits.
     */
    private static String [] __ids = {"IDL:valrovio.com/VISTransactionsSupport/Transaction:1.0", "IDL:omg.org/CosTransactions/Control:1.0", "IDL:omg.org/CosTransactions/Terminator:1.0", "IDL:omg.org/CosTransactions/Coordinator:1.0"};

    /**
     * Companion stubs built in _set_delegate; both stay null until a delegate is set, so any
     * forwarding method called earlier throws NullPointerException.
     */
    public Terminator __org_omg_CosTransactions_Terminator;
    public org.omg.CosTransactions.Coordinator __org_omg_CosTransactions_Coordinator;
    public String[] _ids()
    {
        // The static array itself is returned, so every instance hands out the same array.
        return __ids;
    }

    /**
     * This method registers a transaction aware resource as a single resource.
     */
    public org.omg.CosTransactions.RecoveryCoordinator register_single_resource(Resource r) throws Inactive {
        // Retries until a path returns or throws: a RemarshalException on the remote path and a
        // null servant on the local path both restart the loop.
        while(true) {
            // Locality is checked again on each pass, so a retry may take the other path.
            if(!_is_local()) {
                // this is a remote location
                org.omg.CORBA.Object    dummyObj = null;
                InputStream in = null;
                try {
                    // The true flag asks for a reply; the resource is the only argument written.
                    OutputStream _out = _request("register_single_resource", true);
                    ResourceHelper.write(_out, r);
                    in = super._invoke(_out);
                    RecoveryCoordinator recoverCoord = RecoveryCoordinatorHelper.read(in);
                    return recoverCoord;
                }
                catch (ApplicationException ex) {
                    ex.getInputStream();
                    String id =  ex.getId();
                    // Inactive is the only user exception this operation declares, so its ID is
                    // matched and the exception is rebuilt from the reply; any other ID becomes
                    // UNKNOWN with the ID in its message.
                    if (id.equals(InactiveHelper.id())) {
                        throw InactiveHelper.read(ex.getInputStream());
                    }
                    // unexpected exception
                    throw new UNKNOWN ("Unexpected User Exception: "  + id);
                }
                catch (RemarshalException ex) {
                    // The finally block releases the reply before the loop reissues the request.
                    continue;
                }
                finally {
                    // in is still null here when _invoke threw before returning a stream.
                    _releaseReply(in);
                }
                // end of remote location section
            }
            else {
                // this is a local call, so directly invoke target servant
                org.omg.CORBA.Object    dummyObj = null;
                // Asks for a colocated servant usable as TransactionOperations; a null result
                // restarts the loop.
                ServantObject  _so = _servant_preinvoke("register_single_resource", _opsClass);
                if (_so == null) {
                    // No servant available; try again.
                    continue;
                }
                TransactionOperations _tgt = null;
                try{
                    // A servant of another type fails this cast and is handled below through its
                    // InvokeHandler instead.
                    _tgt = (TransactionOperations) _so.servant;
                } catch (ClassCastException ex) {
                    // The servant does not implement the operations interface,
                    // so the request is marshalled and dispatched through its
                    // InvokeHandler.
                    org.omg.CORBA.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _out;
                        // One stream carries the marshalled argument; the other two are given to
                        // the response handler, which writes a normal reply or an exception into
                        // them.
                        _out = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream 
                        _ureply = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream
                        _uexception = _orb().create_output_stream();
                        ResourceHelper.write(_out, r);
                        org.omg.CORBA.portable.OutputStream
                        _uout = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("register_single_resource", _out.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_ureply, _uexception));
                        // The stream returned by the servant is read back as the result, just as
                        // the remote path reads the reply.
                        _in = _uout.create_input_stream();
                        RecoveryCoordinator recoverCoord = RecoveryCoordinatorHelper.read(_in);
                        // The outcome is reported while the servant is still held, before the
                        // finally block releases it.
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt)_so).normalCompletion();
                        }
                        return recoverCoord;
                    } catch (RuntimeException e) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt)_so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt)_so).exceptionalCompletion(e);
                        }
                        throw e;
                    }
                    finally {
                        // Always release the servant and the reply stream.
                        _servant_postinvoke(_so);
                        _releaseReply(_in);
                    }
                }
                // Reached only when the cast succeeded, because the fallback block above always
                // returns or throws.
                try {
                    // Direct Java call on the servant: the resource is passed without marshalling.
                    RecoveryCoordinator recoverCoord = _tgt.register_single_resource(r);
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion();
                    }
                    return recoverCoord;
                } catch (Inactive ex) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (RuntimeException ex) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (Error ex) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(ex);
                    }
                    throw ex;
                }
                finally {
                    // Every successful _servant_preinvoke is paired with this release, whatever
                    // the outcome.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

     /**
      * Coordinator and Terminator operations are forwarded to stubs
      * sharing this object's delegate.
      */
     public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) {
         // The superclass delegate is set first; the two stubs created next share that same
         // delegate, so their calls reach the same object as this stub.
         super._set_delegate(delegate);
         // Each call replaces the companion stubs with new ones bound to the new delegate.
         __org_omg_CosTransactions_Terminator = new _TerminatorStub();
         ((org.omg.CORBA.portable.ObjectImpl)__org_omg_CosTransactions_Terminator)._set_delegate(delegate);
         __org_omg_CosTransactions_Coordinator = new org.omg.CosTransactions._CoordinatorStub();
         ((org.omg.CORBA.portable.ObjectImpl)__org_omg_CosTransactions_Coordinator)._set_delegate(delegate);
     }

     /**
      * Each Coordinator operation casts the companion stub to CoordinatorOperations and forwards
      * the call; return values and exceptions pass through unchanged.
      */
     public PropagationContext get_txcontext() throws Unavailable {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_txcontext();
     }

     public Control create_subtransaction() throws SubtransactionsUnavailable,Inactive {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).create_subtransaction();
     }

     public String get_transaction_name() {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_transaction_name();
     }

     public void rollback_only() throws Inactive {
         ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).rollback_only();
     }

     public void register_subtran_aware(SubtransactionAwareResource r)
     throws Inactive,NotSubtransaction {
         ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).register_subtran_aware(r);
     }

     public void register_synchronization(Synchronization s)
     throws Inactive,SynchronizationUnavailable {
         ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).register_synchronization(s);
     }

     public RecoveryCoordinator register_resource(Resource r) throws Inactive {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).register_resource(r);
     }

     public int hash_top_level_tran() {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).hash_top_level_tran();
     }

     public int hash_transaction() {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).hash_transaction();
     }

     public boolean is_top_level_transaction() {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_top_level_transaction();
     }

     public boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator other) {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_descendant_transaction(other);
     }

     public boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator other) {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_ancestor_transaction(other);
     }

     public boolean is_related_transaction(org.omg.CosTransactions.Coordinator other) {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_related_transaction(other);
     }

     public boolean is_same_transaction(org.omg.CosTransactions.Coordinator other) {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).is_same_transaction(other);
     }

     public Status get_top_level_status() {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_top_level_status();
     }

     public Status get_parent_status() {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_parent_status();
     }

     public Status get_status() {
         return ((CoordinatorOperations)__org_omg_CosTransactions_Coordinator).get_status();
     }

     /**
      * Termination operations go to the Terminator companion stub instead of the Coordinator one.
      */
     public void rollback() {
         ((TerminatorOperations)__org_omg_CosTransactions_Terminator).rollback();
     }

     public void commit(boolean report_heuristics)
     throws HeuristicMixed,HeuristicHazard {
         ((TerminatorOperations)__org_omg_CosTransactions_Terminator).commit(report_heuristics);
     }

     // Get class with given name using initiating ClassLoader.
     static Class class$(String cname) {
         // Converts the checked ClassNotFoundException into an Error so the lookup can be used in
         // a static field initializer.
         try {
             return Class.forName(cname);
         } catch ( ClassNotFoundException e ) {
             throw new NoClassDefFoundError(e.getMessage()); } }
}
