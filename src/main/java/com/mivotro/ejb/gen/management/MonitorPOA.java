/*
 * Server-side skeleton for the Monitor interface. A request's operation name is looked up in
 * _methods, and the static _invoke then reads the arguments from the request stream and calls the
 * abstract method a subclass implements. It writes the result or a declared exception into a reply
 * obtained from the ResponseHandler. Every entry is in group 0, so there is a single dispatcher.
 * Null struct results raise BAD_PARAM as a system exception, while declared user exceptions become
 * exception replies through their helpers.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaDataHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerStatsHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.DeleteError;
import com.mivotro.ejb.gen.management.MonitorPackage.DeleteErrorHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBStats;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.ReadError;
import com.mivotro.ejb.gen.management.MonitorPackage.ReadErrorHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.UnknownName;
import com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.WriteError;
import com.mivotro.ejb.gen.management.MonitorPackage.WriteErrorHelper;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class MonitorPOA extends Servant
    implements InvokeHandler, MonitorOperations {
    /**
     * Narrows the servant's reference to Monitor; the ORB overload binds the servant to the given
     * ORB first.
     */
    public Monitor _this() {
        return MonitorHelper.narrow(super._this_object());
    }

    public Monitor _this(ORB orb) {
        return MonitorHelper.narrow(super._this_object(orb));
    }

    /**
     * Only Monitor's repository id is reported, so is_a succeeds for Monitor alone.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    private static String[] __ids = {
        "IDL:mivotro.com/ejbutil/management/Monitor:1.0"
    };
    /**
     * Maps each operation name to {group, opcode}, and the opcode must match a case in the static
     * _invoke. For example, "writeEJBJarFile" maps to {0, 3}, which reaches case 3.
     */
    private static Dictionary _methods = new Hashtable();

    static {
        _methods.put("getContainerMetaData", new int[] {0, 0});
        _methods.put("getContainerStats", new int[] {0, 1});
        _methods.put("readEJBJarFile", new int[] {0, 2});
        _methods.put("writeEJBJarFile", new int[] {0, 3});
        _methods.put("removeEJBJarFile", new int[] {0, 4});
        _methods.put("getEJBsInJar", new int[] {0, 5});
        _methods.put("getEJBMetaData", new int[] {0, 6});
        _methods.put("getEJBStats", new int[] {0, 7});
    }

    public OutputStream _invoke(String method, InputStream in,
        ResponseHandler handler) {
        OutputStream out = null;
        // Unknown names are rejected with BAD_OPERATION before any argument is read.
        int[] opc = (int[]) _methods.get(method);

        if (opc == null)
            throw new BAD_OPERATION();

        // Group 0 is the only one in the table; the default branch rejects any other group value.
        switch (opc[0]) {
        case 0:
            out = _invoke(this, opc[1], in, handler);

            break;

        default:
            throw new BAD_OPERATION();
        }

        return out;
    }

    /**
     * Static so it can serve any MonitorOperations target. Each case writes a separately typed
     * result variable because the operations return different types.
     */
    public static OutputStream _invoke(MonitorOperations target, int opcode,
        InputStream in, ResponseHandler handler) {
        OutputStream out = null;
        ContainerMetaData $result = null;
        ContainerStats $result0 = null;
        byte[] $result1 = null;
        String[] $result2 = null;
        EJBMetaData $result3 = null;
        EJBStats $result4 = null;

        switch (opcode) {
        case 0: {
            try {
                $result = target.getContainerMetaData();
                // The reply is created before the null check. A null result throws BAD_PARAM,
                // which none of the user-exception handlers catch, so it leaves _invoke as a
                // system exception instead of a normal reply.
                out = handler.createReply();

                if ($result == null)
                    throw new BAD_PARAM("Invalid array length");

                ContainerMetaDataHelper.write(out, $result);
            } catch (ServiceException $ex) {
                out = handler.createExceptionReply();
                ServiceExceptionHelper.write(out, $ex);
            }

            break;
        }

        case 1: {
            try {
                $result0 = target.getContainerStats();
                out = handler.createReply();

                if ($result0 == null)
                    throw new BAD_PARAM("Invalid array length");

                ContainerStatsHelper.write(out, $result0);
            } catch (ServiceException $ex) {
                out = handler.createExceptionReply();
                ServiceExceptionHelper.write(out, $ex);
            }

            break;
        }

        case 2: {
            try {
                // The returned bytes are written through BytesHelper. UnknownName and ReadError
                // are each marshalled by their own helper into an exception reply.
                $result1 = target.readEJBJarFile(in.read_string());
                out = handler.createReply();
                BytesHelper.write(out, $result1);
            } catch (UnknownName $ex) {
                out = handler.createExceptionReply();
                UnknownNameHelper.write(out, $ex);
            } catch (ReadError $ex) {
                out = handler.createExceptionReply();
                ReadErrorHelper.write(out, $ex);
            }

            break;
        }

        case 3: {
            try {
                // Arguments are read in wire order, the name string first and then the byte
                // sequence. Java evaluates call arguments left to right, and the reads depend on
                // that.
                target.writeEJBJarFile(in.read_string(), BytesHelper.read(in));
                out = handler.createReply();
            } catch (UnknownName $ex) {
                out = handler.createExceptionReply();
                UnknownNameHelper.write(out, $ex);
            } catch (WriteError $ex) {
                out = handler.createExceptionReply();
                WriteErrorHelper.write(out, $ex);
            }

            break;
        }

        case 4: {
            try {
                // With a void result, the normal reply carries no body, only the success status.
                target.removeEJBJarFile(in.read_string());
                out = handler.createReply();
            } catch (UnknownName $ex) {
                out = handler.createExceptionReply();
                UnknownNameHelper.write(out, $ex);
            } catch (DeleteError $ex) {
                out = handler.createExceptionReply();
                DeleteErrorHelper.write(out, $ex);
            }

            break;
        }

        case 5: {
            try {
                // A String[] result is written through StringsHelper with no null check before it.
                $result2 = target.getEJBsInJar(in.read_string());
                out = handler.createReply();
                StringsHelper.write(out, $result2);
            } catch (UnknownName $ex) {
                out = handler.createExceptionReply();
                UnknownNameHelper.write(out, $ex);
            } catch (ServiceException $ex) {
                out = handler.createExceptionReply();
                ServiceExceptionHelper.write(out, $ex);
            }

            break;
        }

        case 6: {
            try {
                // The first string read becomes p1 and the second becomes p2, in the order the
                // client sent them.
                $result3 = target.getEJBMetaData(in.read_string(),
                        in.read_string());
                out = handler.createReply();

                if ($result3 == null)
                    throw new BAD_PARAM("Invalid array length");

                EJBMetaDataHelper.write(out, $result3);
            } catch (UnknownName $ex) {
                out = handler.createExceptionReply();
                UnknownNameHelper.write(out, $ex);
            } catch (ServiceException $ex) {
                out = handler.createExceptionReply();
                ServiceExceptionHelper.write(out, $ex);
            }

            break;
        }

        case 7: {
            try {
                // Same pattern as case 6: the call, then the null check, then the struct write,
                // with both declared exceptions turned into exception replies.
                $result4 = target.getEJBStats(in.read_string());
                out = handler.createReply();

                if ($result4 == null)
                    throw new BAD_PARAM("Invalid array length");

                EJBStatsHelper.write(out, $result4);
            } catch (UnknownName $ex) {
                out = handler.createExceptionReply();
                UnknownNameHelper.write(out, $ex);
            } catch (ServiceException $ex) {
                out = handler.createExceptionReply();
                ServiceExceptionHelper.write(out, $ex);
            }

            break;
        }

        default:
            throw new BAD_OPERATION();
        }

        return out;
    }

    // Type-specific CORBA::Object operations 
    public abstract EJBStats getEJBStats(String p1)
        throws UnknownName, ServiceException;

    public abstract EJBMetaData getEJBMetaData(String p1, String p2)
        throws UnknownName, ServiceException;

    public abstract String[] getEJBsInJar(String p1)
        throws UnknownName, ServiceException;

    public abstract void removeEJBJarFile(String p1)
        throws UnknownName, DeleteError;

    /**
     * Receives the byte array that case 3 has already decoded from the request through
     * BytesHelper.
     */
    public abstract void writeEJBJarFile(String p1, byte[] p2)
        throws UnknownName, WriteError;

    public abstract byte[] readEJBJarFile(String p1)
        throws UnknownName, ReadError;

    public abstract ContainerStats getContainerStats()
        throws ServiceException;

    /**
     * Implementations must return a non-null struct; a null makes the dispatcher raise BAD_PARAM
     * instead of sending a reply.
     */
    public abstract ContainerMetaData getContainerMetaData()
        throws ServiceException;
}
