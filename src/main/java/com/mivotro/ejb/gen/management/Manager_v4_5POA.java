/*
 * Server-side skeleton that turns incoming CORBA requests for the Manager_v4_5 interface into
 * calls on abstract methods that a subclass implements. A request's operation name is looked up in
 * the static _methods table, which maps it to a pair. The first entry picks the dispatcher and the
 * second is the opcode within it. Group 0 goes to this class's static _invoke for the EAR
 * operations, and group 1 goes to ManagerPOA._invoke, which receives this servant as its target.
 * Each dispatcher reads the arguments in order, calls the target, and writes either a normal reply
 * or a CouldNotDeploy exception reply.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;
import com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper;
import com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class Manager_v4_5POA extends Servant
    implements InvokeHandler, Manager_v4_5Operations {
    /**
     * Obtains the servant's object reference through the POA machinery and narrows it to the typed
     * Manager_v4_5 interface; the ORB overload below binds the servant to the given ORB first.
     */
    public Manager_v4_5 _this() {
        return Manager_v4_5Helper.narrow(super._this_object());
    }

    public Manager_v4_5 _this(ORB orb) {
        return Manager_v4_5Helper.narrow(super._this_object(orb));
    }

    /**
     * Reports both repository ids, so is_a checks succeed for Manager as well as Manager_v4_5; the
     * POA and object id arguments are ignored.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    private static String[] __ids = {
        "IDL:mivotro.com/ejbutil/management/Manager_v4_5:1.0",
        "IDL:mivotro.com/ejbutil/management/Manager:1.0"
    };
    /**
     * Filled once during class initialization and only read afterwards. For example, "reloadJars"
     * maps to {1, 4}, so it is served by opcode 4 of ManagerPOA._invoke.
     */
    private static Dictionary _methods = new Hashtable();

    static {
        _methods.put("loadEar", new int[] {0, 0});
        _methods.put("unloadEar", new int[] {0, 1});
        _methods.put("reloadEar", new int[] {0, 2});
        _methods.put("listEars", new int[] {0, 3});
        _methods.put("listModulesHostedInEar", new int[] {0, 4});
        _methods.put("listAll", new int[] {0, 5});
        _methods.put("shutdown", new int[] {1, 0});
        _methods.put("shutdown_stand_alone", new int[] {1, 1});
        _methods.put("loadJars", new int[] {1, 2});
        _methods.put("unloadJars", new int[] {1, 3});
        _methods.put("reloadJars", new int[] {1, 4});
        _methods.put("listJars", new int[] {1, 5});
    }

    public OutputStream _invoke(String method, InputStream in,
        ResponseHandler handler) {
        OutputStream out = null;
        // A name that is not in the table yields null and is rejected with BAD_OPERATION before
        // any argument is read from the stream.
        int[] opc = (int[]) _methods.get(method);

        if (opc == null)
            throw new BAD_OPERATION();

        switch (opc[0]) {
        case 0:
            out = _invoke(this, opc[1], in, handler);

            break;

        case 1:
            out = ManagerPOA._invoke(this, opc[1], in, handler);

            break;

        default:
            throw new BAD_OPERATION();
        }

        return out;
    }

    /**
     * Static so it can serve any Manager_v4_5Operations target. Opcodes 0 to 5 must match the
     * group-0 entries in _methods, and any other opcode raises BAD_OPERATION.
     */
    public static OutputStream _invoke(Manager_v4_5Operations target, int opcode,
        InputStream in, ResponseHandler handler) {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.String $result[] = null;

        switch (opcode) {
        case 0: {
            try {
                // Both strings are read left to right, in the order the client wrote them;
                // reversing the reads would swap the two parameters.
                target.loadEar(in.read_string(), in.read_string());
                // The reply is created only after the call returns normally. If CouldNotDeploy is
                // thrown, the handler builds an exception reply instead, so each request produces
                // exactly one reply.
                out = handler.createReply();
            } catch (CouldNotDeploy $ex) {
                out = handler.createExceptionReply();
                CouldNotDeployHelper.write(out, $ex);
            }

            break;
        }

        case 1: {
            try {
                target.unloadEar(in.read_string(), in.read_string());
                out = handler.createReply();
            } catch (CouldNotDeploy $ex) {
                out = handler.createExceptionReply();
                CouldNotDeployHelper.write(out, $ex);
            }

            break;
        }

        case 2: {
            try {
                target.reloadEar(in.read_string(), in.read_string());
                out = handler.createReply();
            } catch (CouldNotDeploy $ex) {
                out = handler.createExceptionReply();
                CouldNotDeployHelper.write(out, $ex);
            }

            break;
        }

        case 3: {
            // List operations declare no user exceptions, so the result goes straight into a
            // normal reply. $result is shared by cases 3 to 5 because each returns String[].
            $result = target.listEars();
            out = handler.createReply();
            StringsHelper.write(out, $result);

            break;
        }

        case 4: {
            $result = target.listModulesHostedInEar(in.read_string());
            out = handler.createReply();
            StringsHelper.write(out, $result);

            break;
        }

        case 5: {
            $result = target.listAll();
            out = handler.createReply();
            StringsHelper.write(out, $result);

            break;
        }

        default:
            throw new BAD_OPERATION();
        }

        return out;
    }

    // Type-specific CORBA::Object operations 
    public abstract String[] listAll();

    public abstract String[] listModulesHostedInEar(String p1);

    public abstract String[] listEars();

    public abstract void reloadEar(String p1, String p2)
        throws CouldNotDeploy;

    public abstract void unloadEar(String p1, String p2)
        throws CouldNotDeploy;

    public abstract void loadEar(String p1, String p2)
        throws CouldNotDeploy;

    /**
     * The Jar and shutdown operations are declared here, but requests for them are dispatched
     * through ManagerPOA._invoke under group 1.
     */
    public abstract String[] listJars();

    public abstract void reloadJars(String p1) throws CouldNotDeploy;

    public abstract void unloadJars(String p1) throws CouldNotDeploy;

    public abstract void loadJars(String p1) throws CouldNotDeploy;

    public abstract void shutdown_stand_alone();

    public abstract void shutdown();
}
