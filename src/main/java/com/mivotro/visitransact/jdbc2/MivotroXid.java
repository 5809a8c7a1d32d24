/*
 * Holds an XA transaction identifier as a format id plus global transaction id and branch
 * qualifier byte arrays, with setters for the format id and branch qualifier and a readable
 * toString.
 */
package com.mivotro.visitransact.jdbc2;

import java.io.Serializable;

import javax.transaction.xa.Xid;

public class MivotroXid implements Xid, Serializable {
  private int formatId;
  private byte[] globalTransactionId;
  private byte[] branchQualifier;

  public MivotroXid(int formatId, byte[] globalTransactionId, byte[] branchQualifier ) {
     this.formatId = formatId;
     // The arrays are stored and later returned as passed, not copied, so a caller changing an
     // array changes this Xid.
     this.globalTransactionId = globalTransactionId;
     this.branchQualifier = branchQualifier;
  }

  public int getFormatId() { return formatId; }
    
  public byte[] getGlobalTransactionId() {
    return globalTransactionId;
  }

  public byte[] getBranchQualifier() {
    return branchQualifier;
  }

  public void setBranchQualifier(byte[] x) {
    branchQualifier = x;
  }
  public void setFormatId(int x) {
    formatId = x;
  }

  public String toString() {
    // Bytes print as signed decimals; formatId 1, global id {5,6} and a null branch qualifier give
    // XID[ {formatId = 1}, {globalTransactionId(length = 2)(contents=  5 6)} ,
    // branchQualifierNULL)}.
    StringBuffer out = new StringBuffer("XID[ {formatId = " + formatId + "}, {globalTransactionId");
    if (null != globalTransactionId ) {
      out.append("(length = " + globalTransactionId.length + ")(contents= " );
      for (int i=0; i < globalTransactionId.length; i++) {
        out.append(" " + globalTransactionId[i]);
      }
    } else
      out.append("NULL");
    out.append(")} , branchQualifier");
    if( null != branchQualifier ) {
      out.append("(length = " + branchQualifier.length + ")(contents= " );
      for (int i=0; i < branchQualifier.length; i++) {
         out.append(" " + branchQualifier[i]);
      }
    } else
      out.append("NULL");
    out.append(")}");
    return out.toString();
  }
}
