/*
 * Identifies a transactional connection by its transaction id plus user, password and isolation
 * level. Unless the EJBDoTidDiffs property is set, a key built with a tid captures a cookie from
 * TxUtils, and hashCode and equals use that cookie instead of the raw tid bytes. A counter records
 * associations, and canDisassociate is true only when it is at zero. getFreeKey caches a tid-less
 * twin that carries the same properties.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.j2ee.utils.TxUtils;

import org.omg.CosTransactions.otid_t;

public class TransactionKey extends GenericKey {
    /**
     * Read once at class load; when the property is set, keys take no cookie and are compared by
     * tid.
     */
    private static boolean _doTidDiffs = (System.getProperty("EJBDoTidDiffs") != null);

    private String _user;
    private String _pwd;
    private int _isolationLevel = -1;
    private TransactionKey _freeKey;

    private GenericKey _txCookie;
    private int _counter;


    public TransactionKey(otid_t tid, String user, String pwd, int iso) {
	super(tid);

	_user           = user;
	_pwd            = pwd;
	_isolationLevel = iso;

	if (!_doTidDiffs && tid != null) {
	    try {
		_txCookie = TxUtils.getCurrentGenericKey();
	    }
	    catch(Exception e) {
		// A failed lookup leaves the key to be compared by tid.
		_txCookie = null;
	    }
	}
    }

    public void incrementAssociationCount() {
	_counter++;
    }
    
    public void decrementAssociationCount() {
	_counter--;
    }

    public boolean canDisassociate() {
	return ( _counter == 0 );
    }

    public boolean alreadyAssociated() {
	return ( _counter > 0 );
    }

    public String user() {
        return _user;
    }

    public String pwd() {
	return _pwd;
    }

    public int isolationLevel() {
	return _isolationLevel;
    }

    public GenericKey getFreeKey() {
	if (_freeKey == null) {
	    // With a null tid no cookie is taken, so this key's hash comes from the user, password and
	    // isolation text.
	    _freeKey = new TransactionKey(null, _user, _pwd, _isolationLevel);
	}
	return _freeKey;	
    }

    public boolean hasProperties() {
	// The password is not checked, so a key with only a password has no properties.
	if ( (_user == null) && (_isolationLevel == -1) )
	    return false;

	return true;	
    }

    public final int hashCode() {

	if (!_hashSet) {

	    if (_txCookie != null) {
		_hashCode = _txCookie.hashCode();
	    }
	    else if (_tid == null || _tid.tid.length == 0) {
		_hashCode= ((new StringBuffer().append(_user).append(_pwd).append(_isolationLevel).append("")).toString()).hashCode();
	    }
	    else {
		for (int i=0;i<_tid.tid.length;i++) {
		    // Rotates the hash left 8 bits, then adds each signed tid byte: bytes {1, 2} give 1,
		    // then 256 + 2 = 258.
		    _hashCode = ((_hashCode<<8) & 0xffffff00) | ((_hashCode>>24) & 0xff);
		    _hashCode += (int)_tid.tid[i];
		}
	    }
	    _hashSet = true;
        }
	return _hashCode;
    }

    public final boolean equals(Object o) {
	if (o == null) {
	    return false;
	}
	if (o == this) {
	    return true;
	}
	try {
	    TransactionKey oa = (TransactionKey)o;

	    String           oUser = oa._user;
	    String            oPwd = oa._pwd;
	    int      oIsolationLevel  = oa._isolationLevel;

	    boolean          UPMatch; // user/password match
	    if (oUser != null) {
		if (oPwd != null) {
		    UPMatch = (oUser.equals(_user) && oPwd.equals(_pwd));
		} else {
		    // oPwd is null here, so this key's password must be null too.
		    UPMatch = (oUser.equals(_user) && oPwd==_pwd);
		}
	    } else { // no user specified
	        if (oPwd != null) { // both user and password need to be specified
		    UPMatch = false;
	        } else {
		    // When the other key gives neither user nor password, any user and password on this
		    // key match.
		    UPMatch = true;
		}
	    }

	    boolean attributesMatch = _isolationLevel == oIsolationLevel &&
		                      UPMatch;

	    // Compare cookies if both not null and well defined.
	    if (_txCookie != null && oa._txCookie != null) {
		return attributesMatch && _txCookie.equals(oa._txCookie);
	    }
	    // Compare tids if cookies not well defined.
	    else {
		return attributesMatch && GenericKey.compareTids(_tid, oa._tid);
	    }

	}
	catch(ClassCastException ce) {
	    return false;
	}
    }

    public String toString() {
	return ("TransactionKey: [  user = "     + _user 
	                      + " ,isolationLevel = " + _isolationLevel
	                      + " ,txCookie = "    + _txCookie
	                      + " ,tid = "        + _tid
			      + "  ]" );
    }
}
