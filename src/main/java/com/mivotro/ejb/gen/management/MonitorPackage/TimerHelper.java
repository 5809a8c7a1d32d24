/*
 * Marshals the Timer struct as its three fields in declaration order: a string, then two longs.
 * For the broker Any, insert and extract go through TimerHolder; otherwise extract reads straight
 * from the stream. type() builds the struct TypeCode once and uses _initializing to guard against
 * re-entry, so a nested request during construction gets a recursive TypeCode by id instead.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.ORB;

public final class TimerHelper
{
  private static boolean _inited = false;
  private static boolean _initing = false;

  private static org.omg.CORBA.ORB _orb()
  {
    return ORB.init();
  }

  /**
   * The read order must mirror write (name, milliSeconds, counts); swapping them would silently
   * mix up the two longs.
   */
  public static com.mivotro.ejb.gen.management.MonitorPackage.Timer read (org.omg.CORBA.portable.InputStream in)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.Timer result = new com.mivotro.ejb.gen.management.MonitorPackage.Timer ();
    result.instrumentName = in.read_string ();
    result.milliSeconds = in.read_long ();
    result.counts = in.read_long ();
    return result;
  }

  /**
   * A null Timer raises NullPointerException on the first field access.
   */
  public static void write (org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.Timer s)
  {
    out.write_string (s.instrumentName);
    out.write_long (s.milliSeconds);
    out.write_long (s.counts);
  }

  /**
   * Wraps the struct in a TimerHolder so the Any streams it through TimerHelper.
   */
  public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.Timer value) {
    any.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.TimerHolder(value));
  }

  public static com.mivotro.ejb.gen.management.MonitorPackage.Timer extract(org.omg.CORBA.Any any) {
	  com.mivotro.ejb.gen.management.MonitorPackage.Timer result = null;

    if(any instanceof com.mivotro.vbroker.CORBA.Any)
    {
	    com.mivotro.ejb.gen.management.MonitorPackage.TimerHolder holder = new com.mivotro.ejb.gen.management.MonitorPackage.TimerHolder();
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
					// If the same thread re-enters while the members are being built, it gets a
					// recursive TypeCode placeholder by id instead of recursing forever.
					if (_initializing)
						return _orb().create_recursive_tc(id());
					_initializing = true;
					// Member names and kinds must follow the field order used by read and write.
					org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[3];
					members[0] = new org.omg.CORBA.StructMember("instrumentName",
						_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
					members[1] = new org.omg.CORBA.StructMember("milliSeconds",
						_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
					members[2] = new org.omg.CORBA.StructMember("counts",
						_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
					_type = _orb().create_struct_tc(id(), "Timer", members);
					_initializing = false;
				}
			}
		}
		return _type;
	}

  public static String id()
  {
    return "IDL:mivotro.com/ejbutil/management/Monitor/Timer:1.0";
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
