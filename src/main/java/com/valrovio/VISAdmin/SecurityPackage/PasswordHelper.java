/*
 * Treats Password as an alias of the CORBA string type. read and write pass the string through
 * unchanged, and insert tags an Any with the alias TypeCode before storing the text. type builds
 * that alias once, over the primitive string TypeCode, under the shared TypeCode class lock.
 */
package com.valrovio.VISAdmin.SecurityPackage;

public final class PasswordHelper
{
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;


    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any any, String value)
    {
        any.type(type());
        any.insert_string(value);
    }

    public static String extract(org.omg.CORBA.Any any)
    {
        return any.extract_string();
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    // The alias wraps the unbounded primitive string kind, so a Password marshals
                    // exactly as a plain string does.
                    org.omg.CORBA.TypeCode underlying = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _type = _orb().create_alias_tc(PasswordHelper.id(), "Password", underlying);

                }

            }
        }

        return _type;
    }


    public static String id()
    {
        return "IDL:valrovio.com/VISAdmin/Security/Password:1.0";
    }

    public static String read(org.omg.CORBA.portable.InputStream in)
    {
        return in.read_string();
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, String value)
    {
        out.write_string(value);
    }

}
