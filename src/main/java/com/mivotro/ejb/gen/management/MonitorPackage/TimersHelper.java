/*
 * Marshals a Timer array as an unbounded sequence aliased as Timers: a long count, then each Timer
 * in TimerHelper's field layout. The sequence TypeCode is built once on demand from
 * TimerHelper.type(), so the element TypeCode is created first. insert tags the Any with that
 * alias before storing a TimersHolder. extract reads through the holder or from the Any's stream.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

public final class TimersHelper
{

  private static org.omg.CORBA.ORB _orb()
  {
    return ORB.init() ;
  }

  public static com.mivotro.ejb.gen.management.MonitorPackage.Timer[] read (org.omg.CORBA.portable.InputStream in)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.Timer value[] = null;
    // The element count is read first, so 2 leads to two TimerHelper.read calls in order.
    int _len0 = in.read_long();
    value = new com.mivotro.ejb.gen.management.MonitorPackage.Timer[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = com.mivotro.ejb.gen.management.MonitorPackage.TimerHelper.read (in);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.Timer[] value)
  {
    // Each element is checked for null as it is reached and raises BAD_PARAM; the count and any
    // earlier elements have already been written by then.
    out.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
    {
      if (value[_i0] == null)
        throw new BAD_PARAM("Invalid array length");
      com.mivotro.ejb.gen.management.MonitorPackage.TimerHelper.write (out, value[_i0]);
    }
  }

  public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.Timer[] s)
  {   
    any.type(type());
    any.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.TimersHolder(s));
  }

  public static com.mivotro.ejb.gen.management.MonitorPackage.Timer[] extract(org.omg.CORBA.Any any)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.Timer[] result = null;

    if(any instanceof com.mivotro.vbroker.CORBA.Any)
    {
      com.mivotro.ejb.gen.management.MonitorPackage.TimersHolder holder = new com.mivotro.ejb.gen.management.MonitorPackage.TimersHolder();
      ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
      result = holder.value;
    }
    else
      result = read(any.create_input_stream());

    return result;
  }

  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
	  synchronized(typeCodeClass != null? typeCodeClass : (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")))
	  {
            if (_type == null)
            {
              // A bound of 0 makes the sequence unbounded, and its element type is the Timer
              // struct TypeCode.
              org.omg.CORBA.TypeCode _ncTC0 = _orb().create_sequence_tc(0, com.mivotro.ejb.gen.management.MonitorPackage.TimerHelper.type());
              _type = _orb().create_alias_tc(id(), "Timers", _ncTC0);
            }
          }
    }
    return _type ;
  }

  public static String id()
  {
    return "IDL:mivotro.com/ejbutil/management/Monitor/Timers:1.0" ;
  }

  static Class typeCodeClass;
  static Class loadClass(String name)
  {
	try
	{
		return Class.forName(name);
	}
	catch(ClassNotFoundException ex)
	{
		throw new NoClassDefFoundError(ex.getMessage());
	}
  }
  

}
