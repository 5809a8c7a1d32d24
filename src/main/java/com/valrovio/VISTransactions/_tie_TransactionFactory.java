/*
 * Tie-style servant for the extended transaction factory: it takes its skeleton from
 * _TransactionFactoryImplBase and forwards every operation unchanged to a
 * TransactionFactoryOperations delegate given at construction.
 */
package com.valrovio.VISTransactions;

public class _tie_TransactionFactory extends _TransactionFactoryImplBase {
	/**
	 * Set only by the constructors; null is not checked until the first forwarded call.
	 */
	private com.valrovio.VISTransactions.TransactionFactoryOperations _delegate;
	
	public _tie_TransactionFactory( com.valrovio.VISTransactions.TransactionFactoryOperations delegate, String name ) {
		super( name );
		_delegate = delegate;
	}
	
	public _tie_TransactionFactory( com.valrovio.VISTransactions.TransactionFactoryOperations delegate ) {
		_delegate = delegate;
	}
	
	public com.valrovio.VISTransactions.TransactionFactoryOperations _delegate() {
		return _delegate;
	}
	
	public org.omg.CosTransactions.Control create(int p1) {
		return _delegate.create(p1);
	}

	public org.omg.CosTransactions.Control recreate(org.omg.CosTransactions.PropagationContext p1) {
		return _delegate.recreate(p1);
	}

	public org.omg.CosTransactions.Control create_with_name(int p1,java.lang.String p2) {
		return _delegate.create_with_name(p1,p2);
	}

	public int up_since() {
		return _delegate.up_since();
	}

}
