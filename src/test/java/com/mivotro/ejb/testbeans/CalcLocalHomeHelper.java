package com.mivotro.ejb.testbeans;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of the local interface CalcLocalHome: its repository id and narrow to _CalcLocalHome_Stub. */
public final class CalcLocalHomeHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.CalcLocalHome:0000000000000000";
  }

  public static CalcLocalHome narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof CalcLocalHome)
      return (CalcLocalHome) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _CalcLocalHome_Stub stub = new _CalcLocalHome_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
