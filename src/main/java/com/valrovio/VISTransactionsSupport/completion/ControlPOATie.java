package com.valrovio.VISTransactionsSupport.completion;

import com.valrovio.VISAdmin.ControlPackage.ShutdownMode;
import com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared;
import com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound;

import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.otid_t;
import org.omg.PortableServer.POA;

/**
 * Tie servant for implementations that cannot extend ControlPOA: every operation is forwarded
 * unchanged to _delegate.
 */
public class ControlPOATie extends ControlPOA {

    // The delegate that services the requests.
    private ControlOperations _delegate;
    private POA               _poa;

    // Constructors taking the delegate and, optionally, a POA
    public ControlPOATie( ControlOperations d ) { this._delegate = d; }
    /**
     * A POA given here is what _default_POA returns.
     */
    public ControlPOATie( ControlOperations d, POA p ) { 
        this._delegate = d; this._poa = p; 
    }

    // Get the object that implements the IDL interface...
    public ControlOperations _delegate() { return _delegate; }

    // Set the object that implements the IDL interface...
    public void _delegate(ControlOperations delegate) { 
        // Takes effect for the next request. A null delegate makes every forwarded call throw
        // NullPointerException.
        this._delegate = delegate; 
    }

    // Get the POA of this servant...
    public POA _default_POA() {
       // Without an explicit POA, the Servant's own default applies.
       if ( _poa != null )
           return _poa;
       else
           return super._default_POA();
    }

    // Here are all the requests of this servant...
	public void disable( ShutdownMode mode ) {
	     this._delegate.disable( mode );
	}

	public void enable(  ) {
	     this._delegate.enable(  );
	}

	public Transaction[] listTransactions( boolean completing, int age ) {
	     return this._delegate.listTransactions( completing,  age);
	}

	public DetailedTransaction getTransactionInfo( otid_t trans ) throws NoTransaction{
	     return this._delegate.getTransactionInfo( trans );
	}

	public HeuristicInfo[] listHeuristics(  ) throws FileNotFound{
	     return this._delegate.listHeuristics(  );
	}

	public void forceRollback( otid_t trans ) throws TransactionPrepared,NoTransaction{
	     this._delegate.forceRollback( trans );
	}

	public void stopCompletion( otid_t trans ) throws NoTransaction{
	     this._delegate.stopCompletion( trans );
	}

}
