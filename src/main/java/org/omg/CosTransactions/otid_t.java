/*
 * Holds a transaction identifier as a format number, a branch-qualifier length and identifier
 * bytes, and gives it a readable toString and a field-wise equals. Each of the two methods guards
 * itself with a per-thread table that is made when first needed, so that re-entering the same
 * object on the same thread ends the recursion.
 */
package org.omg.CosTransactions;

import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;

public final class otid_t implements IDLEntity{
  public int formatID;
  public int bqual_length;
  public byte tid[];

  public otid_t () { }

  public otid_t (int formatID, int bqual_length, byte[] tid) {
    this.formatID = formatID;
    this.bqual_length = bqual_length;
    this.tid = tid;
  }

  /**
   * An entry for a thread means this object's toString is already running on that thread, so a
   * nested call prints just "...}".
   */
  private transient Hashtable _printMap=null;

  public java.lang.String  toString(){
    StringBuffer sb = new StringBuffer("struct org.omg.CosTransactions.otid_t {");
    Thread current = Thread.currentThread();
    boolean done=false;
    if (_printMap==null) {
      synchronized (this) {
        if(_printMap == null){
          done=true;
          _printMap=new Hashtable();
         }
      }
    }
    if((!done) && (_printMap.get(current)!=null)) {
      sb.append("...}");
      return sb.toString();
    }
    _printMap.put(current,this);
    sb.append("\n");
    sb.append("int formatID=");
    sb.append(formatID);
    sb.append(",\n");
    sb.append("int bqual_length=");
    sb.append(bqual_length);
    sb.append(",\n");
    sb.append("byte[] tid=");
    sb.append("{");
    // Bytes print as signed decimals, so {1,-1} prints as "{1,-1}"; a null array prints as {null}.
    if (tid!=null) {
      for(int i=0;i<tid.length;i++) {
        sb.append(tid[i]);
        if(i<tid.length-1) {
          sb.append(",");
        }
      }
    } else {
      sb.append(tid);
    }
    sb.append("}");
    sb.append("\n");    
    _printMap.remove(current);
    sb.append("}");
    return sb.toString();
  }

  /**
   * While a comparison runs, holds the other object under the current thread; a nested equals on
   * that thread then only tests identity with it.
   */
  private transient Hashtable _cmpMap=null;

  /** compare this with another object. take into account
      that we might appear recursively within the other object */
  public boolean equals(Object obj){
    if(this ==  obj) return true;
    if(obj==null) return false;
    Thread current = Thread.currentThread();
    boolean done=false;
    if (_cmpMap==null){
      synchronized (this) {
        if (_cmpMap==null){
          done=true;
          _cmpMap = new Hashtable();
        }
      }
    }
    if(!done) {
      Object cmpObj = _cmpMap.get(current);
      if(cmpObj!=null) return obj==cmpObj;
    }
    if (obj instanceof org.omg.CosTransactions.otid_t) {
      _cmpMap.put(current,obj);
      org.omg.CosTransactions.otid_t other =(org.omg.CosTransactions.otid_t )obj;
      boolean eq=true;
      eq = (eq && (formatID==other.formatID));
      eq = (eq && (bqual_length==other.bqual_length));
      if (eq) {
        // Null arrays match only each other. Otherwise the lengths must agree before the byte
        // loop, which stops at the first mismatch: {1,2} against {1,3} ends false at index 1.
        eq = (tid==null || other.tid==null) ? (tid==other.tid) : (tid.length==other.tid.length);
        if(eq && tid!=null) {
          for(int i=0; eq && (i<tid.length); i++) {
            eq = (eq && (tid[i]==other.tid[i]));
          }
        }
      }
      _cmpMap.remove(current);
      return eq;
    }
    else return false;
  }

}
