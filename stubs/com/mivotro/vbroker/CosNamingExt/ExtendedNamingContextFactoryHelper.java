// Stand-in for the vendor ORB's CosNamingExt.ExtendedNamingContextFactoryHelper: bind finds a
// naming service factory started by naming.FactoryBuilder in this or another process.
package com.mivotro.vbroker.CosNamingExt;

public final class ExtendedNamingContextFactoryHelper {
    public static String id() {
        return "IDL:com/mivotro/vbroker/CosNamingExt/ExtendedNamingContextFactory:1.0";
    }

    public static ExtendedNamingContextFactory narrow(org.omg.CORBA.Object obj) {
        if (obj == null || obj instanceof ExtendedNamingContextFactory)
            return (ExtendedNamingContextFactory) obj;
        if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        Stub stub = new Stub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static ExtendedNamingContextFactory bind(org.omg.CORBA.ORB orb) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(id(), (String) null, null, null));
    }

    /** The client stub. */
    static class Stub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements ExtendedNamingContextFactory {
        public String[] _ids() {
            return new String[] {id()};
        }

        public org.omg.CosNaming.NamingContextExt root_context() {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = _invoke(_request("root_context", true));
                return org.omg.CosNaming.NamingContextExtHelper.read(in);
            } catch (org.omg.CORBA.portable.ApplicationException e) {
                throw new org.omg.CORBA.UNKNOWN(e.getId());
            } catch (org.omg.CORBA.portable.RemarshalException e) {
                return root_context();
            } finally {
                _releaseReply(in);
            }
        }

        public void shutdown() {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = _invoke(_request("shutdown", true));
            } catch (org.omg.CORBA.portable.ApplicationException e) {
                throw new org.omg.CORBA.UNKNOWN(e.getId());
            } catch (org.omg.CORBA.portable.RemarshalException e) {
                shutdown();
            } finally {
                _releaseReply(in);
            }
        }
    }
}
