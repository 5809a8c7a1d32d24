/*
 * Server-side base for Monitor servants. _this narrows the servant's reference through
 * MonitorHelper, and _all_interfaces reports the Monitor repository ID. The instance _invoke looks
 * up the operation name in _methods to choose a group and an opcode.
 */
package com.valrovio.VISAdmin;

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

public abstract class MonitorPOA extends Servant
    implements InvokeHandler, MonitorOperations
    {
    /**
     * Checked narrow, so it throws BAD_PARAM if the reference does not report Monitor support.
     */
    public Monitor _this ()
        {
        return MonitorHelper.narrow(super._this_object());
        }

    public Monitor _this (ORB orb)
        {
        return MonitorHelper.narrow(super._this_object(orb));
        }

    public String[] _all_interfaces (POA poa, byte[] objectId)
        {
        return __ids;
        }

    private static String[] __ids = {"IDL:valrovio.com/VISAdmin/Monitor:1.0"
    };

    /**
     * Maps operation names to {group, opcode}. A name missing from the table throws BAD_OPERATION.
     */
    private static Dictionary _methods = new Hashtable();

    /**
     * Group 0 hands the opcode to the static _invoke. Any other group, like a missing name, throws
     * BAD_OPERATION.
     */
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
            default:
                throw new BAD_OPERATION();
            }
        }

    public static OutputStream _invoke (MonitorOperations _self, int opcode,
                                        InputStream _input,
                                        ResponseHandler handler)
        {
        return null;
        }

    }
