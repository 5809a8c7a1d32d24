/*
 * Converts ShutdownMode values to and from CORBA wire forms. write and read carry the code as a
 * 32-bit long, insert and extract move it into or out of an Any, and type lazily builds the enum
 * TypeCode those Any calls use. The broker-specific Any subclass is driven through its enum
 * methods; any other Any goes through a stream round trip.
 */
package com.valrovio.VISAdmin.ControlPackage;

public final class ShutdownModeHelper
{
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;


    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any any, ShutdownMode value)
    {
        if(any instanceof com.mivotro.vbroker.CORBA.Any){
            ((com.mivotro.vbroker.CORBA.Any)any).insert_enum(value.value(),  type());
        }else{
            // Other Any implementations get the value by writing it to a scratch stream and
            // reading that stream back in, tagged with the enum TypeCode.
            org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
            ShutdownModeHelper.write(out, value);
            any.read_value(out.create_input_stream(),  type());
        }
    }

    public static ShutdownMode extract(org.omg.CORBA.Any any)
    {
        ShutdownMode value = null;
        if (any instanceof com.mivotro.vbroker.CORBA.Any){
            value = ShutdownMode.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum( type()));
        }else{
            org.omg.CORBA.portable.InputStream in = any.create_input_stream();
            value = ShutdownModeHelper.read(in);
        }
        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        // Double-checked lazy creation that locks on the TypeCode class object, the same monitor
        // the other helpers in these packages use.
        if(_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    // Labels are listed in code order, so index 0 is Immediate, matching the
                    // integer constants in ShutdownMode.
                    _type = _orb().create_enum_tc(ShutdownModeHelper.id(), "ShutdownMode", new String[] { "Immediate", "NoMoreRequests", "Restart" });

                }

            }
        }

        return _type;
    }


    public static String id()
    {
        return "IDL:valrovio.com/VISAdmin/Control/ShutdownMode:1.0";
    }

    public static ShutdownMode read(org.omg.CORBA.portable.InputStream in)
    {
        // The long goes through from_int, so an out-of-range code on the stream raises BAD_PARAM
        // instead of producing a value.
        return ShutdownMode.from_int(in.read_long());
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, ShutdownMode value)
    {
        if (value == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        out.write_long(value.value());
    }

}
