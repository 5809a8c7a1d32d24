/*
 * Marshals AlreadyExists, which has no members, so its wire form is just its repository id string.
 * read checks that id and builds a fresh exception, and write emits the id. insert and extract
 * move the exception in and out of an Any through AlreadyExistsHolder. type lazily builds and
 * caches one exception TypeCode shared by all callers.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AlreadyExistsHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static AlreadyExists read(org.omg.CORBA.portable.InputStream _in)
    {
        AlreadyExists _result;
        String _id = _in.read_string();
        // A different id means the stream holds another exception, so decoding stops with MARSHAL
        // instead of returning the wrong type.
        if (!_id.equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        _result = new AlreadyExists();
        return _result;
    }

    public static void write(
    org.omg.CORBA.portable.OutputStream out, AlreadyExists e)
    {
        out.write_string(id());
    }

    public static void insert(org.omg.CORBA.Any _any, AlreadyExists _s)
    {
        ((org.omg.CORBA.Any) _any).insert_Streamable(new AlreadyExistsHolder(_s));
    }

    public static AlreadyExists extract(org.omg.CORBA.Any _any)
    {
        AlreadyExists _s = null;
        // The com.mivotro.vbroker Any keeps the holder as a streamable. Any other Any
        // implementation is decoded from its marshalled bytes through read.
        if (_any instanceof com.mivotro.vbroker.CORBA.Any)
        {
            AlreadyExistsHolder _sh = new AlreadyExistsHolder();
            ((com.mivotro.vbroker.CORBA.Any) _any).extract_Streamable(_sh);
            _s = _sh.value;
        }
        else {
            _s = AlreadyExistsHelper.read(_any.create_input_stream());
        }
        return _s;
    }

    private static boolean _initializing = false;

    public static org.omg.CORBA.TypeCode type() 
    {
        // Double-checked initialization: the lock on the TypeCode class object is shared with the
        // other helpers here, and the inner check stops a second thread from building the TypeCode
        // again.
        if (_type == null) 
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    org.omg.CORBA.StructMember _members[] = null;
                    // The member array is empty because the exception declares no fields.
                    _members = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExistsHelper.id(), "AlreadyExists", _members);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/AlreadyExists:1.0";
    }

}
