/*
 * Holds one transaction's basic record together with its participant list, as a CORBA struct
 * value. toString and equals each keep a transient per-thread map, created on first use. When a
 * call re-enters the same object on the same thread, as it can with a cyclic structure, the map
 * makes it return early instead of recursing forever.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class DetailedTransaction implements org.omg.CORBA.portable.IDLEntity {
    
    // instance variables
    public Transaction basic;
    public Participant[] participants;
    
    // constructors
    public DetailedTransaction() {}
    
    public DetailedTransaction(Transaction basic, Participant[] participants) {
        this.basic = basic;
        this.participants = participants;
    }
    
    // per-thread guard against endless recursion on cyclic structures
    private transient java.util.Hashtable _printMap = null;
    
    public String toString() {
        StringBuffer buffer = new StringBuffer("struct com.valrovio.VISTransactionsSupport.completion.DetailedTransaction {");
        Thread t = Thread.currentThread();
        boolean delete = false;
        // The map is created under synchronized(this). delete marks that this call made the map,
        // so it can hold no entry yet and the lookup is skipped.
        if(_printMap == null) {
            synchronized(this) {
                if(_printMap == null) {
                    delete = true;
                    _printMap = new java.util.Hashtable();
                }
            }
        }
        // A thread already printing this object gets "..." in place of the fields. The entry is
        // removed once the fields are printed, so later calls print in full.
        if(delete || _printMap.get(t) == null) {
            _printMap.put(t, this);
            buffer.append("\n");
            buffer.append("com.valrovio.VISTransactionsSupport.completion.Transaction basic=");
            buffer.append(basic);
            buffer.append(",\n");
            buffer.append("com.valrovio.VISTransactionsSupport.completion.Participant[] participants=");
            buffer.append("{");
            // Participants print as {p0,p1} for two elements, {} for an empty array and {null} for
            // a null array.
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
        // When this thread re-enters during a comparison, the result is only whether obj is the
        // very object the outer call is comparing against; fields are not compared again.
        if(!delete && (o = _cmpMap.get(t)) != null)
            return obj == o;
        boolean result = false;
        if(obj instanceof DetailedTransaction) {
            // The entry is recorded before any field is compared, so recursion through basic or
            // participants hits the check above.
            _cmpMap.put(t, obj);
            DetailedTransaction that = (DetailedTransaction) obj;
            // basic matches when both references are identical, or both are non-null and equal.
            result = basic == that.basic || basic != null && that.basic != null && basic.equals(that.basic);
            // Two null participants arrays count as equal. Lengths are compared first, and the
            // loop stops at the first unequal element.
            if(result && participants != that.participants && (result = participants != null && that.participants != null && participants.length == that.participants.length)) {
                for (int i = 0; result && i < participants.length; i++) {
                    result = participants[i] == that.participants[i] || participants[i] != null && that.participants[i] != null && participants[i].equals(that.participants[i]);
                }
            }
            // Removed once the comparison ends, whatever its result, so the next equals call on
            // this thread compares fields again.
            _cmpMap.remove(t);
        }
        return result;
    }
}
