/*
 * Converts Java primitive values and strings to and from CORBA Any values. Each nested subclass
 * handles one type and is built with its Java class, the ORB's primitive TypeCode and the IDL type
 * name. getAny creates an Any from the global ORB and inserts the unboxed value, and getObject
 * extracts the same kind and boxes it. One shared instance per type is created when this class
 * initializes, so Global.orb() must already work by then. Wide mode switches strings and chars to
 * wstring and wchar.
 */
package com.mivotro.ejb.sidl;

import com.mivotro.ejb.Global;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

abstract class PrimitiveConverter implements Converter {

  /**
   * Copied from Util.USE_WIDE_TYPES once, when this class initializes, so later changes to that
   * flag have no effect here. The TypeCode, the IDL name and the insert and extract calls all
   * follow this one value.
   */
  private static final boolean WIDE = Util.USE_WIDE_TYPES;

  private Class _type;
  private TypeCode _typeCode;
  private String _idlName;

  PrimitiveConverter(Class type, TCKind kind, String idlName) {
    _type = type;
    // The TypeCode comes from the ORB at construction time, which for the shared instances below
    // means during static initialization of this class.
    _typeCode = Global.orb().get_primitive_tc(kind);
    _idlName = idlName;
  }

  public String getIdlName() { return _idlName; }
  public Class getType() { return _type; }
  public TypeCode getTypeCode() { return _typeCode; }

  public abstract Any getAny(Object o);
  public abstract Object getObject(Any any);

  static class StringConverter extends PrimitiveConverter {

    static Class stringClass;

    StringConverter() {
      // The String class is looked up on first use and cached in stringClass. In wide mode this
      // gives tk_wstring and "wstring", otherwise tk_string and "string".
      super(
        stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
        WIDE ? TCKind.tk_wstring : TCKind.tk_string,
        WIDE ? "wstring" : "string"
      );
    }

    public Object getObject(Any any) {
      return WIDE ? any.extract_wstring() : any.extract_string();
    }

    public Any getAny(Object o) {
      // A null string is sent as the empty string, so the receiving side gets "" rather than a
      // null.
      if(o == null)
        o = "";
      Any any = Global.orb().create_any();
      if (WIDE) {
        any.insert_wstring((String)o);
      }
      else {
        any.insert_string((String)o);
      }
      return any;
    }

    static Class classForName(String className) {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        // A missing class surfaces as an unchecked NoClassDefFoundError that carries the original
        // message, so the constructor's super call needs no try block.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
  } /* static class StringConverter extends PrimitiveConverter */

  static class BooleanConverter extends PrimitiveConverter {
    BooleanConverter() {
      super(
        boolean.class,
        TCKind.tk_boolean,
        "boolean"
      );
    }

    public Object getObject(Any any) {
      return new Boolean(any.extract_boolean());
    }

    public Any getAny(Object o) {
      // Null is sent as false. A value that is not a Boolean fails the cast below with
      // ClassCastException, and the same holds for the other converters and their box types.
      if(o == null)
        o = new Boolean(false);
      Any any = Global.orb().create_any();
      any.insert_boolean(((Boolean)o).booleanValue());
      return any;
    }
  } /* static class BooleanConverter extends PrimitiveConverter */

  static class ByteConverter extends PrimitiveConverter {
    ByteConverter() {
      super(
        byte.class,
        TCKind.tk_octet,
        "octet"
      );
    }

    public Object getObject(Any any) {
      // IDL octet is unsigned, but extract_octet yields a signed Java byte, so an octet of 200
      // comes back as Byte -56.
      return new Byte(any.extract_octet());
    }

    public Any getAny(Object o) {
      if(o == null)
        o = new Byte((byte)0);
      Any any = Global.orb().create_any();
      any.insert_octet(((Byte)o).byteValue());
      return any;
    }
  } /* static class ByteConverter extends PrimitiveConverter */

  static class CharacterConverter extends PrimitiveConverter {
    CharacterConverter() {
      super(
        char.class,
        WIDE ?
          TCKind.tk_wchar :
          TCKind.tk_char,
        WIDE ?
          "wchar" :
          "char"
      );
    }

