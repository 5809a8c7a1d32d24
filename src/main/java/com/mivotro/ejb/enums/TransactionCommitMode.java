/*
 * Represents three commit modes, OptionA, OptionB and OptionC, numbered 0 to 2 in the same
 * int-plus-shared-instance style as Timer. TransactionCommitModeHelper sends each mode as that
 * number.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public final class TransactionCommitMode implements IDLEntity {
  private int _value;
  public  static final int _OptionA    = 0;
  public  static final int _OptionB    = 1;
  public  static final int _OptionC    = 2;
  public  static final TransactionCommitMode OptionA    = new TransactionCommitMode(_OptionA);
  public  static final TransactionCommitMode OptionB    = new TransactionCommitMode(_OptionB);
  public  static final TransactionCommitMode OptionC    = new TransactionCommitMode(_OptionC);
  public int value() {
    return _value;
  }
  /**
   * For example, from_int(1) gives OptionB, while 3 or -1 ends in BAD_PARAM.
   */
  public static TransactionCommitMode from_int(int value) {
    switch (value) {
      case 0: return OptionA;
      case 1: return OptionB;
      case 2: return OptionC;
      default: throw new BAD_PARAM();
    }
  }
  public String toString() {
    switch (_value) {
      case 0: return "OptionA";
      case 1: return "OptionB";
      case 2: return "OptionC";
      default: throw new BAD_PARAM();
    }
  }
  /**
   * Compares by int code only, so any TransactionCommitMode with value 2 equals OptionC.
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;
     
    if (o == null)
      return false;
     
    return (o instanceof TransactionCommitMode) ? _value == ((TransactionCommitMode) o)._value : false;
  }
  protected TransactionCommitMode(int value) {
    _value = value;
  }
}
