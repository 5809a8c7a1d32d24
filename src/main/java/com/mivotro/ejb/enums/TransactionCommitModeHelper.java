/*
 * Moves TransactionCommitMode values through CORBA streams and Any containers as a 32-bit long
 * holding value(), and builds their enum TypeCode once, on the first call to type(). The
 * com.mivotro.vbroker Any subtype stores and returns the code through its own enum methods; any
 * other Any is filled and read through write and read.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class TransactionCommitModeHelper {
  private static TypeCode _type;          // lazy initialized
  private static boolean  _initializing;
  private static ORB _orb() {
    return ORB.init();
  }
  /**
   * Codes other than 0, 1 or 2 end in BAD_PARAM.
   */
  public static TransactionCommitMode read(InputStream is) {
    return TransactionCommitMode.from_int(is.read_long());
  }
  public static void write(OutputStream os, TransactionCommitMode value) {
    if (value == null)
      throw new BAD_PARAM("Invalid array length");
     
    os.write_long(value.value());
  }
  public static void insert(Any any, TransactionCommitMode v) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any)
      ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(v.value(), type());
    else {
      OutputStream   os  = any.create_output_stream();
      write(os, v);
      any.read_value(os.create_input_stream(), type());
    }
  }
  public static TransactionCommitMode extract(Any any) {
    return (any instanceof com.mivotro.vbroker.CORBA.Any) ? TransactionCommitMode
      .from_int(((com.mivotro.vbroker.CORBA.Any) any)
      .extract_enum(type())) : read(any.create_input_stream());
  }
  public static TypeCode type() {
    // checked again under the lock so the TypeCode is created only once
    if (_type == null) {
      // The lock is TypeCode.class, shared with the other helpers in this package, so their first
      // TypeCode builds do not overlap.
      synchronized (TypeCode.class) {
        if (_type == null) {
          // Names are in code order; for example, "OptionC" is at index 2 to match _OptionC.
          _type         = _orb().create_enum_tc(id(),
            "TransactionCommitMode",
            new String[] { "OptionA", "OptionB", "OptionC" });
        }
      }
    }
    return _type;
  }
  public static String id() {
    return "IDL:mivotro.com/enums/TransactionCommitMode:1.0";
  }
}
