/*
 * Marshals the field-less UnknownObjectType exception, whose wire form is only its repository id
 * string: write emits that id and read checks it against id(). insert wraps the exception in a
 * holder for an Any, extract unwraps it through a holder or a stream depending on the Any
 * implementation, and type lazily builds an exception TypeCode with no members.
 */
package com.valrovio.VISAdmin.SecurityPackage;

import org.omg.CORBA.StructMember;

public final class UnknownObjectTypeHelper
{
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;


    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any any, UnknownObjectType value)
    {
         any.insert_Streamable(new UnknownObjectTypeHolder(value));
    }

    public static UnknownObjectType extract(org.omg.CORBA.Any any)
    {
        UnknownObjectType value;
        // The broker-specific Any fills a holder directly; any other Any is decoded with read,
        // which expects the id string first.
        if(any instanceof com.mivotro.vbroker.CORBA.Any){
            UnknownObjectTypeHolder holder = new UnknownObjectTypeHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            value = holder.value;
        }else{
             org.omg.CORBA.portable.InputStream in = any.create_input_stream();
             value = UnknownObjectTypeHelper.read(in);
        }

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    _type = _orb().create_exception_tc(UnknownObjectTypeHelper.id(), "UnknownObjectType", new StructMember[0]);

                }

            }
        }

        return _type;
    }


    public static String id()
    {
        return "IDL:valrovio.com/VISAdmin/Security/UnknownObjectType:1.0";
    }

    public static UnknownObjectType read(org.omg.CORBA.portable.InputStream in)
    {
        UnknownObjectType value = new UnknownObjectType();
        // read and check the repository id
        String __id = in.read_string();
        // A different id on the stream means a different exception, so this throws MARSHAL instead
        // of returning the prebuilt value.
        if (!__id.equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return value;
    }

    /**
     * With no fields to send, the encoding is just the id string, the same one read checks for.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, UnknownObjectType value)
    {
        // write the repository id
        out.write_string(id());
    }

}
