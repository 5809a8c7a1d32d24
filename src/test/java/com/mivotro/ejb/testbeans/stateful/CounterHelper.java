package com.mivotro.ejb.testbeans.stateful;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/** Generated-style helper of Counter: its repository id and narrow to the client stub _Counter_Stub. */
public final class CounterHelper {
  public static String id() {
    return "RMI:com.mivotro.ejb.testbeans.stateful.Counter:0000000000000000";
  }

  public static Counter narrow(org.omg.CORBA.Object obj) {
    if (obj == null || obj instanceof Counter)
      return (Counter) obj;
    if (!obj._is_a(id()))
      throw new BAD_PARAM();
    _Counter_Stub stub = new _Counter_Stub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }
}
