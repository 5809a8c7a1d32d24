/*
 * Carries a numeric range and a list of allowed strings as a data struct whose public fields
 * ConstraintHelper reads and writes directly. toString and equals each keep a lazily created
 * per-instance table keyed by the current thread. When a call re-enters the same object during
 * printing or comparison, it stops early instead of recursing. On a normal return, each method
 * removes the thread's entry.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class Constraint implements org.omg.CORBA.portable.IDLEntity {

  public int minimum;
  public int maximum;
  public String[] enumeratedValues;

  public Constraint() {
  }

  public Constraint(int minimum,int maximum,String[] enumeratedValues) {
    this.minimum = minimum;
    this.maximum = maximum;
    this.enumeratedValues = enumeratedValues;
  }

  private transient java.util.Hashtable _printMap = null;

  public String toString() {
    boolean ins = false;
    StringBuffer s = new StringBuffer("struct com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Constraint {");
    java.lang.Thread thread = java.lang.Thread.currentThread();
    if (_printMap == null) {
      synchronized(this) {
        if (_printMap == null) {
          ins = true;
          _printMap = new java.util.Hashtable();
          }
        }
    }
    // If this thread is already printing this object, the method appends "...}" and returns. The
    // call that just created the table skips this lookup because the table is empty.
    if (!(ins) && (_printMap.get(thread) != null))   {
        s.append("...}");
        return s.toString();
    }
    _printMap.put(thread,this);
    s.append("\n");

    s.append("int minimum=");
    s.append(minimum);
    s.append(",\n");

    s.append("int maximum=");
    s.append(maximum);
    s.append(",\n");

    s.append("java.lang.String[] enumeratedValues=");
    s.append("{");
    if (enumeratedValues != null) {
        for(int i = 0; i  < enumeratedValues.length; i ++) {
               // Non-null elements are quoted and a null element appends the text null, so
               // elements "a" and null print as {"a",null}.
               s.append(enumeratedValues[i] != null ? new StringBuffer().append('"').append(enumeratedValues[i]).append('"').toString() : null);
            if (i < enumeratedValues.length - 1) s.append(",");
        }
    }else {
       // A null array prints as {null}.
       s.append(enumeratedValues);       
    }
    s.append("}");
    s.append("\n");

    _printMap.remove(thread);

    s.append("}");
    return s.toString();
  }

  private transient java.util.Hashtable _cmpMap = null;

  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    boolean ins = false;
    java.lang.Thread thread = java.lang.Thread.currentThread();
    if (_cmpMap == null) {
      synchronized(this) {
        if (_cmpMap == null) {
          ins = true;
          _cmpMap = new java.util.Hashtable();
          }
        }
    }
    // When this thread is already comparing this object, the result is whether obj is the object
    // recorded for that comparison, which ends cycles.
    if (!(ins))   {
      Object _chk = _cmpMap.get(thread);
      if (_chk != null) return (obj == _chk);
    }
    if (obj instanceof Constraint) {
      _cmpMap.put(thread,obj);
      Constraint c = (Constraint)obj;
      boolean _res = true;
      _res = minimum == c.minimum;
      if (_res) _res = maximum == c.maximum;
      // The enumeratedValues arrays match when both are null or have equal lengths. Elements match
      // when both are null or equals agrees.
      if (_res) _res = (enumeratedValues == c.enumeratedValues) || ((enumeratedValues != null) && (c.enumeratedValues != null) && (enumeratedValues.length == c.enumeratedValues.length));
      // The loop runs only while the lengths matched, so indexing c.enumeratedValues stays in
      // range. For example, {"a","b"} against {"a","c"} stops with false at index 1.
      for(int i = 0; _res && (enumeratedValues != null) && (i < enumeratedValues.length); i ++) {
         _res = (enumeratedValues[i] == c.enumeratedValues[i]) || ((enumeratedValues[i] != null) && (c.enumeratedValues[i] != null) && (enumeratedValues[i].equals(c.enumeratedValues[i])));
      }
      _cmpMap.remove(thread);
      return _res;
    }else   {
      return false;
    }
  }
}
