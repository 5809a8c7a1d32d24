/*
 * Converts Timer values to and from CORBA streams and Any containers, and builds the enum TypeCode
 * that describes them. A value travels as a 32-bit long holding value(), and read turns that long
 * back into a Timer through Timer.from_int. insert and extract call the com.mivotro.vbroker Any's
 * own enum methods when given that subtype, and otherwise fall back to write and read on the Any's
 * streams.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class TimerHelper {
  private static TypeCode _type;          // lazy initialized
  private static boolean  _initializing;
  private static ORB _orb() {
    return ORB.init();
  }
  /**
   * An unknown code on the stream ends in BAD_PARAM from Timer.from_int instead of producing a new
   * instance.
   */
  public static Timer read(InputStream is) {
    return Timer.from_int(is.read_long());
  }
  /**
   * A null value is rejected with BAD_PARAM before anything is written.
   */
  public static void write(OutputStream os, Timer value) {
    if (value == null)
      throw new BAD_PARAM("Invalid array length");
     
    os.write_long(value.value());
  }
  public static void insert(Any any, Timer v) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any)
      ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(v.value(), type());
    else {
      OutputStream   os  = any.create_output_stream();
      write(os, v);
      any.read_value(os.create_input_stream(), type());
    }
  }
  public static Timer extract(Any any) {
    return (any instanceof com.mivotro.vbroker.CORBA.Any) ? Timer
      .from_int(((com.mivotro.vbroker.CORBA.Any) any)
      .extract_enum(type())) : read(any.create_input_stream());
  }
  public static TypeCode type() {
    // checked again under the lock so the TypeCode is created only once
    if (_type == null) {
      // Locks on TypeCode.class, a lock shared with the other helpers in this package.
      synchronized (TypeCode.class) {
        if (_type == null) {
          // Names are listed in code order, so each name's index is its int value; for example,
          // "BeginTx" sits at index 10 to match Timer._BeginTx.
          _type         = _orb().create_enum_tc(id(), "Timer", new String[] {
            "Dispatch_ORB", "Dispatch_POA", "Dispatch_Home", "Dispatch_LHome",
            "Dispatch_RHome", "Dispatch_Cmpt", "Dispatch_Bean", "EntityHome",
            "Activate_SB", "Passivate_SB", "BeginTx", "CommitTx",
            "RollbackTx", "ResourceCommit", "Synchronization", "CopyArgs",
            "LoadClass", "CMP_Init", "CMP", "CMP_Update", "CMP_Query",
            "CMP_PrepareStmt", "PrepareStmt", "CMP_GetConn", "ORB_Activate",
            "ORB_Deactivate", "Jdbc1_GetCon", "Jdbc1_NewCon", "Jdbc1_RegRes",
            "Jdbc2_GetCon", "Jdbc2_NewCon", "Jdbc2_NewXaCon", "Jdbc2_XaStart",
            "Jdbc2_XaEnd", "Jdbc2_RegRes", "Jdbcw_NewCon", "MDB_OnMessage",
            "MDB_GetSvrSesn", "MDB_NewSvrSesn", "User0", "User1", "User2",
            "User3", "User4", "User5", "User6", "User7", "User8", "User9",
            "Count"
          });
        }
      }
    }
    return _type;
  }
  public static String id() {
    return "IDL:mivotro.com/enums/Timer:1.0";
  }
}
