/*
 * Represents a two-valued IDL enumeration of demarcation kinds as a final class with one shared
 * constant per ordinal, 0 and 1. from_int maps an integer to that constant, value() returns the
 * integer, and toString gives the member name. Any other integer raises BAD_PARAM in both from_int
 * and toString.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class TxnDemarcationType implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The ordinal is the only state; equals compares it and toString switches on it.
   */
  private        int _value;
  public static final int _BeanDemarcation = 0;
  public static final int _ContainerDemarcation = 1;
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType BeanDemarcation = new com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType(_BeanDemarcation);
  public static final com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType ContainerDemarcation = new com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType(_ContainerDemarcation);
  
  public int value()
  {
    return _value;
  }
  
  /**
   * For example, 0 gives BeanDemarcation and 2 throws BAD_PARAM.
   */
  public static com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType from_int(int value)
  {
    switch (value) {
      case _BeanDemarcation: return BeanDemarcation;
      case _ContainerDemarcation: return ContainerDemarcation;
    }
    throw new org.omg.CORBA.BAD_PARAM();
  }
  
  protected TxnDemarcationType(int value)
  {
    _value = value;
  }
  
  public String toString()
  {
    switch (_value) {
      case _BeanDemarcation: return "BeanDemarcation";
      case _ContainerDemarcation: return "ContainerDemarcation";
    }
    throw new org.omg.CORBA.BAD_PARAM();
  }
  
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;
    if (obj instanceof com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType) {
      return _value == ((com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType)obj)._value;
    } else {
      return false;
    }
  }
}
