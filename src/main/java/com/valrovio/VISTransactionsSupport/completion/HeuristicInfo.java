/*
 * Holds a heuristic outcome record as a CORBA struct value: transaction id, name, creator, log
 * time and participants. toString renders every field, and equals compares them in declaration
 * order, stopping at the first mismatch. Both keep a transient per-thread map, created on first
 * use. When the same object is re-entered on the same thread, the map makes the call return early
 * instead of recursing.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class HeuristicInfo implements org.omg.CORBA.portable.IDLEntity {
    
    // instance variables
    public org.omg.CosTransactions.otid_t transactionId;
    /**
     * Only this field starts non-null, as the empty string. The five-argument constructor
     * overwrites it with whatever is passed, null included.
     */
    public String transactionName = "";
    public com.valrovio.VISTransactionsSupport.completion.Originator creator;
    public com.valrovio.VISAdmin.Time logTime;
    public com.valrovio.VISTransactionsSupport.completion.Participant[] participants;
    
    // constructors
    public HeuristicInfo() {}
    
    /**
     * Stores the given references as they are; the participants array is assigned, not copied.
     */
    public HeuristicInfo(org.omg.CosTransactions.otid_t transactionId, String transactionName, com.valrovio.VISTransactionsSupport.completion.Originator creator, com.valrovio.VISAdmin.Time logTime, com.valrovio.VISTransactionsSupport.completion.Participant[] participants) {
        this.transactionId = transactionId;
        this.transactionName = transactionName;
        this.creator = creator;
        this.logTime = logTime;
        this.participants = participants;
    }
    
    // per-thread guard against endless recursion on cyclic structures
    private transient java.util.Hashtable _printMap = null;
    
    public String toString() {
        StringBuffer buffer = new StringBuffer("struct com.valrovio.VISTransactionsSupport.completion.HeuristicInfo {");
        Thread t = Thread.currentThread();
        boolean delete = false;
        // The map is created under synchronized(this). delete means this call made the map, so the
        // per-thread lookup is skipped.
        if(_printMap == null) {
            synchronized(this) {
                if(_printMap == null) {
                    delete = true;
                    _printMap = new java.util.Hashtable();
                }
            }
        }
        // A thread already inside toString for this object gets "..." instead of the fields.
        if(delete || _printMap.get(t) == null) {
            _printMap.put(t, this);
            buffer.append("\n");
            buffer.append("org.omg.CosTransactions.otid_t transactionId=");
            buffer.append(transactionId);
            buffer.append(",\n");
            buffer.append("java.lang.String transactionName=");
            // The name is wrapped in double quotes, so tx1 prints as "tx1", while a null name
            // prints as null.
            buffer.append(transactionName != null ? '"' + transactionName + '"' : null);
            buffer.append(",\n");
            buffer.append("com.valrovio.VISTransactionsSupport.completion.Originator creator=");
            buffer.append(creator);
            buffer.append(",\n");
            buffer.append("com.valrovio.VISAdmin.Time logTime=");
            buffer.append(logTime);
            buffer.append(",\n");
            buffer.append("com.valrovio.VISTransactionsSupport.completion.Participant[] participants=");
            buffer.append("{");
            // Two participants print as {p0,p1}, an empty array as {}, and a null array as {null}.
            if(participants != null) {
                for (int i = 0; i < participants.length; i++) {
                    buffer.append(participants[i]);
                    if(i < participants.length - 1)
                        buffer.append(",");
                }
            }
            else
              buffer.append(participants);
            buffer.append("}");
            buffer.append("\n");
            // Removing the entry lets a later call on this thread print the fields again.
            _printMap.remove(t);
        }
        else
          buffer.append("...");
        buffer.append("}");
        return buffer.toString();
    }
    
    private transient java.util.Hashtable _cmpMap = null;
    
    public boolean equals(Object obj){
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        Thread t = Thread.currentThread();
        Object o;
        boolean delete = false;
        if(_cmpMap == null) {
            synchronized(this) {
                if(_cmpMap == null) {
                    delete = true;
                    _cmpMap = new java.util.Hashtable();
                }
            }
        }
        // While this thread is already comparing this object, a nested call checks only identity
        // against the object recorded for the outer call.
        if(!delete && (o = _cmpMap.get(t)) != null)
            return obj == o;
        boolean result = false;
        if(obj instanceof HeuristicInfo) {
            // The entry is recorded before any field is compared, so recursion through creator,
            // logTime or participants hits the check above.
            _cmpMap.put(t, obj);
            HeuristicInfo that = (HeuristicInfo) obj;
            // Each later field is compared only if all earlier ones matched. A field matches when
            // both references are identical, or both are non-null and equal.
            result = transactionId == that.transactionId || transactionId != null && that.transactionId != null && transactionId.equals(that.transactionId);
            if(result) {
                result = transactionName == that.transactionName || transactionName != null && that.transactionName != null && transactionName.equals(that.transactionName);
                if(result) {
                    result = creator == that.creator || creator != null && that.creator != null && creator.equals(that.creator);
                    if(result) {
                        result = logTime == that.logTime || logTime != null && that.logTime != null && logTime.equals(that.logTime);
                        // Two null participants arrays count as equal. Lengths are compared
                        // before elements.
                        if(result && participants != that.participants && (result = participants != null && that.participants != null && participants.length == that.participants.length)) {
                            for (int i = 0; result && i < participants.length; i++) {
                                result = participants[i] == that.participants[i] || participants[i] != null && that.participants[i] != null && participants[i].equals(that.participants[i]);
                            }
                        }
                    }
                }
            }
            // Removed once the comparison ends, whatever its result, so the next equals call on
            // this thread compares fields again.
            _cmpMap.remove(t);
        }
        return result;
    }
}
