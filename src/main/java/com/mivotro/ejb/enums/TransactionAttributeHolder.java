/*
 * Holds one TransactionAttribute for CORBA out and inout parameters; _read, _write and _type all
 * delegate to TransactionAttributeHelper. The no-argument constructor leaves value null, which
 * _write rejects with BAD_PARAM.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransactionAttributeHolder implements Streamable {
  public TransactionAttribute value;
  public TransactionAttributeHolder() {
  }
  public TransactionAttributeHolder(TransactionAttribute  value) {
    this.value = value;
  }
  public void _read(InputStream is) {
    value = TransactionAttributeHelper.read(is);
  }
  public void _write(OutputStream os) {
    TransactionAttributeHelper.write(os, value);
  }
  public TypeCode _type() {
    return TransactionAttributeHelper.type();
  }
}
