/*
 * Server-side base for Configure implementations. Incoming requests reach _invoke, which resolves
 * the operation name through _methods and passes selector 0 entries to the static dispatcher.
 * _this and _all_interfaces supply the servant's reference and its one repository id.
 */
package com.valrovio.VISAdmin;

public abstract class ConfigurePOA extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler, com.valrovio.VISAdmin.ConfigureOperations{
    public Configure _this() {
        // Obtains this servant's object reference through the POA machinery and narrows it with
        // the checked form.
        return com.valrovio.VISAdmin.ConfigureHelper.narrow(super._this_object());
    }

    public Configure _this(org.omg.CORBA.ORB orb) {
        return com.valrovio.VISAdmin.ConfigureHelper.narrow(super._this_object(orb));
    }

    private static String[] __ids = {"IDL:valrovio.com/VISAdmin/Configure:1.0"};

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    private static java.util.Dictionary _methods;

    static {
        // Maps operation names to int pairs: the first element selects the dispatcher in _invoke,
        // and the second is the operation index passed to it.
        _methods = new java.util.Hashtable();
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        int[] key = (int[]) _methods.get(method);
        // An unknown name or a selector other than 0 raises BAD_OPERATION.
        if (key == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        else {
            switch (key[0]) {
                case 0:
                    return _invoke(this, key[1], in, rh);
                default:
                    throw new org.omg.CORBA.BAD_OPERATION();
            }
        }
    }

    public static org.omg.CORBA.portable.OutputStream _invoke(com.valrovio.VISAdmin.ConfigureOperations obj, int key, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        org.omg.CORBA.portable.OutputStream out = null;
        return out;
    }
}
