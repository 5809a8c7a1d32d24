package com.mivotro.ejb.testbeans.entity;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of Acct: its repository id and narrow to the client stub _Acct_Stub. */
public final class AcctHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.entity.Acct:0000000000000000";
  }

  public static Acct narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof Acct)
      return (Acct) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _Acct_Stub stub = new _Acct_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
