/*
 * Server-side skeleton that receives EJBHome requests by operation name, decodes the arguments,
 * calls the matching EJBHomeOperations method and encodes the reply. The instance _invoke maps the
 * wire name through _methods to a pair, whose first number selects a group and whose second
 * selects the operation. The static _invoke does the unmarshalling and marshalling for that index.
 * Subclasses supply the four operations; RemoveException becomes a user exception reply, CORBA
 * system exceptions pass through unchanged, and any other Throwable is wrapped in
 * UnknownException.
 */
package com.mivotro.ejb.javax.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class EJBHomePOA extends Servant implements org.omg.CORBA.portable.InvokeHandler, EJBHomeOperations
{
    /**
     * Repository ids this servant reports; they match EJBHomeHelper.id().
     */
    private static String[] __ids = {
        "RMI:javax.ejb.EJBHome:0000000000000000"
    };

    /**
     * Filled once in the static block and only read afterwards; Hashtable lookups are
     * synchronized.
     */
    private static Dictionary _methods = new Hashtable();

    static
    {
        // Keys are the operation names as sent on the wire, such as the attribute getter
        // _get_EJBMetaData and each remove overload tagged with its parameter type. Values are
        // {group, index} pairs, where index is the case number in the static _invoke.
        _methods.put("_get_EJBMetaData",new int[] {0,0});
        _methods.put("_get_homeHandle",new int[] {0,1});
        _methods.put("remove__java_lang_Object",new int[] {0,2});
        _methods.put("remove__javax_ejb_Handle",new int[] {0,3});
    }

    public EJBHome _this()
    {
        // Gets this servant's object reference and narrows it through EJBHomeHelper's checked
        // path.
        return EJBHomeHelper.narrow(super._this_object());
    }
    
    public EJBHome _this(org.omg.CORBA.ORB orb)
    {
        return EJBHomeHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        // Returns the same shared array on every call, whatever the POA or object id.
        return __ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
    {
        int[] _method_info = (int[]) _methods.get(method);
        // Unknown operation names raise BAD_OPERATION before any argument is read.
        if (_method_info == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Only group 0 exists; any other group also raises BAD_OPERATION.
        switch (_method_info[0])
        {
            case 0:
                return _invoke(this, _method_info[1], input, handler);
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    /**
     * Static, so the same marshalling can serve any EJBHomeOperations object and not only
     * subclasses of this skeleton.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(EJBHomeOperations obj, int method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
    {
        try
        {
            switch (method)
            {
                case 0:
                {
                    // Calls the operation before creating the reply, so an exception leaves no
                    // half-built reply. The metadata is written as a value type and must be
                    // Serializable; otherwise the cast fails and the outer handler wraps the
                    // ClassCastException in UnknownException.
                    EJBMetaData metaData = obj.getEJBMetaData();
                    org.omg.CORBA.portable.OutputStream _out_stream = handler.createReply();
                    ((org.omg.CORBA_2_3.portable.OutputStream)_out_stream).write_value((Serializable)metaData);
                    return _out_stream;
                }
                case 1:
                {
                    HomeHandle objRef = obj.getHomeHandle();
                    org.omg.CORBA.portable.OutputStream _out_stream = handler.createReply();
                    // The handle is written as an abstract interface, and a ClassCastException
                    // here is reported as BAD_PARAM.
                    try
                    {
                        ((org.omg.CORBA_2_3.portable.OutputStream)_out_stream).write_abstract_interface(objRef);
                        return _out_stream;
                    }
                    catch(ClassCastException cce)
                    {
                        throw new org.omg.CORBA.BAD_PARAM();
                    }
                }
                case 2:
                {
                    org.omg.CORBA.portable.OutputStream _out_stream;
                    try
                    {
                        // The parameter's declared type is Object, so it arrives encoded as an
                        // Any, which Util.readAny decodes.
                        obj.remove(Util.readAny(input));
                        _out_stream = handler.createReply();
                    } catch(RemoteException r) {
                        // A RemoteException rethrown here reaches the outer catch of Throwable and
                        // is sent as UnknownException.
                        throw r;
                    } catch(javax.ejb.RemoveException r) {
                        // A RemoveException becomes a user exception reply: the repository id
                        // string first, then the exception as a value.
                        _out_stream = handler.createExceptionReply();
                        _out_stream.write_string("IDL:javax/ejb/RemoveEx:1.0");
                        ((org.omg.CORBA_2_3.portable.OutputStream)_out_stream).write_value(r);
                    }
                    return _out_stream;
                }
                case 3:
                {
                    org.omg.CORBA.portable.OutputStream _out_stream;
                    Handle arg1 = null;
                    try
                    {
                        try
                        {
                            // Reads the handle as an abstract interface, which may arrive either
                            // as an object reference or as a value.
                            java.lang.Object _obj_tmp = ((org.omg.CORBA_2_3.portable.InputStream)input).read_abstract_interface();
                            // A remote reference is narrowed to Handle through
                            // PortableRemoteObject, and a value must already implement Handle.
                            // Otherwise MARSHAL is raised, and because it is a SystemException it
                            // passes through the outer catch unchanged.
                            if (_obj_tmp instanceof ObjectImpl)
                                arg1 = (Handle)javax.rmi.PortableRemoteObject.narrow(_obj_tmp, handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
                            else if (!(_obj_tmp instanceof Handle))
                                throw new org.omg.CORBA.MARSHAL();
                            else
                                arg1 = (Handle)_obj_tmp;
                        } catch(ClassCastException cce) {
                            // A failed cast while decoding the handle becomes BAD_PARAM.
                            throw new org.omg.CORBA.BAD_PARAM();
                        }
                        // remove(Handle) runs only after the argument is fully decoded; its
                        // RemoteException and RemoveException are handled as in case 2.
                        obj.remove(arg1);
                        _out_stream = handler.createReply();
                    } catch(RemoteException r) {
                        throw r;
                    } catch(javax.ejb.RemoveException r) {
                        _out_stream = handler.createExceptionReply();
                        _out_stream.write_string("IDL:javax/ejb/RemoveEx:1.0");
                        ((org.omg.CORBA_2_3.portable.OutputStream)_out_stream).write_value(r);
                    }  
                    return _out_stream;
                }
                default:
                    throw new org.omg.CORBA.BAD_OPERATION();
            }
        } catch (SystemException e) {
            // System exceptions from decoding, lookup or the operation are rethrown as they are,
            // so the ORB sends them directly.
            throw e;
        } catch (Throwable t) {
            // Anything else, including RemoteException and runtime errors, is wrapped so the ORB
            // reports it to the client as an unknown exception.
            throw new org.omg.CORBA.portable.UnknownException(t);
        }
    }

    public abstract void remove(javax.ejb.Handle arg0) throws RemoteException, javax.ejb.RemoveException;

    public abstract void remove(Object arg0) throws RemoteException, javax.ejb.RemoveException;

    public abstract javax.ejb.HomeHandle getHomeHandle() throws RemoteException;

    public abstract javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException;

    /**
     * Class cache for javax.ejb.Handle, filled on the first Handle narrow in case 3.
     */
    static Class handleClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
