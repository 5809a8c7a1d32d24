/*
 * Server-side skeleton for the RemoteProvider interface. The ORB calls the instance _invoke with
 * an operation name, which is looked up in a static table to get a method index. The static
 * _invoke then reads the arguments from the CORBA stream, calls the matching
 * RemoteProviderOperations method, and writes either the result or a NamingException into the
 * reply. Subclasses such as RemoteProviderImpl supply the abstract operations. Arguments are read
 * in parameter order, so a caller must write them in that same order.
 */
package com.mivotro.j2ee.jndi.serial;

import com.borland.enterprise.xml.api.IJndiDefinitions;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.naming.NamingException;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Extending Servant lets a POA activate instances, and implementing InvokeHandler makes the ORB
 * route every incoming request through _invoke.
 */
public abstract class RemoteProviderPOA 
                      extends Servant 
                      implements InvokeHandler, RemoteProviderOperations
{


	/**
	 * Gets the reference of the object this servant incarnates and narrows it through
	 * RemoteProviderHelper; the ORB variant supplies the ORB explicitly instead of relying on one
	 * already tied to the servant.
	 */
	public RemoteProvider _this() 
	{
		return RemoteProviderHelper.narrow(super._this_object());
	}
	
	public RemoteProvider _this(ORB orb) 
	{
		return RemoteProviderHelper.narrow(super._this_object(orb));
	}


    /**
     * The single repository id this servant reports. _all_interfaces returns this same shared
     * array whatever POA or object id is passed in.
     */
    private static String[] __ids = {
        "RMI:com.mivotro.j2ee.jndi.serial.RemoteProvider:0000000000000000"};

    public String [] _all_interfaces(POA poa, byte [] objectId) {
        return __ids;
    }

    /**
     * Maps each operation name as it arrives on the wire to a pair. Element 0 selects the
     * interface level, and 0 (this class) is the only level used. Element 1 is the case index in
     * the static _invoke. Adding an operation needs both an entry here and a case there with the
     * same index.
     */
    private static Dictionary _methods = new Hashtable();
    static {
        _methods.put("shutdown",new int[] {0 , 0});
        _methods.put("available_for_work",new int[] {0 , 1});
        _methods.put("bind",new int[] {0 , 2});
        _methods.put("rename",new int[] {0 , 3});
        _methods.put("rebind",new int[] {0 , 4});
        _methods.put("listBindings",new int[] {0 , 5});
        _methods.put("createSubcontext",new int[] {0 , 6});
        _methods.put("lookup",new int[] {0 , 7});
        _methods.put("unbind",new int[] {0 , 8});
        _methods.put("deployAll",new int[] {0 , 9});
        _methods.put("destroySubcontext",new int[] {0 , 10});
        _methods.put("list",new int[] {0 , 11});
        _methods.put("shutdown_stand_alone",new int[] {0 , 12});
    }

    /**
     * An unknown name fails with BAD_OPERATION before the stream is read. For example, "lookup"
     * maps to {0, 7}, so control goes to case 7 of the static _invoke with this servant as the
     * target.
     */
    public OutputStream _invoke(String opName, InputStream _input, ResponseHandler handler) {
        int[] method_desc = (int[]) _methods.get(opName);
        if (method_desc == null) {
            throw new BAD_OPERATION();
        }
        // A level other than 0 would mean an inherited interface; the table registers none, so the
        // default branch is never taken with the current entries.
        switch (method_desc[0]) {
            case 0 : // current class
                return _invoke(this,method_desc[1],_input,handler);
            default : // or a super interface
                throw new BAD_OPERATION();
        }
    }

    /**
     * Static, so it can dispatch to any RemoteProviderOperations implementation, not just a
     * subclass. Each case reads its arguments, calls obj, and returns the stream produced by the
     * handler.
     */
    public static OutputStream _invoke(RemoteProviderOperations obj, int method_index, InputStream _input, ResponseHandler handler)
    {
      // A SystemException passes through unchanged so the ORB reports it as is. Any other
      // throwable, including a RemoteException rethrown by a case or a runtime failure in the
      // servant, is wrapped in UnknownException.
      try {
        switch (method_index) {
            case 0: { // shutdown
                obj.shutdown();
                // Operations with no result and no declared user exception need only an empty
                // normal reply.
                return handler.createReply();
            }
            case 1: { // available_for_work
                boolean $result = obj.available_for_work();
                OutputStream _output;
                _output = handler.createReply();
                // The result can be written only after createReply has produced the output stream.
                _output.write_boolean($result);
                return _output;
            }
            case 2: { // bind
                try {
                    // The cast to the CORBA 2.3 stream is required because read_value with a class
                    // hint exists only there; the ORB must therefore supply 2.3 streams.
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    // The bound object arrives as a CORBA any, so its type is not fixed by the
                    // signature; readAny yields an Object, which is then cast to Serializable.
                    java.io.Serializable value = (java.io.Serializable) javax.rmi.CORBA.Util.readAny(_input);
                    obj.bind(n,value);
                    return handler.createReply();
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    // A NamingException from the servant becomes a user exception reply. The
                    // repository id string is written first and the exception value second, and a
                    // reader of this reply must expect that layout.
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 3: { // rename
                try {
                    // oldn is read before newn, matching the parameter order of rename.
                    javax.naming.Name oldn = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    javax.naming.Name newn = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    obj.rename(oldn,newn);
                    return handler.createReply();
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 4: { // rebind
                try {
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    java.io.Serializable value = (java.io.Serializable) javax.rmi.CORBA.Util.readAny(_input);
                    obj.rebind(n,value);
                    return handler.createReply();
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 5: { // listBindings
                try {
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    Collection $result = obj.listBindings(n);
                    OutputStream _output;
                    _output = handler.createReply();
                    ((org.omg.CORBA_2_3.portable.OutputStream) _output).write_value( (Serializable) $result);
                    return _output;
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 6: { // createSubcontext
                try {
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    com.mivotro.j2ee.jndi.serial.Path $result = obj.createSubcontext(n);
                    OutputStream _output;
                    _output = handler.createReply();
                    ((org.omg.CORBA_2_3.portable.OutputStream) _output).write_value( $result);
                    return _output;
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 7: { // lookup
                try {
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    java.io.Serializable $result = obj.lookup(n);
                    OutputStream _output;
                    _output = handler.createReply();
                    // Unlike listBindings, the lookup result is sent as an any, which matches how
                    // bind and rebind receive their objects.
                    javax.rmi.CORBA.Util.writeAny(_output, $result);
                    return _output;
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 8: { // unbind
                try {
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    obj.unbind(n);
                    return handler.createReply();
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 9: { // deployAll
                try {
                    // The definitions are read as a value of the IJndiDefinitions type, so that
                    // class must be loadable where this skeleton runs.
                    IJndiDefinitions defs = (IJndiDefinitions) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(com.borland.enterprise.xml.api.IJndiDefinitions.class);
                    obj.deployAll(defs);
                    return handler.createReply();
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 10: { // destroySubcontext
                try {
                    // Same pattern as unbind: one Name argument is read, and either an empty reply
                    // or a NamingException reply is returned.
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    obj.destroySubcontext(n);
                    return handler.createReply();
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 11: { // list
                try {
                    javax.naming.Name n = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(javax.naming.Name.class);
                    javax.naming.NamingEnumeration $result = obj.list(n);
                    OutputStream _output;
                    _output = handler.createReply();
                    ((org.omg.CORBA_2_3.portable.OutputStream) _output).write_value( (Serializable) $result);
                    return _output;
                } catch (RemoteException ex) {
                    throw ex;
                } catch (javax.naming.NamingException ex) {
                    OutputStream _exOut = handler.createExceptionReply();
                    _exOut.write_string("IDL:javax/naming/NamingEx:1.0");
                    ((org.omg.CORBA_2_3.portable.OutputStream) _exOut).write_value( ex);
                    return _exOut;
                }
            }
            case 12: { // shutdown_stand_alone
                // Like shutdown, this operation declares no NamingException, so it has no inner
                // try and never produces a user exception reply.
                obj.shutdown_stand_alone();
                return handler.createReply();
            }
            default:
                // Reached only when a direct caller of the static method passes an index outside 0
                // to 12, because the table never yields one.
                throw new BAD_OPERATION();
        }
      } catch (SystemException ex) {
          throw ex;
      } catch (Throwable ex) {
          // The original throwable is kept inside the UnknownException that the ORB turns into a
          // CORBA UNKNOWN reply.
          throw new UnknownException(ex);
      }
    }

    /**
     * Operation for CORBA Method.
     */
    public abstract void shutdown()
        throws RemoteException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract boolean available_for_work()
        throws RemoteException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract void bind(javax.naming.Name n, Serializable obj)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract void rename(javax.naming.Name oldn, javax.naming.Name newn)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract void rebind(javax.naming.Name n, Serializable obj)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract Collection listBindings(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract com.mivotro.j2ee.jndi.serial.Path createSubcontext(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract java.io.Serializable lookup(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract void unbind(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract void deployAll(com.borland.enterprise.xml.api.IJndiDefinitions defs)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract void destroySubcontext(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract javax.naming.NamingEnumeration list(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     */
    public abstract void shutdown_stand_alone()
        throws RemoteException;
 
}
