/*
 * Declares the operations layered on the standard CosTransactions Current: beginning a named
 * transaction, registering resources and synchronizations, and reading the otid_t and the
 * propagation context. It also declares a parallel set of *_localtx operations and three string
 * attributes. CurrentPOA maps each of these to an operation code for dispatch, and its abstract
 * methods restate these signatures.
 */
package com.valrovio.VISTransactions;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.otid_t;

public interface CurrentOperations extends org.omg.CosTransactions.CurrentOperations {

    void begin_with_name(String name)  throws SubtransactionsUnavailable;
    
    RecoveryCoordinator register_resource(Resource r) 
            throws org.omg.CosTransactions.Inactive;
    
    void register_synchronization(Synchronization sync)
    throws org.omg.CosTransactions.NoTransaction, 
    org.omg.CosTransactions.Inactive, 
    org.omg.CosTransactions.SynchronizationUnavailable, 
    org.omg.CosTransactions.Unavailable;
    
    otid_t get_otid() throws
        org.omg.CosTransactions.NoTransaction, 
        org.omg.CosTransactions.Unavailable;
    
    PropagationContext get_txcontext() 
    throws org.omg.CosTransactions.Unavailable, 
    org.omg.CosTransactions.NoTransaction;
    
    /**
     * Of the _localtx operations, only commit_localtx and rollback_localtx declare checked
     * exceptions.
     */
    void begin_localtx();
    
    void commit_localtx(boolean report_heuristics)
            throws org.omg.CosTransactions.NoTransaction,     
                org.omg.CosTransactions.HeuristicMixed,
                org.omg.CosTransactions.HeuristicHazard;
    
    void rollback_localtx() 
            throws org.omg.CosTransactions.NoTransaction;
    
    void rollback_only_localtx();
    
    Status get_status_localtx();
    
    void set_status_localtx(Status status);
    
    Control get_control_localtx();
    
    void set_control_localtx(Control ctrl);
    
    /**
     * Each attribute is a getter and setter pair, dispatched on the wire as _get_ots_name,
     * _set_ots_name and so on.
     */
    String ots_name();
    void ots_name(String txname);
    
    String ots_host();
    void ots_host(String s);
    
    String ots_factory();
    void ots_factory(String s);
}
