/*
 * Holds one transaction's record as a plain data struct: an otid_t identifier, two names, an
 * originator, three Time stamps, a CosTransactions status and a count of completion attempts.
 * TransactionHelper streams these fields in declaration order, and TransactionsHelper does the
 * same for arrays of them. toString and equals each keep a per-instance map keyed by the calling
 * thread, so a field whose own toString or equals leads back to this same object stops there
 * instead of recursing without end.
 */
package com.valrovio.VISTransactionsSupport.completion;

import com.valrovio.VISAdmin.Time;

import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.otid_t;

public final class Transaction
    implements IDLEntity
{
    public otid_t transactionId;
    /**
     * name and debugName start as empty strings, not null, so an instance made with the
     * no-argument constructor prints them quoted; the other reference fields start null.
     */
    public String name = "";
    public String debugName = "";
    public Originator creator;
    public Time beginTime;
    public Time completionStartTime;
    public Time currentTime;
    public Status status;
    /**
     * Held as a Java int but streamed as an IDL unsigned long, so counts above Integer.MAX_VALUE
     * read back as negative values.
     */
    public int completionAttempts;

    public Transaction()
    {
    }

    public Transaction(otid_t transactionId, String name, String debugName, Originator creator, Time beginTime, Time completionStartTime, Time currentTime, 
            Status status, int completionAttempts)
    {
        this.transactionId = transactionId;
        this.name = name;
        this.debugName = debugName;
        this.creator = creator;
        this.beginTime = beginTime;
        this.completionStartTime = completionStartTime;
        this.currentTime = currentTime;
        this.status = status;
        this.completionAttempts = completionAttempts;
    }

    /**
     * Maps each thread currently inside toString on this instance to this object; transient so it
     * is not serialized with the data.
     */
    private transient Hashtable _printMap;

    public String toString()
    {
        StringBuffer printrep = new StringBuffer("struct com.valrovio.VISTransactionsSupport.completion.Transaction {");
        Thread currentThread = Thread.currentThread();
        boolean _initializingMap = false;

        // The map is created lazily under a lock on this object and checked again inside the lock
        // so two threads cannot each install a fresh map; the thread that creates it skips the
        // re-entry test because the new map is empty.
        if(_printMap == null)
            synchronized(this)
            {
                if(_printMap == null)
                {
                    _initializingMap = true;
                    _printMap = new Hashtable();
                }
            }

        // A nested toString on the same thread that reaches this instance again yields the stub
        // "struct ...Transaction {...}" instead of recursing.
        if(!_initializingMap && _printMap.get(currentThread) != null)
        {
            printrep.append("...}");
            return printrep.toString();
        }

        _printMap.put(currentThread, this);
        printrep.append("\n");
        printrep.append("org.omg.CosTransactions.otid_t transactionId=" + transactionId);
        printrep.append(",\n");
        printrep.append("java.lang.String name=" + (name != null ? "\"" + name + "\"" : null));
        printrep.append(",\n");
        printrep.append("java.lang.String debugName=" + (debugName != null ? "\"" + debugName + "\"" : null));
        printrep.append(",\n");
        printrep.append("com.valrovio.VISTransactionsSupport.completion.Originator creator=" + creator);
        printrep.append(",\n");
        printrep.append("com.valrovio.VISAdmin.Time beginTime=" + beginTime);
        printrep.append(",\n");
        printrep.append("com.valrovio.VISAdmin.Time completionStartTime=" + completionStartTime);
        printrep.append(",\n");
        printrep.append("com.valrovio.VISAdmin.Time currentTime=" + currentTime);
        printrep.append(",\n");
        printrep.append("org.omg.CosTransactions.Status status=" + status);
        printrep.append(",\n");
        printrep.append("int completionAttempts=" + completionAttempts);
        printrep.append("\n");
        // Removing the entry lets later calls from this thread print the full contents again.
        _printMap.remove(currentThread);
        printrep.append("}");
        return printrep.toString();
    }

    /**
     * Records, per thread, the object this instance is currently being compared against.
     */
    private transient Hashtable _cmpMap;

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;

        Thread currentThread = Thread.currentThread();
        boolean lcl_initializingMap = false;
        if(_cmpMap == null)
            synchronized(this)
            {
                if(_cmpMap == null)
                {
                    lcl_initializingMap = true;
                    _cmpMap = new Hashtable();
                }
            }

        if(!lcl_initializingMap)
        {
            // If this thread is already comparing this instance, the re-entrant call is answered
            // by identity against the recorded object, which breaks cycles between values that
            // refer to each other.
            Object obj2 = _cmpMap.get(currentThread);
            if(obj2 != null)
                return obj == obj2;
        }

        if(obj instanceof Transaction)
        {
            _cmpMap.put(currentThread, obj);

            Transaction other = (Transaction)obj;
            boolean lcl_eqRet = true;

            // Each reference field counts as equal when both sides are the same reference,
            // including both null, or both are non-null and equals agrees; a single null side
            // makes it unequal, and the first mismatch skips the remaining fields.
            lcl_eqRet = transactionId == other.transactionId || transactionId != null && other.transactionId != null && transactionId.equals(other.transactionId);
            if(lcl_eqRet)
                lcl_eqRet = name == other.name || name != null && other.name != null && name.equals(other.name);
            if(lcl_eqRet)
                lcl_eqRet = debugName == other.debugName || debugName != null && other.debugName != null && debugName.equals(other.debugName);
            if(lcl_eqRet)
                lcl_eqRet = creator == other.creator || creator != null && other.creator != null && creator.equals(other.creator);
            if(lcl_eqRet)
                lcl_eqRet = beginTime == other.beginTime || beginTime != null && other.beginTime != null && beginTime.equals(other.beginTime);
            if(lcl_eqRet)
                lcl_eqRet = completionStartTime == other.completionStartTime || completionStartTime != null && other.completionStartTime != null && completionStartTime.equals(other.completionStartTime);
            if(lcl_eqRet)
                lcl_eqRet = currentTime == other.currentTime || currentTime != null && other.currentTime != null && currentTime.equals(other.currentTime);
            if(lcl_eqRet)
                lcl_eqRet = status == other.status || status != null && other.status != null && status.equals(other.status);
            if(lcl_eqRet)
                lcl_eqRet = completionAttempts == other.completionAttempts;
            _cmpMap.remove(currentThread);
            return lcl_eqRet;
        }
        return false;
    }
}
