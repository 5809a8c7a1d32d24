package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.CORBA.BindOptions;

import javax.ejb.HomeHandle;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.stub.javax.ejb._HomeHandle_Stub;

/**
 * Helper class for : HomeHandle
 *  
 */
public final class HomeHandleHelper {
    /**
     * Read HomeHandle from a marshalled stream
     */
    public static HomeHandle read (org.omg.CORBA.portable.InputStream istream) {
        // Reading an abstract interface needs a CORBA 2.3 stream. Any other stream is refused with
        // BAD_PARAM.
        if (!(istream instanceof org.omg.CORBA_2_3.portable.InputStream))
            throw new org.omg.CORBA.BAD_PARAM();

        Object obj = ((org.omg.CORBA_2_3.portable.InputStream)istream).read_abstract_interface();
        // A reference is wrapped in a stub without asking the remote side. A HomeHandle value is
        // returned as is. Null or any other value gives MARSHAL.
        if (obj instanceof org.omg.CORBA.portable.ObjectImpl) {
            org.omg.CORBA.Object corbaObj = (org.omg.CORBA.Object) obj;
            return narrow(corbaObj, true);
        } else if (obj instanceof HomeHandle) {
            return (HomeHandle)obj;
        }
        throw new org.omg.CORBA.MARSHAL();
    }
    /**
     * Write HomeHandle into a marshalled stream
     */
    public static void write (org.omg.CORBA.portable.OutputStream ostream, HomeHandle value) {
        if (!(ostream instanceof org.omg.CORBA_2_3.portable.OutputStream))
            throw new org.omg.CORBA.BAD_PARAM();

        ((org.omg.CORBA_2_3.portable.OutputStream)ostream).write_abstract_interface(value);
    }
    /**
     * Returns the Repository id of HomeHandle
     */
    public static String id () {
        return "RMI:javax.ejb.HomeHandle:0000000000000000";
    }

