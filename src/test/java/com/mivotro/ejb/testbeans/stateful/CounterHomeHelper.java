package com.mivotro.ejb.testbeans.stateful;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of CounterHome: its repository id and narrow to the client stub _CounterHome_Stub. */
public final class CounterHomeHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.stateful.CounterHome:0000000000000000";
  }

  public static CounterHome narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof CounterHome)
      return (CounterHome) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _CounterHome_Stub stub = new _CounterHome_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
