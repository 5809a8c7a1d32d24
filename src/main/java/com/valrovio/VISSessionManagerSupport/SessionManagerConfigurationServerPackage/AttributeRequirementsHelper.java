/*
 * Marshals AttributeRequirements as its ordinal in a single IDL long. read maps the ordinal back
 * through from_int, so an unknown number fails with BAD_PARAM, and write rejects a null value with
 * BAD_PARAM. insert and extract take a direct path on the broker-specific Any and otherwise
 * round-trip through streams. type lazily builds the enum TypeCode, whose member names must stay
 * in ordinal order.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeRequirementsHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static AttributeRequirements read(org.omg.CORBA.portable.InputStream _in) 
    {
        AttributeRequirements _result;
        _result = AttributeRequirements.from_int(_in.read_long());
        return _result;
    }

    public static void write(
    org.omg.CORBA.portable.OutputStream _out, AttributeRequirements _e)
    {
        if (_e == null) {
           throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        }
        _out.write_long(_e.value());
    }

    public static void insert(org.omg.CORBA.Any _any, AttributeRequirements _e)
    {
        // The com.mivotro.vbroker Any stores the int with this TypeCode directly. Other Any
        // implementations get the value marshalled and read back under the enum TypeCode.
        if (_any instanceof com.mivotro.vbroker.CORBA.Any)  {
           ((com.mivotro.vbroker.CORBA.Any) _any).insert_enum(_e.value(), type());
        }
        else {
                // Writes the ordinal to a scratch stream obtained from the Any, then has the Any
                // read it back under the enum TypeCode, which sets both its value and its type.
                org.omg.CORBA.portable.OutputStream _outS = _any.create_output_stream();
                 write(_outS, _e);
               _any.read_value( _outS.create_input_stream(), type());
        }
    }

    public static AttributeRequirements extract(org.omg.CORBA.Any _any)
    {
           AttributeRequirements _e = null;
            if (_any instanceof com.mivotro.vbroker.CORBA.Any)  {
               _e = AttributeRequirements.from_int(((com.mivotro.vbroker.CORBA.Any) _any).extract_enum(type()));
            }
            else {
                // This path reads the ordinal straight from the Any's stream with no TypeCode
                // comparison; an ordinal outside 0 to 3 still fails in from_int.
                org.omg.CORBA.portable.InputStream _inS = _any.create_input_stream();
                 _e = read(_inS);
            }
        return _e;
    }
                    

    private static boolean _initializing = false;

    public static org.omg.CORBA.TypeCode type() 
    {
        if (_type == null) 
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                    {
                        // Names are listed in ordinal order, position 0 Required through 3
                        // SetOnce, matching the int constants.
                        java.lang.String _members[] = {
                               "Required", "Optional", "Constant", "SetOnce"};
                        _type = _orb().create_enum_tc(
                            AttributeRequirementsHelper.id(),
                            "AttributeRequirements", _members);
                    }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/AttributeRequirements:1.0";
    }
}
