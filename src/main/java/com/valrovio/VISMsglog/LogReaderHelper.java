/*
 * Turns generic object references into LogReader references, binds to readers through the vendor
 * ORB, marshals references, and builds the interface TypeCode once on first use. Every path goes
 * through the private narrow: an object that already implements LogReader is returned unchanged,
 * and any other object is wrapped in a _LogReaderStub that shares its delegate. Checked narrowing
 * asks the object whether it supports the id before wrapping it. The bind and read paths skip that
 * check.
 */
package com.valrovio.VISMsglog;

import com.mivotro.vbroker.CORBA.BindOptions;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

//----------------------------------------------------------------------
// class LogReaderHelper
//----------------------------------------------------------------------
public final class LogReaderHelper
{

  /**
   * Checked form: for an object that is not already a LogReader, it calls _is_a, which may reach
   * the remote object.
   */
  public static LogReader narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  public static LogReader unchecked_narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  private static LogReader narrow(org.omg.CORBA.Object obj, boolean uncheck)
  {
    LogReader narrowed;

    // A null reference comes back as null instead of raising an error.
    if (obj == null)
      return null;

    if (obj instanceof LogReader)
      narrowed = (LogReader) obj;
    else if (uncheck || obj._is_a(id()) == true) {
      _LogReaderStub stub;
      narrowed = stub = new _LogReaderStub();
      // The stub takes over obj's delegate, so calls through it go to the same target as obj; the
      // cast fails if obj is not an ObjectImpl.
      stub._set_delegate(((ObjectImpl)obj)._get_delegate());
    } else
      throw new org.omg.CORBA.BAD_PARAM();

    return narrowed;
  }

  public static LogReader bind(ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static LogReader bind(ORB orb, String objectName)
  {
    return bind(orb, objectName, null, null);
  }

  public static LogReader bind(ORB orb, String objectName, String host, BindOptions opts)
  {
    // Binding needs the vendor ORB; any other ORB gets BAD_PARAM.
    if(!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), objectName, host, opts);
    return narrow(obj, true);
  }

  public static LogReader bind(ORB orb, String objectName, byte objectKey[])
  {
    return bind(orb, objectName, objectKey, null, null);
  }

  public static LogReader bind(ORB orb, String objectName, byte objectKey[], String host, BindOptions opts)
  {
    if(!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();
    // This form locates the object by name and object key instead of by repository id.
    org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB)orb).bind(objectName, objectKey, host, opts);
    return narrow(obj, true);
  }

  public Object read_Object(InputStream is)
  {
    return read(is);
  }

  public void write_Object(OutputStream os,
               Object val)
  {
    // Values that are not LogReader references are refused before anything is written.
    if (!(val instanceof LogReader))
      throw new org.omg.CORBA.BAD_PARAM();

    write(os, (LogReader) val);
  }


  public String get_id( )
  {
    return id();
  }

  public TypeCode get_type()
  {
    return type();
  }
  private static ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static LogReader read(InputStream _is)
  {
    // Passing the stub class lets the stream build a stub of that class, and the unchecked narrow
    // means unmarshalling makes no remote _is_a call.
    return narrow(_is.read_Object(logReaderStubClass != null ? logReaderStubClass : (logReaderStubClass = loadClass("com.valrovio.VISMsglog._LogReaderStub"))), true);
  }

  public static void write(OutputStream _os, LogReader _value)
  {
    // null is allowed through to write_Object, while a LogReader that is not an ObjectImpl is
    // refused.
    if( _value != null && !(_value instanceof ObjectImpl) )
      throw new org.omg.CORBA.BAD_PARAM();
    _os.write_Object(_value);
  }

  public static void insert(org.omg.CORBA.Any a, LogReader that)
  {
    a.insert_Object(that, type());

  }

  public static LogReader extract(org.omg.CORBA.Any a)
  {
    // Unlike read, this narrow is checked, so extracting can make a remote _is_a call.
    return narrow(a.extract_Object());
  }

  private static TypeCode _type;

  private static boolean _initializing;

  public static TypeCode type()
  {
    ORB orb;
    if ( _type == null ) {
      synchronized(typeCodeClass != null ? typeCodeClass : (typeCodeClass = loadClass("org.omg.CORBA.TypeCode"))) {
        if ( _type == null ) {
          orb = _orb();
          _type = orb.create_interface_tc(id(), "LogReader");
        }

      }

    }

    return _type;
  }

  public static String id()
  {
    return "IDL:valrovio.com/VISMsglog/LogReader:1.0";
  }

  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  static Class logReaderStubClass;
  static Class typeCodeClass;

}
