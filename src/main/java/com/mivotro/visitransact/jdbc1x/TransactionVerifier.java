package com.mivotro.visitransact.jdbc1x;

import com.valrovio.VISTransactions.Current;
import com.valrovio.VISTransactions.CurrentOperations;

import java.sql.SQLException;

import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.otid_t;

/**
 *
 * This class checks that database connections are used within the transaction
 * they belong to.
 *
 */

public class TransactionVerifier {
  private static Current           _current      = null;               // Used for checking transaction context.
  /**
   * Boolean parsing makes this true only for "true" in any case. Absent or other values leave the
   * check off.
   */
  private static boolean ITSTransaction = new Boolean(System.getProperties().getProperty("TransactionCheck")).booleanValue();


  private TransactionVerifier() {
  }



  /**
   * Set the current context
   * @param current
   */

  static public void setCurrent(Current current) {
    _current = current;
  }



  /**
   *
   * Raise a JDBC SQLException if the transaction of the database connection
   * does not match the current transaction, or there is no current transaction.
   *
   * @param  dbTid Transaction identifier of the database connection to be verified.
   */

  static public void transactionCheck (otid_t dbTid) throws SQLException {
    otid_t   tid = null;        // The associated transaction identifier.

    if( ITSTransaction == false)
      return;

    // Checks only inside a global transaction, or when there is no local transaction.
    if (ITSTransaction == true && (ConnectionManager.getInstance().isITSGlobalTransaction() || ( (CurrentOperations)_current).get_status_localtx() == Status.StatusNoTransaction)) {
       try {
          // Having no current transaction is reported as ITS-7008 rather than passing unchecked.
          tid = ((CurrentOperations)_current).get_otid();
       }
       catch( NoTransaction noTx1 ) {
          throw new SQLException ("ITS-7008: There is no associated ITS transaction", "", 7008);
       }
       catch( Unavailable ua1 ) {
           throw new SQLException ("ITS-7002: The Transaction Service restricts availablity of some of its objects", "", 7002);
       }
       if( !compareTids(dbTid, tid) )
          throw new SQLException ("ITS-7003: Object doesn't belong to this transaction", "", 7003);
    }
  }


  /**
   * Both tids must be non-null. A length mismatch fails fast before any bytes are compared.
   */
  public static boolean compareTids(otid_t tid1, otid_t tid2) {
    if( tid1.tid.length != tid2.tid.length )
       return false;

    for (int idx = tid1.tid.length - 1; idx >= 0; idx--) 
       if( tid1.tid[idx] != tid2.tid[idx] )
             return false;
    return true;
  }
}
