/*
 * Marshals AttributeDescription, an IDL alias of string, so on the wire its values are plain Java
 * strings. read and write pass straight through read_string and write_string. insert sets the
 * Any's TypeCode to the alias before storing the string, and type lazily builds that alias
 * TypeCode over the primitive string TypeCode.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeDescriptionHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static String read(org.omg.CORBA.portable.InputStream _in)
    {
        String _result;
        _result = _in.read_string();
        return _result;
    }

    public static void write(
    org.omg.CORBA.portable.OutputStream out, String s)
    {
        out.write_string(s);
    }

    public static void insert(org.omg.CORBA.Any _any, String _s)
    {
        _any.type(type());
        ((org.omg.CORBA.Any) _any).insert_string(_s);
    }

    public static String extract(org.omg.CORBA.Any _any)
    {
        return _any.extract_string();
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
                 // The alias wraps the ORB's primitive string TypeCode; only the repository id and
                 // the name differ from plain string.
                 org.omg.CORBA.TypeCode _str_tc = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _type = _orb().create_alias_tc(AttributeDescriptionHelper.id(), "AttributeDescription", _str_tc);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/AttributeDescription:1.0";
    };

}
