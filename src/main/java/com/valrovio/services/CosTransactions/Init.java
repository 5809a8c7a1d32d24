/*
 * Offers one service name, TransactionCurrent, and hands out a TSCurrentManager for it. init
 * stores the ORB, prepares the TSNotifier and builds and initializes the manager. resolve builds
 * an uninitialized manager if init never ran.
 */
package com.valrovio.services.CosTransactions;

import java.util.Properties;

import org.omg.CORBA.ORB;

public class Init {

    private String[] _services = {"TransactionCurrent"};
    private ORB _orb;
    private TSCurrentManager _currentManager;

    ORB
    orb() {
	return _orb;
    }

    public
    Init() {
    }
    
    public void
    init( ORB orb, Properties p ) {
	_orb = orb;
	// The cast requires the ORB passed in to be the vendor ORB subtype.
	TSNotifier.getInstance((com.mivotro.vbroker.orb.ORB)orb);
	_currentManager = new TSCurrentManager();
	_currentManager.initialize(orb);
    }

    public String[]
    list_services() {
	return _services;
    }

    public org.omg.CORBA.Object
    resolve( String id ) {
	if (id.equals(_services[0])) {
	    if (_currentManager == null) {
		_currentManager = new TSCurrentManager();
	    }
	    return _currentManager;
	}
	// Any other service id yields null.
	return null;
    }
}