    /**
     * Insert HomeHandle into an any
     */
    public static void insert(Any a, HomeHandle s) {
        // VisiBroker's Any takes the value directly. Other Any implementations copy it through an
        // output stream and read it back with this type.
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any)a).insert_Abstract(s, type());
        }
        else {
            org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
            write(out, s);
            a.read_value(out.create_input_stream(),type());
        }
    }
    /**
     * Extracts HomeHandle from an any
     */
    public static HomeHandle extract(Any a) {
        HomeHandle result = null;

        Object obj;
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            obj = ((com.mivotro.vbroker.CORBA.Any)a).extract_Abstract();
        }
        else
            obj = read(a.create_input_stream());

        // A reference is narrowed with a remote _is_a check, which read skips. A null or foreign
        // value gives BAD_PARAM.
        if (obj instanceof org.omg.CORBA.portable.ObjectImpl)
            result = narrow((org.omg.CORBA.Object)obj);
        else if (obj instanceof HomeHandle)
            result = (HomeHandle) obj;
        else
            throw new org.omg.CORBA.BAD_PARAM();

        return result;
    }
    /**
     * Returns the TypeCode of HomeHandle
     */
    public static TypeCode type () {
        // Created once, lazily. The lock is the shared TypeCode class object, the same one
        // HandleHelper uses.
        if (_type == null) {
            synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    _type = _orb ().create_abstract_interface_tc(
                        id (), "HomeHandle");
                }
            }
        }
        return _type;
    }

    public Object read_Object(org.omg.CORBA.portable.InputStream istream) {
        return read (istream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream ostream, Object value) {
        // Null and any non-HomeHandle value are refused with BAD_PARAM.
        if (!(value instanceof HomeHandle))
            throw new org.omg.CORBA.BAD_PARAM();
        write (ostream, (HomeHandle)value);
    }

    public String get_id() {
        return id ();
    }

    public TypeCode get_type() {
        return type();
    }
    /**
     * Narrow Object to HomeHandle
     */
    public static HomeHandle narrow(Object obj) {
        // For a reference this makes a remote _is_a call; use unchecked_narrow to avoid it. A null
        // argument gives BAD_PARAM, whereas the private narrow maps null to null.
        if (obj instanceof HomeHandle)
            return (HomeHandle)obj;
        else if (obj instanceof org.omg.CORBA.Object)
            return narrow ((org.omg.CORBA.Object)obj, false);

        throw new org.omg.CORBA.BAD_PARAM ();
    }
    /**
     * Unchecked Narrow org.omg.CORBA.Object to HomeHandle
     */
    public static HomeHandle unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow (obj, true);
    }

    private static HomeHandle narrow(org.omg.CORBA.Object obj, boolean is_a) {
        HomeHandle result = null;

        // A null reference passes through as null.
        if (obj == null)
            return null;
        else if (obj instanceof HomeHandle)
            return (HomeHandle) obj;
        else if (is_a || obj._is_a (id ())) {
            // Allocate a _HomeHandle_Stub that reuses the existing delegate.
            _HomeHandle_Stub stub = new _HomeHandle_Stub ();
            org.omg.CORBA.portable.ObjectImpl impl = (org.omg.CORBA.portable.ObjectImpl)obj;
            stub._set_delegate (impl._get_delegate());
            result = stub;
        }
        else
            throw new org.omg.CORBA.BAD_PARAM();

        return result;
    }
    /**
     * Binds the remote CORBA reference if any, to remote HomeHandle entity.
     */
    public static HomeHandle bind (org.omg.CORBA.ORB orb) {
        return bind (orb,null,null,null);
    }
    /**
     * Binds the remote CORBA reference if any, to a remote HomeHandle entity
     * of the specified name.
     * @param name Name of the remote entity, referred by this CORBA reference
     */
    public static HomeHandle bind (org.omg.CORBA.ORB orb, String name) {
        return bind (orb, name,null,null); }
        /**
         * Binds the remote CORBA reference if any, to remote HomeHandle entity.
         * @param name Name of the remote entity, referred by this CORBA reference
         * @param host Name of the host, where bootstrap is running.
         * @param bo Options for connection
         */
        public static HomeHandle bind (org.omg.CORBA.ORB orb, String name, String host, BindOptions bo) {
            // Only a VisiBroker ORB can bind; any other ORB gives BAD_PARAM. No _is_a check is
            // made, since the bind already named this id.
            if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
                throw new org.omg.CORBA.BAD_PARAM();
            org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB) orb).bind (id(),name,host,bo);
            return narrow(obj, true);
        }
        /**
         * Bind to a remote HomeHandle entity, identified by the Object Id.
         * @param oid Object ID of the remote entity.
         */
        public static HomeHandle bind (org.omg.CORBA.ORB orb, String repoId, byte[] oid) {
            return bind (orb,repoId,oid,null,null);
        }
        /**
         * Bind to a remote HomeHandle entity, identified by the Object Id.
         * @param oid Object ID of the remote entity.
         * @param host Name of the host, where Object is running.
         * @param bo Options for connection
         */
        public static HomeHandle bind (org.omg.CORBA.ORB orb, String repoId, byte[] oid, String host, BindOptions bo) {
            if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
                throw new org.omg.CORBA.BAD_PARAM();
            // The caller-supplied repoId is not compared with id(). The result is narrowed
            // unchecked.
            org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB) orb).bind(repoId,oid,host,bo);
            return narrow(obj, true);
        }

        // internal : get the current ORB
        private static org.omg.CORBA.ORB _orb() {
            // Only used to build the TypeCode.
            return org.omg.CORBA.ORB.init();
        }

        private static TypeCode _type = null;
        private static boolean _initializing = false;
        static Class typeCodeClass;

        static Class classForName(String name)
        {
            try
            {
                return Class.forName(name);
            }
            catch(ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }

    }
