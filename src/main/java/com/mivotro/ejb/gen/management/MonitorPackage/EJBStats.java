/*
 * Holds an array of BeanStateStatistic values as a CORBA struct, with toString and equals that
 * guard against cycles. While walking the elements, each method records the current thread in a
 * per-instance Hashtable and removes it afterwards. If the same instance is entered again on that
 * thread, toString prints "...}" and equals compares only by identity with the current partner, so
 * a graph that refers back to itself ends instead of recursing without limit.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBStats
    implements org.omg.CORBA.portable.IDLEntity
{

    public com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] stateStatistics;
    public EJBStats() {}

    public EJBStats(com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] stateStatistics)
    {
        this.stateStatistics = stateStatistics;
    }

    /**
     * Maps a thread to this instance while toString runs on that thread; created lazily and
     * transient, so it is not serialized with the struct.
     */
    transient private java.util.Hashtable _printMap = null;

    public java.lang.String toString()
    {
        StringBuffer result = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.EJBStats {");
        Thread t = Thread.currentThread();
        boolean _createMap = false;
        // The call that creates the map skips the re-entry check, since a brand-new map cannot
        // hold an entry.
        if (_printMap == null) {
            synchronized(this) {
                if (_printMap == null) {
                    _createMap = true;
                    _printMap = new java.util.Hashtable();
                }
            }
        }

        // An entry for this thread means toString is already running for this object further up
        // the stack, so the output is cut short.
        if (_createMap == false && _printMap.get(t) != null) {
            result.append("...}");
            return result.toString();
        }
        _printMap.put(t,this);

        result.append("\n");
        result.append("com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] stateStatistics=");
        result.append("{");
        if(stateStatistics != null) {
            for (int i = 0; i < stateStatistics.length; i++) {
                result.append(stateStatistics[i]);
                if (i < stateStatistics.length - 1)
                    result.append(",");
            }
        } else {
            // Appends the text "null" when the array itself is absent.
            result.append(stateStatistics);
        }
        result.append("}");
        result.append("\n");
        _printMap.remove(t);
        result.append("}");
        return result.toString();
    }
    /**
     * Maps a thread to the object this instance is being compared with; the entry holds the
     * partner, not this.
     */
    private transient java.util.Hashtable _cmpMap = null;

    public boolean equals(java.lang.Object obj)
    {
        boolean _cmpIsInitial = false;

        if (this == obj)  return true;
        if (obj == null) return false;
        Thread t = Thread.currentThread();
        if (_cmpMap == null) {
            synchronized(this) {
                if (_cmpMap == null) {
                    _cmpIsInitial = true;
                    _cmpMap = new java.util.Hashtable();
                }
            }
        }
        // When this thread is already comparing this instance, the result is true only if obj is
        // that same partner, which stops cyclic comparison.
        if (_cmpIsInitial == false) {
            java.lang.Object a = _cmpMap.get(t);
            if (a != null)
                return (obj == a);
        }
        if (!(obj instanceof EJBStats)) return false;
        _cmpMap.put(t,obj);
        EJBStats tmp = (EJBStats) obj;
        boolean result = true;

        // Arrays match when both are null or the same reference, or when both exist with equal
        // length; elements are then compared with null-safe equals. Example: {a, null} vs {a,
        // null} is true; {a} vs {a, b} fails at the length check.
        result = stateStatistics == tmp.stateStatistics || (stateStatistics != null && tmp.stateStatistics != null && stateStatistics.length == tmp.stateStatistics.length);
        for(int i=0; result && stateStatistics != null && i< stateStatistics.length; i++)
            result = stateStatistics[i]==tmp.stateStatistics[i] || (stateStatistics[i]!=null && tmp.stateStatistics[i]!=null && stateStatistics[i].equals(tmp.stateStatistics[i]));
        _cmpMap.remove(t);
        return result;
    }
}
