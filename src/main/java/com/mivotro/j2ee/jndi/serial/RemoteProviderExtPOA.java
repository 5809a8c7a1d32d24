/*
 * Server-side skeleton for RemoteProviderExt. A servant subclass implements the abstract
 * operations, and the ORB calls _invoke with an operation name and an argument stream. The name is
 * looked up in a static table that gives an interface index and a method index. Interface 0
 * methods are unmarshalled here, and interface 1 methods are handed, with this servant, to the
 * static dispatcher in RemoteProviderPOA. Only lookupExt is handled locally; it replies with its
 * result written as an Any, or with a NamingException as an exception reply.
 */
package com.mivotro.j2ee.jndi.serial;

import com.borland.enterprise.xml.api.IJndiDefinitions;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NamingEnumeration;

public abstract class RemoteProviderExtPOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler,
               com.mivotro.j2ee.jndi.serial.RemoteProviderExtOperations
{

    /**
     * Repository ids this servant supports, most derived first; _all_interfaces returns this same
     * array for every POA and object id.
     */
    private static String[] __ids = {
        "RMI:com.mivotro.j2ee.jndi.serial.RemoteProviderExt:0000000000000000",
        "RMI:com.mivotro.j2ee.jndi.serial.RemoteProvider:0000000000000000"};

        // method name -> {interface index, method index}
        private static Dictionary _methods = new Hashtable();
        static {
            _methods.put("lookupExt", new int[] {0, 0});
            // Method indexes for interface 1 are passed straight to RemoteProviderPOA._invoke, so
            // they must match that dispatcher's case numbers; lookupExt alone uses interface 0,
            // method 0.
            _methods.put("shutdown_stand_alone", new int[] {1, 0});
            _methods.put("destroySubcontext", new int[] {1, 1});
            _methods.put("available_for_work", new int[] {1, 2});
            _methods.put("lookup", new int[] {1, 3});
            _methods.put("rename", new int[] {1, 4});
            _methods.put("listBindings", new int[] {1, 5});
            _methods.put("shutdown", new int[] {1, 6});
            _methods.put("list", new int[] {1, 7});
            _methods.put("deployAll", new int[] {1, 8});
            _methods.put("bind", new int[] {1, 9});
            _methods.put("createSubcontext", new int[] {1, 10});
            _methods.put("rebind", new int[] {1, 11});
            _methods.put("unbind", new int[] {1, 12});
        }
        
        /**
         * Gets this servant's reference from the Servant base class and applies the checked
         * narrow, so a reference of the wrong type raises BAD_PARAM.
         */
        public com.mivotro.j2ee.jndi.serial.RemoteProviderExt _this() {
            return com.mivotro.j2ee.jndi.serial.RemoteProviderExtHelper.narrow(super._this_object());
        }
        
        /**
         * Same as _this(), but obtains the reference through the given ORB.
         */
        public com.mivotro.j2ee.jndi.serial.RemoteProviderExt _this(org.omg.CORBA.ORB orb) {
            return com.mivotro.j2ee.jndi.serial.RemoteProviderExtHelper.narrow(super._this_object(orb));
        }
        
        public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objid) {
            return __ids;
        }

        public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
        
            // An unknown operation name has no table entry, so it gets null here and then
            // BAD_OPERATION.
            int[] methodInfo = (int[]) _methods.get(method);
            if (methodInfo == null)
                throw new org.omg.CORBA.BAD_OPERATION();

            switch(methodInfo[0])
            {
                case 0:         // com/mivotro/j2ee/jndi/serial/RemoteProviderExt
                    return _invoke(this, methodInfo[1], _input, handler);
                case 1:         // com/mivotro/j2ee/jndi/serial/RemoteProvider
                    // Passing this as the implementation lets the base interface's dispatcher call
                    // the abstract methods declared below.
                    return com.mivotro.j2ee.jndi.serial.RemoteProviderPOA._invoke(this, methodInfo[1], _input, handler);
                default:
                    throw new org.omg.CORBA.BAD_OPERATION();
            }
        }

        /**
         * Static, so it can dispatch to any RemoteProviderExtOperations implementation and not
         * only to this servant.
         */
        public static org.omg.CORBA.portable.OutputStream _invoke(com.mivotro.j2ee.jndi.serial.RemoteProviderExtOperations _obj, int method, final org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
            org.omg.CORBA.portable.OutputStream _output = null;
        
            try {
                switch(method)
                {
                case 0: // lookupExt
                    {
                        java.io.Serializable __result = null;
                        try {
                            javax.naming.Name theName;  {
                                // The Name argument arrives as a value type, and reading it needs
                                // the CORBA 2.3 stream interface; the Name Class is loaded once
                                // and cached.
                                theName = (javax.naming.Name) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);
                            }

                            __result = _obj.lookupExt(theName);

                            // The reply is created only after lookupExt returns, so a thrown
                            // exception never leaves a half-written normal reply.
                            _output = handler.createReply();
                            // writeAny wraps the Serializable result in an Any that carries its
                            // own type, so the caller can read it without knowing the result class
                            // in advance.
                            javax.rmi.CORBA.Util.writeAny(_output, __result);
                        } catch (java.rmi.RemoteException _ex) {
                            // A RemoteException is not a SystemException, so the outer Throwable
                            // catch turns it into an UnknownException for the caller.
                            throw _ex;
                        } catch (javax.naming.NamingException _ex) {
                        // A NamingException becomes an exception reply: the exception id string
                        // comes first, then the exception itself as a value.
                        _output = handler.createExceptionReply();
                        _output.write_string("IDL:javax/naming/NamingEx:1.0");
                        ((org.omg.CORBA_2_3.portable.OutputStream) _output).write_value(_ex);
                    }
                    break;
                }
                    
                default:
                    throw new org.omg.CORBA.BAD_OPERATION();
                }
            }
            catch (org.omg.CORBA.SystemException ex) {
                // CORBA system exceptions propagate unchanged so the ORB reports them as they are;
                // any other Throwable is wrapped in UnknownException below.
                throw ex;
            }
            catch (Throwable ex) {
                throw new org.omg.CORBA.UnknownException(ex);
            }
            // Non-null whenever this point is reached, because both the normal path and the
            // NamingException path create a reply.
            return _output;
        }

        /**
         * Operations of both interfaces; the concrete servant implements them, and the two
         * dispatchers reach them through this object.
         */
        public abstract Serializable lookupExt(Name theName) throws RemoteException, javax.naming.NamingException;

        public abstract void unbind(Name name) throws RemoteException, javax.naming.NamingException;

        public abstract void rebind(Name name, Serializable obj) throws RemoteException, javax.naming.NamingException;

        public abstract Path createSubcontext(Name name) throws RemoteException, javax.naming.NamingException;

        public abstract void bind(Name name, Serializable obj) throws RemoteException, javax.naming.NamingException;

        public abstract void deployAll(IJndiDefinitions definitions) throws RemoteException, javax.naming.NamingException;

        public abstract NamingEnumeration list(Name name) throws RemoteException, javax.naming.NamingException;

        public abstract void shutdown() throws RemoteException;

        public abstract Collection listBindings(Name name) throws RemoteException, javax.naming.NamingException;

        public abstract void rename(Name oldName, Name newName) throws RemoteException, javax.naming.NamingException;

        public abstract Serializable lookup(Name name) throws RemoteException, javax.naming.NamingException;

        public abstract boolean available_for_work() throws RemoteException;

        public abstract void destroySubcontext(Name name) throws RemoteException, javax.naming.NamingException;

        public abstract void shutdown_stand_alone() throws RemoteException;

        /**
         * Loads classes for the cached Class field and turns a missing class into
         * NoClassDefFoundError.
         */
        static Class class$(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        static Class class$javax$naming$Name;
    }
