package com.mivotro.ejb.testbeans;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of CalcHome: its repository id and narrow to the client stub _CalcHome_Stub. */
public final class CalcHomeHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.CalcHome:0000000000000000";
  }

  public static CalcHome narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof CalcHome)
      return (CalcHome) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _CalcHome_Stub stub = new _CalcHome_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
