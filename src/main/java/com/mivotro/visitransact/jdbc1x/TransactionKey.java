/*
 * Identifies a connection by transaction id, database URL, and the "user" and "password" entries
 * of the connect properties. hashCode uses only the tid bytes and caches its result, while equals
 * compares all four parts. As a result, keys for one transaction with different URLs or users
 * share a hash value but stay unequal.
 */
package com.mivotro.visitransact.jdbc1x;

import java.util.Properties;

import org.omg.CosTransactions.otid_t;

class TransactionKey {
  private otid_t    _tid;             // The transaction identifier.
  private String    _url;             // The database URL.
  private String    _user;            // The user.
  private String    _pwd;             // The password.
  private int       _hashCode  = 0;   // The hashcode.
  private boolean   _hashSet   = false;

  private static final int HASH_BASE = 3001;

  public TransactionKey(otid_t tid, String url, Properties connectProperties) {
    _url = url;
    if (connectProperties != null) {
      _user = connectProperties.getProperty("user");
      _pwd  = connectProperties.getProperty("password");
    }
    _tid =  tid;
  }
  public int hashCode() {
     if (_hashSet)
       return _hashCode;
  

    int tidLength = _tid.tid.length;   // The length of the transaction identifier.

    int idx;
    int tempHash = _hashCode;

    for (idx = 0; idx < tidLength; idx++)
     {
      // Rotates the running hash left by 8 bits, then adds the signed byte; for tid bytes {1, 2}
      // the value goes from 0 to 1, then to 256 + 2 = 258.
      tempHash = (tempHash << 8) & -0x100 | (tempHash >> 24) & 0x000000ff;
      tempHash += _tid.tid[idx];
     }

    _hashCode = tempHash;
    _hashSet = true;
    return _hashCode;
  }
  public boolean equals(Object obj) {
    if (obj instanceof TransactionKey) {
      TransactionKey objKey = (TransactionKey)obj;
      String user = objKey._user;
      String pwd = objKey._pwd;
      boolean pwdAndUserEquality;
      // Null-aware match: the user and the password must each be null on both keys or be equal.
      if (user != null) {
        if (pwd != null)
           pwdAndUserEquality = user.equals(_user) && pwd.equals(_pwd);
        else
           pwdAndUserEquality = user.equals(_user) && pwd == _pwd;
      }
      else {
          if (pwd != null)
            pwdAndUserEquality = false;
          else
            pwdAndUserEquality = _user == null && _pwd == null;
      }
      return _url.equals(objKey._url) && pwdAndUserEquality && TransactionVerifier.compareTids(_tid, objKey._tid);
    }
    return false;
  }
}
