/*
 * Converts LogOrigin to and from CORBA streams and Any values, putting its code on the wire as a
 * 32-bit long, and builds its enum TypeCode once on first use. insert and extract use the vendor
 * Any's enum calls when the Any is of that class, and otherwise pass through a stream. The holder
 * and other helpers rely on read, write and type.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//----------------------------------------------------------------------
// class LogOriginHelper
//----------------------------------------------------------------------
public final class LogOriginHelper
{

  private static ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static LogOrigin read(InputStream _is)
  {
    // from_int rejects any code other than 0 or 1 with BAD_PARAM, so a corrupt stream fails here
    // rather than yielding an unknown origin.
    return LogOrigin.from_int(_is.read_long());
  }

  public static void write(OutputStream _os, LogOrigin _value)
  {
    // A null origin is refused before anything is written, so the stream is left untouched.
    if( _value == null )
      throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    _os.write_long(_value.value());
  }

  public static void insert(Any a, LogOrigin that)
  {
    OutputStream out;
    if ((Object) a instanceof com.mivotro.vbroker.CORBA.Any) {
      ((com.mivotro.vbroker.CORBA.Any)(Object)a).insert_enum(that.value(), type());
    } else {
      // Writes the value into a fresh stream and then loads it back with this TypeCode, so the Any
      // ends up holding both the encoded value and its type.
      out = a.create_output_stream();
      write(out, that);
      a.read_value(out.create_input_stream(), type());
    }
  }

  public static LogOrigin extract(Any a)
  {
    InputStream in;
    LogOrigin value;
    if ((Object) a instanceof com.mivotro.vbroker.CORBA.Any) {
      value = LogOrigin.from_int(((com.mivotro.vbroker.CORBA.Any)(Object)a).extract_enum(type()));
    } else {
      in = a.create_input_stream();
      value = read(in);
    }
    return value;
  }

  private static TypeCode _type;

  private static boolean _initializing;

  public static TypeCode type()
  {
    ORB orb;
    String[] members;

    // Double-checked creation: the lock is the TypeCode Class object, loaded once through
    // loadClass and cached in typeCodeClass, and the second null test stops two threads from both
    // building the type.
    if ( _type == null ) {
      synchronized(typeCodeClass != null ? typeCodeClass : (typeCodeClass = loadClass("org.omg.CORBA.TypeCode"))) {
        if ( _type == null ) {
          orb = _orb();
          // Member order must follow the codes, because position 0 is ORIGIN_START and position 1
          // is ORIGIN_END on the wire.
          members = new String[2];
          members[0] = "ORIGIN_START";
          members[1] = "ORIGIN_END";
          _type = orb.create_enum_tc(id(), "LogOrigin", members);
        }
      }
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:valrovio.com/VISMsglog/LogOrigin:1.0";
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no throws
   * clause.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  static Class typeCodeClass;

}
