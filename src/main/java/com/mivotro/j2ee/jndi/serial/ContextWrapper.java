/*
 * Wraps a Context that JndiUtils.ensureContext obtains from a new InitialContext for a given name,
 * and forwards the Context operations to it with Name arguments. Every NamingException raised by
 * the wrapped context goes through processException. If Util.isSerializable accepts the exception,
 * it is rethrown as is. Otherwise it is replaced by this package's NamingException, which carries
 * only the original's text, so callers always get an exception the package's serializability check
 * accepts.
 */
package com.mivotro.j2ee.jndi.serial;

import com.mivotro.j2ee.utils.JndiUtils;

import java.io.Serializable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingEnumeration;

public class ContextWrapper {

    private Context _delegate_ctx = null;

    /**
     * Package-private; a failure while resolving or creating ctx_name is converted like any other
     * call, so the constructor never exposes a non-serializable NamingException.
     */
    ContextWrapper(String ctx_name) throws javax.naming.NamingException {
        try {
            _delegate_ctx = JndiUtils.ensureContext(new InitialContext(),ctx_name);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper()",e);
        }
    }

    /**
     * Never returns normally: both branches throw. The method_name argument is used only in the
     * debug output.
     */
    private void processException(String method_name,javax.naming.NamingException naming_e)
        throws javax.naming.NamingException {
        if (!Util.isSerializable(naming_e)) {
            if (Util.serial_debug) {
                System.out.println("*serial_provider* " + method_name + " : NamingException [" + naming_e.toString() + "] not Serializable - wrapped");
            }
            // The replacement keeps only naming_e.toString() as its message; the original's cause,
            // resolved name and remaining name are not carried over.
            throw new NamingException(naming_e.toString());
        }
        else {
            if (Util.serial_debug) {
                System.out.println("*serial_provider* " + method_name + " : NamingException [" + naming_e.toString() + "] Serializable - rethrown");
            }
            throw naming_e;
        }
    }

    /**
     * Returns the delegate itself, so calls made directly on it skip the exception conversion done
     * by the other methods.
     */
    public Context getContext() throws javax.naming.NamingException {
        return _delegate_ctx;
    }

    public void bind(Name n,Serializable obj) throws javax.naming.NamingException {
        try {
            _delegate_ctx.bind(n,obj);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.bind(javax.naming.Name, java.io.Serializable)",e);
        }
    }

    public Context createSubcontext(Name n) throws javax.naming.NamingException {
        try {
            return _delegate_ctx.createSubcontext(n);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.createSubcontext(javax.naming.Name)",e);
        }
        // Reached only if processException returned, and it always throws, so in practice callers
        // get a Context or an exception.
        return null;
    }

    public void destroySubcontext(Name n) throws javax.naming.NamingException {
        try {
            _delegate_ctx.destroySubcontext(n);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.destroySubcontext(javax.naming.Name)",e);
        }
    }

    public NamingEnumeration list(Name n) throws javax.naming.NamingException {
        try {
            return _delegate_ctx.list(n);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.list(javax.naming.Name)",e);
        }
        return null;
    }

    public NamingEnumeration listBindings(Name n) throws javax.naming.NamingException {
        try {
            return _delegate_ctx.listBindings(n);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.listBindings(javax.naming.Name)",e);
        }
        return null;
    }

    public Object lookup(Name n) throws javax.naming.NamingException {
        try {
            return _delegate_ctx.lookup(n);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.lookup(javax.naming.Name)",e);
        }
        return null;
    }

    /**
     * Both rebind overloads end in the same Context.rebind(Name, Object); Java picks the overload
     * by the argument's static type, which here only changes the name printed in debug output.
     */
    public void rebind(Name n,Object obj) throws javax.naming.NamingException {
        try {
            _delegate_ctx.rebind(n,obj);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.rebind(javax.naming.Name, java.lang.Object)",e);
        }
    }

    public void rebind(Name n,Serializable obj) throws javax.naming.NamingException {
        try {
            _delegate_ctx.rebind(n,obj);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.rebind(javax.naming.Name, java.io.Serializable)",e);
        }
    }

    public void rename(Name old_n,Name new_n) throws javax.naming.NamingException {
        try {
            _delegate_ctx.rename(old_n,new_n);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.rename(javax.naming.Name, javax.naming.Name)",e);
        }
    }

    public void unbind(Name n) throws javax.naming.NamingException {
        try {
            _delegate_ctx.unbind(n);
        }
        catch (javax.naming.NamingException e) {
            processException("ContextWrapper.unbind(javax.naming.Name)",e);
        }
    }

};
