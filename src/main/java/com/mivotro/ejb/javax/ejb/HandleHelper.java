package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.CORBA.BindOptions;

import javax.ejb.Handle;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.stub.javax.ejb._Handle_Stub;

/**
 * Helper class for : Handle
 *  
 */
public final class HandleHelper {
    /**
     * Read Handle from a marshalled stream
     */
    public static Handle read (org.omg.CORBA.portable.InputStream istream) {
        // Abstract interfaces can only be read from a CORBA 2.3 stream. Any other stream gets
        // BAD_PARAM.
        if (!(istream instanceof org.omg.CORBA_2_3.portable.InputStream))
            throw new org.omg.CORBA.BAD_PARAM();

        Object obj = ((org.omg.CORBA_2_3.portable.InputStream)istream).read_abstract_interface();
        // The value arrives either as an object reference, which is wrapped in a stub without a
        // remote _is_a check, or as a Handle value. Anything else, including null, gives MARSHAL.
        if (obj instanceof org.omg.CORBA.portable.ObjectImpl) {
            org.omg.CORBA.Object corbaObj = (org.omg.CORBA.Object) obj;
            return narrow(corbaObj, true);
        } else if (obj instanceof Handle) {
            return (Handle)obj;
        }
        throw new org.omg.CORBA.MARSHAL();
    }
    /**
     * Write Handle into a marshalled stream
     */
    public static void write (org.omg.CORBA.portable.OutputStream ostream, Handle value) {
        if (!(ostream instanceof org.omg.CORBA_2_3.portable.OutputStream))
            throw new org.omg.CORBA.BAD_PARAM();

        ((org.omg.CORBA_2_3.portable.OutputStream)ostream).write_abstract_interface(value);
    }
    /**
     * Returns the Repository id of Handle
     */
    public static String id () {
        return "RMI:javax.ejb.Handle:0000000000000000";
    }
    /**
     * Insert Handle into an any
     */
    public static void insert(Any a, Handle s) {
        // VisiBroker's Any stores the value directly. Any other Any implementation round-trips it
        // through a stream.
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
     * Extracts Handle from an any
     */
    public static Handle extract(Any a) {
        Handle result = null;

        Object obj;
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            obj = ((com.mivotro.vbroker.CORBA.Any)a).extract_Abstract();
        }
        else
            obj = read(a.create_input_stream());

        // Unlike read, narrowing a reference here asks the remote object through _is_a. A null
        // value gives BAD_PARAM.
        if (obj instanceof org.omg.CORBA.portable.ObjectImpl)
            result = narrow((org.omg.CORBA.Object)obj);
        else if (obj instanceof Handle)
            result = (Handle) obj;
        else
            throw new org.omg.CORBA.BAD_PARAM();

        return result;
    }
    /**
     * Returns the TypeCode of Handle
     */
    public static TypeCode type () {
        // Built once, lazily. The lock is the TypeCode class object, which HomeHandleHelper also
        // locks, so their first builds run one after the other.
        if (_type == null) {
            synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    _type = _orb ().create_abstract_interface_tc(
                        id (), "Handle");
                }
            }
        }
        return _type;

    }

    public Object read_Object(org.omg.CORBA.portable.InputStream istream) {
        return read (istream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream ostream, Object value) {
        // Rejects null and any non-Handle value with BAD_PARAM.
        if (!(value instanceof Handle))
            throw new org.omg.CORBA.BAD_PARAM();
        write (ostream, (Handle)value);
    }

    public String get_id() {
        return id ();
    }

    public TypeCode get_type() {
        return type();
    }
    /**
     * Narrow Object to Handle
     */
    public static Handle narrow(Object obj) {
        // A reference is checked with _is_a, which is a remote call; unchecked_narrow skips that
        // check. A null argument gives BAD_PARAM here, while the private narrow returns null.
        if (obj instanceof Handle)
            return (Handle)obj;
        else if (obj instanceof org.omg.CORBA.Object)
            return narrow ((org.omg.CORBA.Object)obj, false);

        throw new org.omg.CORBA.BAD_PARAM ();
    }
    /**
     * Unchecked Narrow org.omg.CORBA.Object to Handle
     */
    public static Handle unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow (obj, true);
    }

    private static Handle narrow(org.omg.CORBA.Object obj, boolean is_a) {
        Handle result = null;

        // A null reference narrows to null.
        if (obj == null)
            return null;
        else if (obj instanceof Handle)
            return (Handle) obj;
        else if (is_a || obj._is_a (id ())) {
            // The new stub shares the existing delegate, so both refer to the same remote object.
            _Handle_Stub stub = new _Handle_Stub ();
            org.omg.CORBA.portable.ObjectImpl impl = (org.omg.CORBA.portable.ObjectImpl)obj;
            stub._set_delegate (impl._get_delegate());
            result = stub;
        }
        else
            throw new org.omg.CORBA.BAD_PARAM();

        return result;
    }
    /**
     * Binds the remote CORBA reference if any, to remote Handle entity.
     */
    public static Handle bind (org.omg.CORBA.ORB orb) {
        return bind (orb,null,null,null);
    }
    /**
     * Binds the remote CORBA reference if any, to a remote Handle entity
     * of the specified name.
     * @param name Name of the remote entity, referred by this CORBA reference
     */
    public static Handle bind (org.omg.CORBA.ORB orb, String name) {
        return bind (orb, name,null,null); }
        /**
         * Binds the remote CORBA reference if any, to remote Handle entity.
         * @param name Name of the remote entity, referred by this CORBA reference
         * @param host Name of the host, where bootstrap is running.
         * @param bo Options for connection
         */
        public static Handle bind (org.omg.CORBA.ORB orb, String name, String host, BindOptions bo) {
            // Binding needs a VisiBroker ORB; other ORBs get BAD_PARAM. The result is narrowed
            // without _is_a because the bind already requested this id.
            if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
                throw new org.omg.CORBA.BAD_PARAM();
            org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB) orb).bind (id(),name,host,bo);
            return narrow(obj, true);
        }
        /**
         * Bind to a remote Handle entity, identified by the Object Id.
         * @param oid Object ID of the remote entity.
         */
        public static Handle bind (org.omg.CORBA.ORB orb, String repoId, byte[] oid) {
            return bind (orb,repoId,oid,null,null);
        }
        /**
         * Bind to a remote Handle entity, identified by the Object Id.
         * @param oid Object ID of the remote entity.
         * @param host Name of the host, where Object is running.
         * @param bo Options for connection
         */
        public static Handle bind (org.omg.CORBA.ORB orb, String repoId, byte[] oid, String host, BindOptions bo) {
            if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
                throw new org.omg.CORBA.BAD_PARAM();
            // The caller chooses repoId, and the result is narrowed unchecked whatever that id is.
            org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB) orb).bind(repoId,oid,host,bo);
            return narrow(obj, true);
        }

        // internal : get the current ORB
        private static org.omg.CORBA.ORB _orb() {
            // Used only to create the TypeCode.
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
