/*
 * Reads, writes and wraps TransactionAttribute values for CORBA as a 32-bit long carrying value(),
 * and builds their enum TypeCode on first use. insert and extract use the com.mivotro.vbroker
 * Any's enum methods when given that subtype, and otherwise go through write and read on the Any's
 * streams.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class TransactionAttributeHelper {
  private static TypeCode _type;          // lazy initialized
  private static boolean  _initializing;
  private static ORB _orb() {
    return ORB.init();
  }
  /**
   * A code outside 0 to 6 on the stream ends in BAD_PARAM from from_int.
   */
  public static TransactionAttribute read(InputStream is) {
    return TransactionAttribute.from_int(is.read_long());
  }
  /**
   * A null value is refused with BAD_PARAM before anything is written.
   */
  public static void write(OutputStream os, TransactionAttribute value) {
    if (value == null)
      throw new BAD_PARAM("Invalid array length");
     
    os.write_long(value.value());
  }
  public static void insert(Any any, TransactionAttribute v) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any)
      ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(v.value(), type());
    else {
      OutputStream   os  = any.create_output_stream();
      write(os, v);
      any.read_value(os.create_input_stream(), type());
    }
  }
  public static TransactionAttribute extract(Any any) {
    return (any instanceof com.mivotro.vbroker.CORBA.Any) ? TransactionAttribute
      .from_int(((com.mivotro.vbroker.CORBA.Any) any)
      .extract_enum(type())) : read(any.create_input_stream());
  }
  public static TypeCode type() {
    // checked again under the lock so the TypeCode is created only once
    if (_type == null) {
      synchronized (TypeCode.class) {
        if (_type == null) {
          // The index in this array is the int code, so "Required" sits at 2 to match _Required.
          _type         = _orb().create_enum_tc(id(),
            "TransactionAttribute",
            new String[] {
              "NotSupported", "BeanManaged", "Required", "Supports",
              "RequiresNew", "Mandatory", "Never"
            });
        }
      }
    }
    return _type;
  }
  public static String id() {
    return "IDL:mivotro.com/enums/TransactionAttribute:1.0";
  }
}
