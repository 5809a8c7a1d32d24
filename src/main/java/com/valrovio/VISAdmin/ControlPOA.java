/*
 * Server-side base for Control: a servant subclass implements enable and disable, and the ORB
 * calls the instance _invoke with an operation name. That name is looked up in _methods to get a
 * group and an opcode. Group 0 passes the opcode to the static _invoke, which unmarshals
 * arguments, calls the servant and creates the reply. Names not in the table throw BAD_OPERATION.
 */
package com.valrovio.VISAdmin;

import com.valrovio.VISAdmin.ControlPackage.ShutdownMode;
import com.valrovio.VISAdmin.ControlPackage.ShutdownModeHelper;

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

public abstract class ControlPOA extends Servant
    implements InvokeHandler, ControlOperations
    {
    public Control _this ()
        {
        return ControlHelper.narrow(super._this_object());
        }

    public Control _this (ORB orb)
        {
        return ControlHelper.narrow(super._this_object(orb));
        }

    /**
     * Returns the single repository ID this servant supports and ignores poa and objectId.
     */
    public String[] _all_interfaces (POA poa, byte[] objectId)
        {
        return __ids;
        }

    private static String[] __ids = {"IDL:valrovio.com/VISAdmin/Control:1.0"
    };

    /**
     * Each entry is {group, opcode}, and each opcode must match a case in the static _invoke.
     */
    private static Dictionary _methods = new Hashtable();
    static
        {
        _methods.put("disable", new int[] {0, 0});
        _methods.put("enable", new int[] {0, 1});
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
            default:
                throw new BAD_OPERATION();
            }
        }

    /**
     * OTSControlPOA also calls this method with its own servant.
     */
    public static OutputStream _invoke (ControlOperations _self, int opcode,
                                        InputStream _input,
                                        ResponseHandler handler)
        {
        OutputStream _out = null;
        switch (opcode)
            {
            case 0:
                {
                // The ShutdownMode argument is read before the call. The reply is created only
                // after disable returns, so an exception from disable propagates before any reply
                // exists.
                ShutdownMode shutdown = ShutdownModeHelper.read(_input
                    );
                _self.disable(shutdown);
                _out = handler.createReply();
                break;
                }
            case 1:
                {
                _self.enable();
                _out = handler.createReply();
                break;
                }
            default:
                {
                throw new BAD_OPERATION();
                }
            }
        return _out;
        }

    abstract public void enable ();

    abstract public void disable (ShutdownMode shutdown);
    }