    public Object getObject(Any any) {
      // The extract call must match the kind that was inserted, so both sides must agree on wide
      // mode.
      char c = WIDE ? any.extract_wchar() : any.extract_char();
      return new Character(c);
    }

    public Any getAny(Object o) {
      // Null is sent as the NUL character '\0'.
      if(o == null)
        o = new Character('\0');
      Any any = Global.orb().create_any();
      char c = ((Character)o).charValue();
      if(WIDE)
        any.insert_wchar(c);
      else
        any.insert_char(c);
      return any;
    }
  } /* static class CharacterConverter extends PrimitiveConverter */

  static class ShortConverter extends PrimitiveConverter {
    ShortConverter() {
      super(
        short.class,
        TCKind.tk_short,
        "short"
      );
    }

    public Object getObject(Any any) {
      return new Short(any.extract_short());
    }

    public Any getAny(Object o) {
      if(o == null)
        o = new Short((short)0);
      Any any = Global.orb().create_any();
      any.insert_short(((Short)o).shortValue());
      return any;
    }
  } /* static class ShortConverter extends PrimitiveConverter */

  static class IntegerConverter extends PrimitiveConverter {
    IntegerConverter() {
      // Java int maps to IDL long, which is 32 bits. Java long maps to IDL long long below.
      super(
        int.class,
        TCKind.tk_long,
        "long"
      );
    }

    public Object getObject(Any any) {
      return new Integer(any.extract_long());
    }

    public Any getAny(Object o) {
      if(o == null)
        o = new Integer(0);
      Any any = Global.orb().create_any();
      any.insert_long(((Integer)o).intValue());
      return any;
    }
  } /* static class IntegerConverter extends PrimitiveConverter */

  static class LongConverter extends PrimitiveConverter {
    LongConverter() {
      super(
        long.class,
        TCKind.tk_longlong,
        "long long"
      );
    }

    public Object getObject(Any any) {
      return new Long(any.extract_longlong());
    }

    public Any getAny(Object o) {
      if(o == null)
        o = new Long(0);
      Any any = Global.orb().create_any();
      any.insert_longlong(((Long)o).longValue());
      return any;
    }
  } /* static class LongConverter extends PrimitiveConverter */

  static class FloatConverter extends PrimitiveConverter {
    FloatConverter() {
      super(
        float.class,
        TCKind.tk_float,
        "float"
      );
    }

    public Object getObject(Any any) {
      return new Float(any.extract_float());
    }

    public Any getAny(Object o) {
      if(o == null)
        o = new Float(0);
      Any any = Global.orb().create_any();
      any.insert_float(((Float)o).floatValue());
      return any;
    }
  } /* static class FloatConverter extends PrimitiveConverter */

  static class DoubleConverter extends PrimitiveConverter {
    DoubleConverter() {
      super(
        double.class,
        TCKind.tk_double,
        "double"
      );
    }

    public Object getObject(Any any) {
      return new Double(any.extract_double());
    }

    public Any getAny(Object o) {
      if(o == null)
        o = new Double(0);
      Any any = Global.orb().create_any();
      any.insert_double(((Double)o).doubleValue());
      return any;
    }
  } /* static class DoubleConverter extends PrimitiveConverter */

  /**
   * These are the shared instances. WIDE is declared above them, so it is already set when they
   * are built.
   */
  static PrimitiveConverter booleanConverter = new BooleanConverter();
  static PrimitiveConverter byteConverter = new ByteConverter();
  static PrimitiveConverter characterConverter = new CharacterConverter();
  static PrimitiveConverter shortConverter = new ShortConverter();
  static PrimitiveConverter integerConverter = new IntegerConverter();
  static PrimitiveConverter longConverter = new LongConverter();
  static PrimitiveConverter floatConverter = new FloatConverter();
  static PrimitiveConverter doubleConverter = new DoubleConverter();
  static PrimitiveConverter stringConverter = new StringConverter();

} // class PrimitiveConverter
