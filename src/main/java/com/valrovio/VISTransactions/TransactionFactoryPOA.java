/*
 * Base servant for TransactionFactory: a subclass supplies the four abstract operations, and
 * _invoke turns an incoming request into one of those calls. The operation name is looked up in
 * _methods, which records whether the operation belongs to this interface or to the inherited
 * CosTransactions factory, and under which number. This interface's own operations are decoded and
 * answered by the static _invoke, the inherited ones by the base POA's dispatcher.
 */
package com.valrovio.VISTransactions;

public abstract class TransactionFactoryPOA
    extends
        org.omg.PortableServer.Servant
    implements
        org.omg.CORBA.portable.InvokeHandler,
        com.valrovio.VISTransactions.TransactionFactoryOperations
{
    public com.valrovio.VISTransactions.TransactionFactory
    _this()
    {
        // The servant's object reference goes through the checked narrow to become a
        // TransactionFactory.
        return com.valrovio.VISTransactions.TransactionFactoryHelper.narrow(super._this_object());
    }
    public com.valrovio.VISTransactions.TransactionFactory
    _this(org.omg.CORBA.ORB orb)
    {
        return com.valrovio.VISTransactions.TransactionFactoryHelper.narrow(super._this_object(orb));
    }

    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/up_since:1.0
    //
    public abstract int
    up_since();

    //
    // IDL:valrovio.com/VISTransactions/TransactionFactory/create_with_name:1.0
    //
    public abstract org.omg.CosTransactions.Control
    create_with_name(int timeout, String name);

    //
    // IDL:omg.org/CosTransactions/TransactionFactory/recreate:1.0
    //
    public abstract org.omg.CosTransactions.Control
    recreate(org.omg.CosTransactions.PropagationContext ctx);

    //
    // IDL:omg.org/CosTransactions/TransactionFactory/create:1.0
    //
    public abstract org.omg.CosTransactions.Control
    create(int time_out);

    //
    // Get the repository ids
    //
    public String[]
    _ids()
    {
        // Most-derived ID first, then the inherited factory's ID; the same array is returned for
        // any POA and object ID.
        return __ids;
    }

    public String[]
    _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return __ids;
    }
    private static String[] __ids = {
            "IDL:valrovio.com/VISTransactions/TransactionFactory:1.0", 
            "IDL:omg.org/CosTransactions/TransactionFactory:1.0"
    };

    //
    // Call invoke
    //
    public org.omg.CORBA.portable.OutputStream
    _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
    {
        // Example: "recreate" maps to {1, 1}, so the base dispatcher handles it as its method 1,
        // while a name with no entry yields null.
        int [] lm = (int []) _methods.get(method);
        if (lm == null)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        switch(lm[0])
        {
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        case 0:
            return _invoke(this, lm[1], input, handler);
        case 1:
            // The base dispatcher accepts this servant because TransactionFactoryOperations
            // extends the base operations interface.
            return org.omg.CosTransactions.TransactionFactoryPOA._invoke(this, lm[1], input, handler);
        }
    }

    //
    // Dispatch method for this interface's own operations
    //
    public static org.omg.CORBA.portable.OutputStream
    _invoke(com.valrovio.VISTransactions.TransactionFactoryOperations obj, int __method_id, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        switch (__method_id)
        {
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
            case 0:
            {
                int $arg_timeout;
                // Arguments are read in IDL order, timeout then name; an unsigned value above
                // 2147483647 arrives as a negative int.
                $arg_timeout = input.read_ulong();
                String $arg_name = input.read_string();
                org.omg.CosTransactions.Control __result = null;
                __result = obj.create_with_name($arg_timeout, $arg_name);
                // The reply is created only after the call returns, so an exception from the
                // servant leaves out null here.
                out = handler.createReply();
                org.omg.CosTransactions.ControlHelper.write(out, __result);
            }
            break;
            case 1:
            {
                int __result = -1;
                __result = obj.up_since();
                out = handler.createReply();
                // Written as an unsigned long to match the IDL return type.
                out.write_ulong(__result);
            }
            break;
        }
        return out;
    }

    // operation name -> { interface level (0 = this, 1 = base), method id }
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    /**
     * The second number must equal the case label of the chosen dispatcher; for level 0 these are
     * case 0 and case 1 in the static _invoke.
     */
    static 
    {
        _methods.put("create_with_name", new int[] { 0, 0 });
        _methods.put("up_since", new int[] { 0, 1 });
        _methods.put("create", new int[] { 1, 0 });
        _methods.put("recreate", new int[] { 1, 1 });
    }
}
