/*
 * Models a four-member enumeration as a class with one shared instance per member, each carrying
 * an int ordinal from 0 to 3. from_int maps an ordinal back to its shared instance and is how
 * AttributeTypeHelper turns wire values into objects, while toString gives the member name.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeType implements org.omg.CORBA.portable.IDLEntity {

  /**
   * Ordinal sent on the wire, set once by the constructor.
   */
  private int _value;
  public static final int _Text = 0;
  public static final int _PositiveInteger = 1;
  public static final int _Boolean = 2;
  public static final int _EnumeratedString = 3;
  public static final AttributeType Text         = new AttributeType(_Text);
  public static final AttributeType PositiveInteger         = new AttributeType(_PositiveInteger);
  public static final AttributeType Boolean         = new AttributeType(_Boolean);
  public static final AttributeType EnumeratedString         = new AttributeType(_EnumeratedString);

  public int value() {
    return _value;
  }

  public static AttributeType from_int(int value) {
    switch (value) {
      case _Text : return Text;
      case _PositiveInteger : return PositiveInteger;
      case _Boolean : return Boolean;
      case _EnumeratedString : return EnumeratedString;
      // Any ordinal outside 0..3, such as 4 or -1, throws BAD_PARAM instead of returning null.
      default : throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  protected AttributeType(int value) {
    _value = value;
  }

  public String toString() {
      switch(_value) {
          case _Text : return "Text";
          case _PositiveInteger : return "PositiveInteger";
          case _Boolean : return "Boolean";
          case _EnumeratedString : return "EnumeratedString";
          default : throw new org.omg.CORBA.BAD_PARAM(); 
      }
  }

  /**
   * Equality compares ordinals only, so an instance built through the protected constructor with
   * ordinal 2 equals Boolean.
   */
  public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null) return false;
      if (o instanceof AttributeType)
          return (_value == ((AttributeType)o)._value);
      else return false;
  }
}
