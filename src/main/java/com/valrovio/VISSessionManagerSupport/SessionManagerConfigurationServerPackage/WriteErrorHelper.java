/*
 * Marshals WriteError, an exception with no members, to and from CORBA streams and Any values.
 * Because it has no fields, write puts only the repository id from id() on the stream, and read
 * checks that id before returning a fresh instance. insert wraps the value in a WriteErrorHolder.
 * extract fills such a holder when the Any is a com.mivotro.vbroker.CORBA.Any, and for any other
 * Any it calls read on the Any's input stream.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;

public final class WriteErrorHelper
{


  private static ORB _orb()
  {
    return ORB.init();
  }



  // Write Helper

  public static void write(org.omg.CORBA.portable.OutputStream out, WriteError val)
  {
    out.write_string(id());
  }

  // Read Helper

  public static WriteError read(org.omg.CORBA.portable.InputStream in)
  {
    WriteError result = new WriteError();

    String id = in.read_string();

    // A different id means the stream holds some other exception, so MARSHAL is thrown rather than
    // returning the empty instance built above.
    if (!id.equals(id()))
        throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    return result;
  }

  // Insert Helper

  public static void insert(org.omg.CORBA.Any a, WriteError that)
  {
    a.insert_Streamable(new WriteErrorHolder(that));
  }

  // Extract Helper

  public static WriteError extract(org.omg.CORBA.Any a)
  {
      // A VisiBroker Any can extract straight into the holder.

    if (a instanceof com.mivotro.vbroker.CORBA.Any)
    {
      com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHolder that = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHolder();
      ((com.mivotro.vbroker.CORBA.Any)a).extract_Streamable(that);     
      return that.value;

    }
    else
    {
        return read(a.create_input_stream());
    }
  }

  // TypeCode Helper

  private static TypeCode _type = null;
  private static boolean _initializing = false;

  public static TypeCode type()
  {
      if (_type == null)
      {
        // The null check is repeated under the lock so only one thread builds the TypeCode;
        // CurrentHelper.type locks the same class.
        synchronized(org.omg.CORBA.TypeCode.class)
        {
            if (_type == null)
            { 
             // The exception has no members.
              StructMember[] list = new StructMember[0];
              // Now create an exception tc using the orb.
              _type = _orb().create_exception_tc(id(),"WriteError",list);

            }
        }
      }


    return _type;
  }

  // Id Helper

  public static String id()
  {


      return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/WriteError:1.0";
  }
}
