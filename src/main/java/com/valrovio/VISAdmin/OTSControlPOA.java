/*
 * Server-side base for OTSControl, which also answers as a Control, so _all_interfaces lists both
 * repository IDs. Every entry in _methods carries group 1. Disable and enable are therefore sent
 * to ControlPOA's static _invoke, which reads the ShutdownMode, calls this servant and creates the
 * reply. Names not in the table throw BAD_OPERATION.
 */
package com.valrovio.VISAdmin;

import com.valrovio.VISAdmin.ControlPackage.ShutdownMode;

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

public abstract class OTSControlPOA extends Servant
    implements InvokeHandler, OTSControlOperations
    {
    public OTSControl _this ()
        {
        return OTSControlHelper.narrow(super._this_object());
        }

    public OTSControl _this (ORB orb)
        {
        return OTSControlHelper.narrow(super._this_object(orb));
        }

    public String[] _all_interfaces (POA poa, byte[] objectId)
        {
        return __ids;
        }

    /**
     * The most derived ID comes first, followed by the inherited Control ID.
     */
    private static String[] __ids = {"IDL:valrovio.com/VISAdmin/OTSControl:1.0",
        "IDL:valrovio.com/VISAdmin/Control:1.0"
    };

    private static Dictionary _methods = new Hashtable();
    static
        {
        // Group 1 selects the inherited Control dispatcher. The second value must match
        // ControlPOA's opcodes: 0 for disable and 1 for enable.
        _methods.put("disable", new int[] {1, 0});
        _methods.put("enable", new int[] {1, 1});
        }

    public OutputStream _invoke (String operation,
                                 InputStream _input, ResponseHandler handler)
        {
        int[] _my_method = (int[])_methods.get(operation);
        if (_my_method == null)
            {
            throw new BAD_OPERATION();
            }
        switch (_my_method[0])
            {
            case 0:
                return _invoke(this,
                               _my_method[1], _input, handler);
            case 1:
                // The servant itself is passed as the ControlOperations target.
                return ControlPOA._invoke(this, _my_method[1],
                                          _input, handler);
            default:
                throw new BAD_OPERATION();
            }
        }

    public static OutputStream _invoke (OTSControlOperations _self, int opcode,
                                        InputStream _input,
                                        ResponseHandler handler)
        {
        return null;
        }

    /**
     * Redeclared abstract so a concrete subclass must supply both Control operations.
     */
    abstract public void enable ();

    abstract public void disable (ShutdownMode shutdown);
    }
