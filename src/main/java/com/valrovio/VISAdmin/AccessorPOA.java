/*
 * Server-side base for Accessor implementations. The ORB hands each incoming request to _invoke,
 * which looks up the operation name in a static table and sends it to the dispatcher chosen by the
 * entry's first number. The three Accessor operations are left abstract for subclasses such as
 * AccessorPOATie.
 */
package com.valrovio.VISAdmin;

public abstract class AccessorPOA extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler, com.valrovio.VISAdmin.AccessorOperations {
    public Accessor _this() {
        // Gets this servant's object reference from the POA machinery and narrows it with the
        // checked form.
        return com.valrovio.VISAdmin.AccessorHelper.narrow(super._this_object());
    }

    public Accessor _this(org.omg.CORBA.ORB orb) {
        return com.valrovio.VISAdmin.AccessorHelper.narrow(super._this_object(orb));
    }

    /**
     * The most-derived id comes first; listing the Security id too lets type queries for Security
     * succeed against this servant.
     */
    private static String[] __ids = {"IDL:valrovio.com/VISAdmin/Accessor:1.0", "IDL:valrovio.com/VISAdmin/Security:1.0"};

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    private static java.util.Dictionary _methods;

    static {
        _methods = new java.util.Hashtable();
        // Each entry is {dispatcher, operation index}. For example, getAccess maps to {1, 1}, so
        // _invoke calls SecurityPOA._invoke(this, 1, in, rh).
        _methods.put("listSecurityServices", new int[]{1, 0});
        _methods.put("getAccess", new int[]{1, 1});
        _methods.put("setPassword", new int[]{1, 2});
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        int[] key = (int[]) _methods.get(method);
        // Operation names absent from the table, and selectors other than 0 or 1, raise
        // BAD_OPERATION.
        if (key == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        else {
            switch (key[0]) {
                case 0:
                    return _invoke(this, key[1], in, rh);
                case 1:
                    return com.valrovio.VISAdmin.SecurityPOA._invoke(this, key[1], in, rh);
                default:
                    throw new org.omg.CORBA.BAD_OPERATION();
            }
        }
    }

    public static org.omg.CORBA.portable.OutputStream _invoke(com.valrovio.VISAdmin.AccessorOperations obj, int key, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        org.omg.CORBA.portable.OutputStream out = null;
        return out;
    }

    /**
     * Subclasses supply the behaviour and may throw the declared InvalidPassword or
     * UnknownObjectType.
     */
    public abstract void setPassword(String login, String oldPassword, String newPassword) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType;

    public abstract org.omg.CORBA.Object getAccess(String login, String password) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType;

    public abstract com.valrovio.VISAdmin.Security[] listSecurityServices(String domain);
}
