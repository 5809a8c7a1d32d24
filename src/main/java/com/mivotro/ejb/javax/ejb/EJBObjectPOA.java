/*
 * Abstract CORBA skeleton that lets a servant receive the five EJBObject remote calls. An incoming
 * operation name is looked up in the static _methods table to get an int pair. The instance
 * _invoke checks the first element and passes the second to the static _invoke, which calls the
 * matching abstract operation on the target and writes the result into a reply from the
 * ResponseHandler. Subclasses supply the operations. The table is filled by the static
 * initializer, so it is complete before any request is dispatched.
 */
package com.mivotro.ejb.javax.ejb;

import java.rmi.RemoteException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.Servant;

public abstract class EJBObjectPOA extends Servant
    implements InvokeHandler, EJBObjectOperations
{
    /**
     * Sole repository id reported by _all_interfaces; the same array is returned for every object.
     */
    private static String __ids[] = {
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };
    /**
     * Maps an operation name to {group, index}; written only during class initialization and
     * shared by all instances.
     */
    private static Dictionary _methods = new Hashtable();

    public EJBObject _this()
    {
        return EJBObjectHelper.narrow(super._this_object());
    }

    public EJBObject _this(org.omg.CORBA.ORB orb)
    {
        return EJBObjectHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte poa_oid[])
    {
        return __ids;
    }

    /**
     * Example: "isIdentical" maps to {0, 4}, so group 0 forwards index 4. An unknown name or any
     * group other than 0 gives BAD_OPERATION.
     */
    public OutputStream _invoke(String method, InputStream inputStream, ResponseHandler rh)
    {
        int xmethod[] = (int[])_methods.get(method);
        if(xmethod == null)
            throw new BAD_OPERATION();
        switch(xmethod[0])
        {
        default:
            throw new BAD_OPERATION();
        case 0:
            return _invoke(this, xmethod[1], inputStream, rh);
        }
    }

    /**
     * Static so any EJBObjectOperations target can be dispatched, not only this servant. In each
     * case the reply is created only after the operation returns, so a failing call never leaves a
     * half-written normal reply.
     */
    public static OutputStream _invoke(EJBObjectOperations _target, int method, InputStream _in, ResponseHandler rh)
    {
        switch(method)
        {
        default:
            throw new BAD_OPERATION();

        case 0:
            try
            {
                EJBObjectOperations _self = _target;
                Handle _result = _self.getHandle();
                OutputStream out = rh.createReply();
                try
                {
                    ((org.omg.CORBA_2_3.portable.OutputStream)out).write_abstract_interface(_result);
                }
                catch(ClassCastException e)
                {
                    throw new BAD_PARAM();
                }
                return out;
            }
            catch(SystemException ex)
            {
                throw ex;
            }
            catch(Throwable e)
            {
                throw new UnknownException(e);
            }

        case 1:
            try
            {
                EJBObjectOperations _self = _target;
                EJBHome _result = _self.getEJBHome();
                OutputStream out = rh.createReply();
                // An EJBHome that is not a CORBA object fails this cast, and the
                // ClassCastException is wrapped as UnknownException below.
                out.write_Object((org.omg.CORBA.Object)_result);
                return out;
            }
            catch(SystemException ex)
            {
                throw ex;
            }
            catch(Throwable e)
            {
                throw new UnknownException(e);
            }

        case 2:
            try
            {
                EJBObjectOperations _self = _target;
                Object _result = _self.getPrimaryKey();
                OutputStream out = rh.createReply();
                // Written as an any, so the primary key can be any Java type that Util.writeAny
                // can marshal.
                Util.writeAny(out, _result);
                return out;
            }
            catch(SystemException ex)
            {
                throw ex;
            }
            catch(Throwable e)
            {
                throw new UnknownException(e);
            }

        case 3:
            try
            {
                EJBObjectOperations _self = _target;
                _self.remove();
                OutputStream out = rh.createReply();
                return out;
            }
            catch(SystemException ex)
            {
                // SystemException is caught first so CORBA errors pass through unwrapped before
                // the broader catches.
                throw ex;
            }
            catch(RemoteException remoteex)
            {
                throw new UnknownException(remoteex);
            }
            catch(RemoveException e)
            {
                // RemoveException becomes a user exception reply: the id string first, then the
                // exception as a value, instead of a system exception.
                OutputStream out = rh.createExceptionReply();
                out.write_string("IDL:javax/ejb/RemoveEx:1.0");
                ((org.omg.CORBA_2_3.portable.OutputStream)out).write_value(e);
                return out;
            }
            catch(Throwable e)
            {
                throw new UnknownException(e);
            }

        case 4:
            try
            {
                EJBObjectOperations _self = _target;
                boolean _result = false;
                // Reads a reference typed as EJBObject and narrows it. The first evaluation of the
                // ternary loads and caches ejbObjectClass, so the second reuses it.
                EJBObject other = (EJBObject)PortableRemoteObject.narrow(_in.read_Object(ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass), ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
                _result = _self.isIdentical(other);
                OutputStream out = rh.createReply();
                out.write_boolean(_result);
                return out;
            }
            catch(SystemException ex)
            {
                throw ex;
            }
            catch(Throwable e)
            {
                throw new UnknownException(e);
            }
        }
    }

    public abstract boolean isIdentical(EJBObject ejbobject)
        throws RemoteException;

    public abstract void remove()
        throws RemoteException, RemoveException;

    public abstract Object getPrimaryKey()
        throws RemoteException;

    public abstract EJBHome getEJBHome()
        throws RemoteException;

    public abstract Handle getHandle()
        throws RemoteException;

    static 
    {
        _methods.put("_get_handle", new int[] {
            0, 0
        });
        _methods.put("_get_EJBHome", new int[] {
            0, 1
        });
        _methods.put("_get_primaryKey", new int[] {
            0, 2
        });
        _methods.put("remove", new int[] {
            0, 3
        });
        _methods.put("isIdentical", new int[] {
            0, 4
        });
    }
    /**
     * Cached Class for javax.ejb.EJBObject; null until case 4 first needs it.
     */
    static Class ejbObjectClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Inside case 4 that Error is still
     * caught by the Throwable handler and sent as UnknownException.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
