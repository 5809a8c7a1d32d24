package com.mivotro.ejb.testbeans;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of Calc: its repository id and narrow to the client stub _Calc_Stub. */
public final class CalcHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.Calc:0000000000000000";
  }

  public static Calc narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof Calc)
      return (Calc) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _Calc_Stub stub = new _Calc_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
