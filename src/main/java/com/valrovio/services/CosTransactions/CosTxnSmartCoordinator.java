package com.valrovio.services.CosTransactions;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.vbroker.orb.ORB;

import org.omg.CosTransactions.CoordinatorHelper;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions._CoordinatorStub;
import org.omg.CosTransactions.otid_t;

/**
 * Coordinator stub that answers from a locally cached propagation context where it can. The
 * context, otid and transaction name are each fetched once and then reused. Only flat transactions
 * are supported.
 */
public class CosTxnSmartCoordinator
    extends _CoordinatorStub
{
    private PropagationContext _txn_context = null;
    private otid_t _otid = null;
    private ORB _orb = null;
    private String _transaction_name = null;

    // This is a substitute call for get_txcontext
    private PropagationContext _getTxnContext()
        throws Unavailable
    {
        // Let's first ask the transaction Current that is installed
        TSCurrentManager c = null;
        try {
            // BAD_PARAM here means no transaction Current is installed.
            c = (TSCurrentManager)TxUtils.getVisTransactionCurrent();
        } catch (org.omg.CORBA.BAD_PARAM bpe) {
             if (Global.otsDebug)
                 System.err.println("TransactionCurrent not installed, getting TxnContext remotely from OTS");
             return super.get_txcontext();
        }

        // At this point, we must assume that the calling thread is the invoking thread
        CurrentImpl curr = c.getThreadCurrent();
        
        // Does the current curr. have the transaction context available? Then return it
        if (curr._doesTxnContextExists())
        {
          if (Global.otsDebug)
            System.err.println("Getting TxnContext from Current");

          // Reusing the thread's context avoids the remote get_txcontext call.
          return curr._getTxnContext();
        }
        else
        {
          // Does not have, so we will query the OTS directly
          // This will be a remote call
          if (Global.otsDebug)
            System.err.println("Getting TxnContext remotely from OTS");

          return super.get_txcontext();
        }

    }

    // This hash function yields a hash value that is a XOR of the tid array
    // taken as 4-byte big-endian words.
    private int _hash_txn_val()
    {
        // Requires _otid to be set and the tid length to be a multiple of four, since each pass
        // reads four bytes. Example: tid 01 02 03 04 FF 00 00 00 gives the words 0x01020304 and
        // 0xFF000000, and their XOR is 0xFE020304.
        int hashval = 0x00000000;
        int u_chararrval_u_intval = 0x00000000;
        final int dataLen  = _otid.tid.length;
        int i = 0, n = dataLen;
        while (n > 0)
        {
            u_chararrval_u_intval = 0x00000000;
            for (int j = 0; j < 4; j++)
            {
                long s = (long)_otid.tid[i++];
                // The byte needs to be treated as unsigned,
                // so mask it with xFF.
                int rawVal = (int)s;
                int temp = rawVal & 0xff;
                u_chararrval_u_intval = 
                         (u_chararrval_u_intval << 8) | temp;
             }
             hashval ^= u_chararrval_u_intval;

             n -= 4;
        }

        if (Global.otsDebug)
          System.err.println("Computed hashval is - "+hashval+", Actual Value is"+super.hash_transaction());
        return hashval;
    }

    private boolean _compareOtids(otid_t other)
    {
        // Checking lengths first keeps the loop within both arrays.
        if (this._otid.tid.length != other.tid.length)
          return false;

        for (int i = this._otid.tid.length - 1; i >= 0; i--)
        {
          if (this._otid.tid[i] != other.tid[i])
            return false;
        }

        if (Global.otsDebug)
          System.err.println("_compareOtids returned TRUE");

        return true;
    }

    public CosTxnSmartCoordinator() 
    { 
        _orb = TSCurrentManager.getTheOrb();
        if(_orb == null) {
            System.err.println("********* ORB is null ************");
	}
    }

    public boolean _txnContextPresentLocally()
    {
        if (_txn_context == null)
          return false;
        else
          return true;
    }

    public otid_t _getOtid()
    {
        // Requires _txn_context to be set whenever _otid is still null.
        if (_otid == null)
          _otid = _txn_context.current.otid;
        return _otid;
    }

    public boolean is_same_transaction(org.omg.CosTransactions.Coordinator other)
    {
      CosTxnSmartCoordinator otherCtor;
      try
      {
        // The cast requires the narrowed object to be this class, because the otid comparison
        // below reads its cached fields.
        otherCtor =(CosTxnSmartCoordinator)CoordinatorHelper.narrow(other);
      }
      catch (org.omg.CORBA.BAD_PARAM e)
      {
        if (Global.otsDebug)
          System.err.println("This should never happen! Coordinator could not be cast.");
        otherCtor = null;
      }

      // The OTS is asked only when neither side has a cached context. Otherwise hash_transaction
      // fetches whatever context is still missing.
      if ( (!this._txnContextPresentLocally()) && (!otherCtor._txnContextPresentLocally()))
      {
        if (Global.otsDebug)
          System.err.println("Calling is_same_transaction Remotely");
        // This is a remote call since neither has the txn context yet
        return super.is_same_transaction(other);
      }

      // Compare the hash values first
      if (this.hash_transaction() != other.hash_transaction())
      {
        // Unequal hashes prove the transactions differ. Equal hashes can collide, so the otids are
        // then compared in full.
        if (Global.otsDebug)
          System.err.println("Hash Values of the two transactions do not match.");
        return false;
      }
      else
      {
          // Otherwise, at this point, we know that both
          // the _otid's will be already set. So let's 
          // compare.
          return _compareOtids(otherCtor._getOtid());
      }
    }

    /**
     * With no nesting, a transaction's only relative is itself, so this reduces to identity.
     */
    public boolean is_related_transaction(org.omg.CosTransactions.Coordinator other)
    {
        // CAVEAT: No nested transaction model. Only flat transactions!!!
        return this.is_same_transaction(other);
    }

    public boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator other)
    {
        // CAVEAT: No nested transaction model. Only flat transactions!!!
        return this.is_same_transaction(other);
    }

    public boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator other)
    {
        // CAVEAT: No nested transaction model. Only flat transactions!!!
        return this.is_same_transaction(other);
    }

    public boolean is_top_level_transaction()
    {
        // CAVEAT: No nested transaction model. Only flat transactions!!!
        return true;
    }

    public int hash_transaction()
    {
        // The first call fills _otid, fetching the context if needed. Later calls hash the cached
        // otid without any remote call.
        if (this._otid == null)
        {
          // If the txn contexts' not preset at this point of time, let's grab it
          if (this._txn_context == null)
          {
            // On Unavailable, 0 is returned and nothing is cached, so the next call retries the
            // fetch.
            try
            {
              if (Global.otsDebug)
                System.err.println("REMOTE CALL TO get_txcontext FROM hash_transaction");
              this._txn_context = this._getTxnContext();
            }
            catch (org.omg.CosTransactions.Unavailable u)
            {
                // OK, this is weird, we need to return something!
                return 0;
            }
          }

          this._otid = this._txn_context.current.otid;
        }

        return _hash_txn_val();
    }

    public int hash_top_level_tran()
    {
        // CAVEAT: No nested transaction model. Only flat transactions!!!
        return this.hash_transaction();
    }

    public void register_subtran_aware(org.omg.CosTransactions.SubtransactionAwareResource r)
        throws org.omg.CosTransactions.NotSubtransaction,
               org.omg.CosTransactions.Inactive
    {
        // CAVEAT: No nested transaction model. Only flat transactions!!!
        throw new org.omg.CosTransactions.NotSubtransaction();
    }

    public String get_transaction_name()
    {
        // Fetched remotely once. A null result is not cached and would be fetched again.
        if (_transaction_name == null)
          _transaction_name = super.get_transaction_name();
        return _transaction_name;
    }

    public org.omg.CosTransactions.Control create_subtransaction()
        throws org.omg.CosTransactions.Inactive,
               org.omg.CosTransactions.SubtransactionsUnavailable
    {
        // CAVEAT: No nested transaction model. Only flat transactions!!!
        throw new org.omg.CosTransactions.SubtransactionsUnavailable();
    }

    public org.omg.CosTransactions.PropagationContext get_txcontext()
        throws org.omg.CosTransactions.Unavailable
    {
        // The cached field itself is returned, so every caller shares the same context object.
        if (this._txn_context != null)
        {
                 if (Global.otsDebug) System.out.println("Returning the cached copy");
          return this._txn_context;
        }
        else
        {
          // OK, the _txn_context is not cached yet. Let's go grab one.
          this._txn_context = this._getTxnContext();
          return this._txn_context;
        }
    }
}
