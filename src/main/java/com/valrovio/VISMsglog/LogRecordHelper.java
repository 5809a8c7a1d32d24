/*
 * Marshals LogRecord one field at a time in a fixed order: time, messageType, messageCategory,
 * messageCode, message, computer, appName, location. read, write and the TypeCode members all
 * follow that order, so changing it in one place breaks the others. insert wraps the record in a
 * holder. extract fills a holder through the vendor Any, or otherwise reads from the Any's stream.
 * type() builds the struct TypeCode once, and a guard handles a nested request for it.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//----------------------------------------------------------------------
// class LogRecordHelper
//----------------------------------------------------------------------
public final class LogRecordHelper
{

  private static boolean _inited = false;

  private static boolean _initing = false;

  private static ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static LogRecord read(InputStream _is)
  {
    // Begins with a default record, and every field is then overwritten from the stream.
    LogRecord _v = new LogRecord();
    _v.time = DateTimeHelper.read(_is);
    _v.messageType = MsgTypeHelper.read(_is);
    _v.messageCategory =  _is.read_string();
    // The unsigned short goes into a Java short with its bits unchanged.
    _v.messageCode =  _is.read_ushort();
    _v.message =  _is.read_string();
    _v.computer =  _is.read_string();
    _v.appName =  _is.read_string();
    _v.location =  _is.read_ulong();
    return _v;
  }

  public static void write(OutputStream _os, LogRecord _value)
  {
    // A null time is refused with BAD_PARAM before any bytes are written; the message text is
    // fixed and does not describe the field.
    if( _value.time == null )
      throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    DateTimeHelper.write(_os,_value.time);
    // This order must match read and the member list in type().
    MsgTypeHelper.write(_os,_value.messageType);

    _os.write_string(_value.messageCategory);
    _os.write_ushort(_value.messageCode);
    _os.write_string(_value.message);
    _os.write_string(_value.computer);
    _os.write_string(_value.appName);
    _os.write_ulong(_value.location);
  }

  public static void insert(org.omg.CORBA.Any a, LogRecord that)
  {
    // The Any holds a LogRecordHolder, which does its marshalling through this helper.
    a.insert_Streamable(new LogRecordHolder(that));
  }

  public static LogRecord extract(org.omg.CORBA.Any a)
  {
    LogRecord _v;
    // The vendor Any can fill a holder directly; any other Any is decoded by reading its stream.
    if ((Object) a instanceof com.mivotro.vbroker.CORBA.Any) {
      LogRecordHolder _holder = new LogRecordHolder();
      ((com.mivotro.vbroker.CORBA.Any)(Object)a).extract_Streamable(_holder);
      _v = _holder.value;
    } else {
      _v = read(a.create_input_stream());
    }
    return _v;
  }

  private static TypeCode _type;

  private static boolean _initializing;

  public static TypeCode type()
  {
    TypeCode tc;
    ORB orb;

    if ( _type == null ) {
      synchronized(typeCodeClass != null ? typeCodeClass : (typeCodeClass = loadClass("org.omg.CORBA.TypeCode"))) {
        if ( _type == null ) {
          // Java locks are reentrant, so if building a member's type asks for LogRecord's type
          // again on the same thread, it gets a recursive placeholder by id instead of looping
          // forever.
          if (_initializing) {
            orb = _orb();
            tc = orb.create_recursive_tc(id());
            return tc;
          }
          // Set before the members are built and cleared only after _type is stored, which marks
          // the span where a nested call counts as recursion.
          _initializing = true;
          // Eight members, listed in the same order the read and write methods use.
          StructMember _members[] = new StructMember [8];
          _members[0] = new StructMember(
                  "time",
                  DateTimeHelper.type(),
                  null);
          _members[1] = new StructMember(
                  "messageType",
                  MsgTypeHelper.type(),
                  null);
          _members[2] = new StructMember(
                  "messageCategory",
                  _orb().get_primitive_tc(TCKind.tk_string),
                  null);
          _members[3] = new StructMember(
                  "messageCode",
                  _orb().get_primitive_tc(TCKind.tk_ushort),
                  null);
          _members[4] = new StructMember(
                  "message",
                  _orb().get_primitive_tc(TCKind.tk_string),
                  null);
          _members[5] = new StructMember(
                  "computer",
                  _orb().get_primitive_tc(TCKind.tk_string),
                  null);
          _members[6] = new StructMember(
                  "appName",
                  _orb().get_primitive_tc(TCKind.tk_string),
                  null);
          _members[7] = new StructMember(
                  "location",
                  _orb().get_primitive_tc(TCKind.tk_ulong),
                  null);
          orb = _orb();
          // The finished struct type is cached in _type, and later calls return it without
          // locking.
          _type = orb.create_struct_tc(id(),
                                       "LogRecord",
                                       _members);
          _initializing = false;
        }

      }

    }

    return _type;
  }

  public static String id()
  {
    return "IDL:valrovio.com/VISMsglog/LogRecord:1.0";
  }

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
