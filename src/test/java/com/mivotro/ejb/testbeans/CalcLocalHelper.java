package com.mivotro.ejb.testbeans;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of the local interface CalcLocal: its repository id and narrow to _CalcLocal_Stub. */
public final class CalcLocalHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.CalcLocal:0000000000000000";
  }

  public static CalcLocal narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof CalcLocal)
      return (CalcLocal) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _CalcLocal_Stub stub = new _CalcLocal_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
