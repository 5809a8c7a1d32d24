/*
 * Represents a six-valued IDL enumeration of transaction attributes as a final class with one
 * shared constant per ordinal, 0 to 5. from_int turns a marshalled integer back into the matching
 * constant, value() gives the integer for writing, and toString gives the member's name. Integers
 * outside 0 to 5 make from_int and toString throw BAD_PARAM, and equals compares ordinals alone.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class TransactionAttribute implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Ordinal fixed by the constructor; it is the only state and the only thing equals compares.
   */
  private        int _value;
  /**
   * These ordinals are the wire values and must stay in the same order as the member names in
   * TransactionAttributeHelper.type().
   */
  public static final int _NotSupported = 0;
  public static final int _SupportsTxn = 1;
  public static final int _Required = 2;
  public static final int _RequiresNew = 3;
  public static final int _Mandatory = 4;
  public static final int _Never = 5;
  /**
   * Shared constants that from_int returns, so callers normally get instances from these fields
   * rather than from the constructor.
   */
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute NotSupported = new com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute(_NotSupported);
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute SupportsTxn = new com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute(_SupportsTxn);
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute Required = new com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute(_Required);
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute RequiresNew = new com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute(_RequiresNew);
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute Mandatory = new com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute(_Mandatory);
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute Never = new com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute(_Never);
  
  public int value()
  {
    return _value;
  }
  
  /**
   * For example, 3 returns RequiresNew and 6 throws BAD_PARAM.
   */
  public static com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute from_int(int value)
  {
    switch (value) {
      case _NotSupported: return NotSupported;
      case _SupportsTxn: return SupportsTxn;
      case _Required: return Required;
      case _RequiresNew: return RequiresNew;
      case _Mandatory: return Mandatory;
      case _Never: return Never;
    }
    throw new org.omg.CORBA.BAD_PARAM();
  }
  
  protected TransactionAttribute(int value)
  {
    _value = value;
  }
  
  /**
   * The names match the members of the enum TypeCode, so ordinal 1 gives SupportsTxn.
   */
  public String toString()
  {
    switch (_value) {
      case _NotSupported: return "NotSupported";
      case _SupportsTxn: return "SupportsTxn";
      case _Required: return "Required";
      case _RequiresNew: return "RequiresNew";
      case _Mandatory: return "Mandatory";
      case _Never: return "Never";
    }
    throw new org.omg.CORBA.BAD_PARAM();
  }
  
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;
    if (obj instanceof com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute) {
      return _value == ((com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute)obj)._value;
    } else {
      return false;
    }
  }
}
