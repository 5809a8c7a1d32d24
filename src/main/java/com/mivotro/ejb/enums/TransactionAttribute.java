/*
 * Represents seven transaction attribute values, numbered 0 to 6, in the same style as Timer: an
 * int constant plus a shared instance for each. from_int maps a code to its shared instance,
 * toString gives its name, and TransactionAttributeHelper moves values over CORBA streams as their
 * int code.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public final class TransactionAttribute implements IDLEntity {
  private int _value;
  /**
   * Codes are contiguous from 0 and must match both switches and the name order in
   * TransactionAttributeHelper.type(); for example, _Never is 6 and comes last in each.
   */
  public  static final int _NotSupported          = 0;
  public  static final int _BeanManaged           = 1;
  public  static final int _Required              = 2;
  public  static final int _Supports              = 3;
  public  static final int _RequiresNew           = 4;
  public  static final int _Mandatory             = 5;
  public  static final int _Never                 = 6;
  public  static final TransactionAttribute NotSupported          = new TransactionAttribute(_NotSupported);
  public  static final TransactionAttribute BeanManaged           = new TransactionAttribute(_BeanManaged);
  public  static final TransactionAttribute Required              = new TransactionAttribute(_Required);
  public  static final TransactionAttribute Supports              = new TransactionAttribute(_Supports);
  public  static final TransactionAttribute RequiresNew           = new TransactionAttribute(_RequiresNew);
  public  static final TransactionAttribute Mandatory             = new TransactionAttribute(_Mandatory);
  public  static final TransactionAttribute Never                 = new TransactionAttribute(_Never);
  public int value() {
    return _value;
  }
  /**
   * For example, from_int(2) returns Required, while 7 or any negative number ends in BAD_PARAM.
   */
  public static TransactionAttribute from_int(int value) {
    switch (value) {
      case 0: return NotSupported;
      case 1: return BeanManaged;
      case 2: return Required;
      case 3: return Supports;
      case 4: return RequiresNew;
      case 5: return Mandatory;
      case 6: return Never;
      default: throw new BAD_PARAM();
    }
  }
  public String toString() {
    switch (_value) {
      case 0: return "NotSupported";
      case 1: return "BeanManaged";
      case 2: return "Required";
      case 3: return "Supports";
      case 4: return "RequiresNew";
      case 5: return "Mandatory";
      case 6: return "Never";
      default: throw new BAD_PARAM();
    }
  }
  /**
   * Two values are equal when the other object is a TransactionAttribute with the same code,
   * whether or not it is one of the shared instances.
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;
     
    if (o == null)
      return false;
     
    return (o instanceof TransactionAttribute) ? _value == ((TransactionAttribute) o)._value : false;
  }
  protected TransactionAttribute(int value) {
    _value = value;
  }
}
