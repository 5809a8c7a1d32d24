// Stand-in for the vendor ORB's CosNamingExt.ExtendedNamingContextFactoryPOA: the servant base of
// the naming service factory.
package com.mivotro.vbroker.CosNamingExt;

public abstract class ExtendedNamingContextFactoryPOA extends org.omg.PortableServer.Servant
    implements ExtendedNamingContextFactoryOperations, org.omg.CORBA.portable.InvokeHandler {
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] id) {
        return new String[] {ExtendedNamingContextFactoryHelper.id()};
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String op, org.omg.CORBA.portable.InputStream in,
                                                       org.omg.CORBA.portable.ResponseHandler rh) {
        if ("root_context".equals(op)) {
            org.omg.CORBA.portable.OutputStream out = rh.createReply();
            org.omg.CosNaming.NamingContextExtHelper.write(out, root_context());
            return out;
        }
        if ("shutdown".equals(op)) {
            shutdown();
            return rh.createReply();
        }
        throw new org.omg.CORBA.BAD_OPERATION(op);
    }
}
