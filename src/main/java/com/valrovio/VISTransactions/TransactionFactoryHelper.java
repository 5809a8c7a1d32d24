/*
 * Converts generic CORBA object references to the TransactionFactory type and moves such
 * references through streams and Any values. narrow either returns an object that already has the
 * type or wraps the reference's delegate in a new _TransactionFactoryStub, checking the remote
 * type first unless the unchecked form is used. The bind overloads get a reference from the ORB by
 * repository ID or by adapter and object key, then narrow it without a type check. read, write,
 * insert and extract marshal references, while type() builds the interface TypeCode once and
 * caches it in a static field.
 */
package com.valrovio.VISTransactions;

public final class TransactionFactoryHelper
{
    //
    // Narrow using a checked or unchecked cast
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    narrow(org.omg.CORBA.Object obj)
    {
        // Checked form: a reference whose remote type is not TransactionFactory makes the private
        // narrow throw BAD_PARAM.
        return narrow(obj, false);
    }
    public static com.valrovio.VISTransactions.TransactionFactory
    unchecked_narrow(org.omg.CORBA.Object obj)
    {
        // Skips the _is_a test entirely, so the caller must already know the reference has this
        // type.
        return narrow(obj, true);
    }
    //
    // Narrow impl
    //
    private static com.valrovio.VISTransactions.TransactionFactory
    narrow(org.omg.CORBA.Object obj, boolean is_unchecked)
    {
        // A null reference narrows to null in both the checked and unchecked forms.
        if (obj == null)
            return null;
        // Objects that already implement the interface are returned as they are, without any _is_a
        // call.
        if (obj instanceof com.valrovio.VISTransactions.TransactionFactory)
            return (com.valrovio.VISTransactions.TransactionFactory) obj;
        // _is_a may involve a remote call, and it is made only for checked narrowing.
        if (!is_unchecked && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        // The cast assumes a portable ObjectImpl; any other object throws ClassCastException here.
        org.omg.CORBA.portable.ObjectImpl of_obj = (org.omg.CORBA.portable.ObjectImpl)obj;
        com.valrovio.VISTransactions._TransactionFactoryStub is_obj = new com.valrovio.VISTransactions._TransactionFactoryStub();
        // The new stub shares the original reference's delegate, so both reach the same target
        // object.
        is_obj._set_delegate(of_obj._get_delegate());
        return is_obj;
    }
    //
    // Bind with no arguments
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    bind(org.omg.CORBA.ORB orb)
    {
        // host, adapter and options are all passed as null; the ORB's bind decides how to handle
        // their absence.
        return bind(orb, null, null, null);
    }
    //
    // Bind with host and no other arguments
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    bind(org.omg.CORBA.ORB orb, java.lang.String host)
    {
        return bind(orb, host, null, null);
    }
    //
    // Bind with host and options and no other arguments
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    bind(org.omg.CORBA.ORB orb, java.lang.String host, java.lang.String adapter, com.mivotro.vbroker.CORBA.BindOptions options)
    {
        // Only a com.mivotro.vbroker ORB supports bind; any other ORB gets BAD_PARAM.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        com.mivotro.vbroker.CORBA.ORB impl = (com.mivotro.vbroker.CORBA.ORB) orb;
        // The ORB locates an object by repository ID; the result is narrowed unchecked because the
        // ORB was asked for this very type.
        return narrow(impl.bind(id(), host, adapter, options), true);
    }
    //
    // Bind with key and no other arguments
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    bind(org.omg.CORBA.ORB orb, java.lang.String adapter, byte[] object_key)
    {
        // Forwards with host and options left null.
        return bind(orb, adapter, object_key, null, null);
    }
    //
    // Bind with host, options, and adapter
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    bind(org.omg.CORBA.ORB orb, java.lang.String adapter, byte[] object_key, java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        com.mivotro.vbroker.CORBA.ORB impl = (com.mivotro.vbroker.CORBA.ORB) orb;
        // Here the target is chosen by adapter name and object key rather than repository ID, and
        // the result is still narrowed without an _is_a check.
        return narrow(impl.bind(adapter, object_key, host, options), true);
    }
    //
    // Read from the stream
    //
    public java.lang.Object
    read_Object(org.omg.CORBA.portable.InputStream in)
    {
        // Instance wrapper over the static read.
        return this.read(in);
    }
    //
    // Write to the stream
    //
    public void
    write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object jobj)
    {
        // Anything that is not a TransactionFactory is rejected, and that includes null, since
        // instanceof is false for null.
        if (!(jobj instanceof com.valrovio.VISTransactions.TransactionFactory))
            throw new org.omg.CORBA.BAD_PARAM();
        this.write(out, (com.valrovio.VISTransactions.TransactionFactory) jobj);
    }
    //
    // Gimme the repository ID
    //
    public java.lang.String
    get_id()
    {
        return id();
    }
    //
    // Gimme the typecode
    //
    public org.omg.CORBA.TypeCode
    get_type()
    {
        return type();
    }

    //
    // Get the global ORB
    //
    private static org.omg.CORBA.ORB
    _orb()
    {
        // The no-argument ORB.init() returns the singleton ORB, which is enough for creating
        // TypeCodes.
        return org.omg.CORBA.ORB.init();
    }

    //
    // Read from the stream
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    read(org.omg.CORBA.portable.InputStream in)
    {
        // The stub class tells the stream which type to create; the unchecked narrow then returns
        // it as is when it already implements TransactionFactory.
        return narrow(in.read_Object(com.valrovio.VISTransactions._TransactionFactoryStub.class), true);
    }
    //
    // Write to the stream
    //
    public static void
    write(org.omg.CORBA.portable.OutputStream out, com.valrovio.VISTransactions.TransactionFactory obj)
    {
        // Null passes this check; a non-null object must be an ObjectImpl for the stream to
        // marshal its reference.
        if (obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        out.write_Object(obj);
    }

    //
    // Insert into an Any
    //
    public static void
    insert(org.omg.CORBA.Any a, com.valrovio.VISTransactions.TransactionFactory obj)
    {
        // Stores the reference with the interface TypeCode so that extract can later recover it.
        a.insert_Object(obj, type());
    }

    //
    // Extract from an Any
    //
    public static com.valrovio.VISTransactions.TransactionFactory
    extract(org.omg.CORBA.Any a)
    {
        // Uses the checked narrow, so a reference of another type makes extract throw BAD_PARAM.
        return narrow(a.extract_Object());
    }


    //
    // Return the type
    //
    public static org.omg.CORBA.TypeCode
    type()
    {
        // Double-checked: the outer test avoids locking once the TypeCode exists, and the inner
        // test stops two threads that both saw null from each creating one.
        if (__tc == null)
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if (__tc == null)
                    __tc = _orb().create_interface_tc(id(), "TransactionFactory");
            }
        }
        return __tc;
    }
    //
    // Return the type id
    //
    public static java.lang.String
    id()
    {
        // Repository ID used by the _is_a check, by bind and by the TypeCode.
        return "IDL:valrovio.com/VISTransactions/TransactionFactory:1.0";
    }

    /**
     * Cache for type(); null until the first call.
     */
    private static org.omg.CORBA.TypeCode __tc = null;
    private static boolean __active = false;

}
