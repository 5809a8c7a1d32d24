package com.mivotro.ejb.testbeans.entity;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of AcctHome: its repository id and narrow to the client stub _AcctHome_Stub. */
public final class AcctHomeHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.entity.AcctHome:0000000000000000";
  }

  public static AcctHome narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof AcctHome)
      return (AcctHome) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _AcctHome_Stub stub = new _AcctHome_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
