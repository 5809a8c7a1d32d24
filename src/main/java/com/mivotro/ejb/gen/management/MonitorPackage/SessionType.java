/*
 * Represents a two-valued IDL enumeration as a final class with one shared instance per value.
 * from_int maps a wire integer (0 or 1) back to the matching constant, and value() returns that
 * integer for marshalling. Any other integer raises BAD_PARAM in both from_int and toString.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class SessionType implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Ordinal of this constant, set once in the constructor and compared by equals.
   */
  private        int _value;
  public static final int _Stateless = 0;
  public static final int _Stateful = 1;
  public static final com.mivotro.ejb.gen.management.MonitorPackage.SessionType Stateless = new com.mivotro.ejb.gen.management.MonitorPackage.SessionType(_Stateless);
  public static final com.mivotro.ejb.gen.management.MonitorPackage.SessionType Stateful = new com.mivotro.ejb.gen.management.MonitorPackage.SessionType(_Stateful);
  
  public int value()
  {
    return _value;
  }
  
  /**
   * Returns the shared instance, so 1 gives Stateful. The helper's read relies on this to turn an
   * integer read from the stream into a constant.
   */
  public static com.mivotro.ejb.gen.management.MonitorPackage.SessionType from_int(int value)
  {
    switch (value) {
      case _Stateless: return Stateless;
      case _Stateful: return Stateful;
    }
    throw new org.omg.CORBA.BAD_PARAM();
  }
  
  protected SessionType(int value)
  {
    _value = value;
  }
  
  public String toString()
  {
    switch (_value) {
      case _Stateless: return "Stateless";
      case _Stateful: return "Stateful";
    }
    throw new org.omg.CORBA.BAD_PARAM();
  }
  
  /**
   * Compares ordinals, so two instances holding the same value are equal even when they are not
   * the same object.
   */
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;
    if (obj instanceof com.mivotro.ejb.gen.management.MonitorPackage.SessionType) {
      return _value == ((com.mivotro.ejb.gen.management.MonitorPackage.SessionType)obj)._value;
    } else {
      return false;
    }
  }
}
