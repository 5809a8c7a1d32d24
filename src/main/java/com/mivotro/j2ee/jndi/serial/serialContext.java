/*
 * Resolves every name to a full name inside one remote provider and forwards the operation to that
 * provider. The provider is looked up once per environment key and cached in a static table shared
 * by all instances. Subcontexts made by lookup or createSubcontext reuse the same provider and
 * environment with a longer path. Remote failures come out as CommunicationException, and
 * looked-up objects are unmarshalled with their full name, this context and its environment.
 */
package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

/**
 * A Context of the serial name space: every operation is forwarded to a RemoteProvider, the
 * objects passing as their serializable form (Util.marshal / Util.unmarshal). A serialContext
 * stands for a path inside the provider's name space; names given to it are relative to that
 * path, and may also be serial: URLs ("serial://jdbc/ds"), which are relative to the root.
 */
public class serialContext implements Context {

    /**
     * The providers found so far, by Util.getSerialKey of the environment.
     */
    private static Hashtable _delegates = new Hashtable();

    /**
     * Names are parsed as composite names, the same form the string overloads build, whatever name
     * is asked about.
     */
    private static final NameParser _parser = new NameParser() {
        public Name parse(String name) throws NamingException {
            return new CompositeName(name);
        }
    };

    /**
     * _env is this context's own copy, _path is its position in the provider's name space and is
     * empty at the root, and _delegate is fixed at construction.
     */
    private Hashtable _env;
    private Name _path;
    private RemoteProvider _delegate;

    /**
     * A context for path in the provider that the environment names (its PROVIDER_URL
     * serial://name:port, else the default provider), looked up in the naming service.
     */
    public serialContext(Hashtable env, Name path) throws NamingException {
        this(env, path, null);
    }

    public serialContext(Hashtable env, Name path, RemoteProvider delegate) throws NamingException {
        // Both are cloned, so later changes by the caller, or by addToEnvironment here, do not
        // reach the other side.
        _env = (env == null) ? new Hashtable() : (Hashtable) env.clone();
        _path = (path == null) ? new CompositeName() : (Name) path.clone();
        // When a provider is given, the naming lookup is skipped; this is how derived contexts
        // keep the parent's provider.
        _delegate = (delegate == null) ? findDelegate(_env) : delegate;
    }

    public RemoteProvider getDelegate() {
        return _delegate;
    }

    private static RemoteProvider findDelegate(Hashtable env) throws NamingException {
        // Environments with the same serial key reuse one provider; only a miss reaches the naming
        // service.
        String key = Util.getSerialKey(env);
        RemoteProvider provider = (RemoteProvider) _delegates.get(key);
        if (provider == null) {
            Hashtable nsEnv = (Hashtable) env.clone();
            String url = (String) nsEnv.get(Context.PROVIDER_URL);
            // A PROVIDER_URL in the serial scheme names the provider, not a naming service, so it
            // is removed from the copy before the InitialContext is made.
            if (url != null && url.startsWith(Service.SCHEME_ID)) {
                nsEnv.remove(Context.PROVIDER_URL);
            }
            String name = Util.getDelegateName(env);
            try {
                provider = RemoteProviderHelper.narrow((org.omg.CORBA.Object) new InitialContext(nsEnv).lookup(name));
            } catch (NamingException e) {
                // A naming failure passes through unchanged; anything else, such as a failed cast
                // or narrow, becomes a ServiceUnavailableException with the cause attached.
                throw e;
            } catch (Exception e) {
                ServiceUnavailableException se = new ServiceUnavailableException("No serial provider [" + name + "] in the naming service");
                se.setRootCause(e);
                throw se;
            }
            if (Util.serial_debug) {
                System.out.println("*serial* serialContext - found provider [" + name + "] for key [" + key + "]");
            }
            // Only a provider that was found and narrowed is cached; a failed lookup caches
            // nothing and is tried again on the next construction.
            _delegates.put(key, provider);
        }
        return provider;
    }

    /**
     * The name within the provider: a serial: URL from the root, any other name from this
     * context's path.
     */
    private Name fullName(Name name) throws NamingException {
        // A first component that starts with the scheme id marks a URL. The rest of that component
        // is kept only if it is not empty, and the empty components a '//' leaves are stripped, so
        // the result is rooted at the provider's top.
        if (name.size() > 0 && name.get(0).startsWith(Service.SCHEME_ID)) {
            Name rest = name.getSuffix(1);
            String first = name.get(0).substring(Service.SCHEME_ID.length());
            if (first.length() > 0) {
                rest.add(0, first);
            }
            while (rest.size() > 0 && rest.get(0).length() == 0) {
                rest.remove(0);
            }
            return rest;
        }
        // Relative names are appended to a clone, so _path itself never changes; with path jdbc
        // and name ds the result is jdbc/ds.
        return ((Name) _path.clone()).addAll(name);
    }

    private static NamingException convert(RemoteException e) {
        CommunicationException ce = new CommunicationException(e.getMessage());
        ce.setRootCause(e);
        return ce;
    }

    public Object lookup(Name name) throws NamingException {
        Name full = fullName(name);
        // An empty full name stands for the provider's root; it is not sent to the provider, and a
        // new context for it is returned instead.
        if (full.isEmpty()) {
            return new serialContext(_env, full, _delegate);
        }
        try {
            Serializable obj = _delegate.lookup(full);
            if (obj == null) {
                // The provider reports a missing binding as null, which is turned into a
                // NameNotFoundException naming the full path.
                throw new NameNotFoundException(full.toString());
            }
            // Util.unmarshal gets the full name, this context and the environment to rebuild the
            // object from its serializable form.
            return Util.unmarshal(obj, full, this, _env);
        } catch (RemoteException e) {
            // convert wraps the RemoteException in a CommunicationException and keeps it as the
            // root cause.
            throw convert(e);
        }
    }

    public Object lookup(String name) throws NamingException {
        return lookup(new CompositeName(name));
    }

    public void bind(Name name, Object obj) throws NamingException {
        try {
            // The name is resolved and the object marshalled before the provider is called, so a
            // failure in either stops the call first.
            _delegate.bind(fullName(name), Util.marshal(obj));
        } catch (RemoteException e) {
            throw convert(e);
        }
    }

    public void bind(String name, Object obj) throws NamingException {
        bind(new CompositeName(name), obj);
    }

    public void rebind(Name name, Object obj) throws NamingException {
        try {
            _delegate.rebind(fullName(name), Util.marshal(obj));
        } catch (RemoteException e) {
            throw convert(e);
        }
    }

    public void rebind(String name, Object obj) throws NamingException {
        rebind(new CompositeName(name), obj);
    }

    public void unbind(Name name) throws NamingException {
        try {
            _delegate.unbind(fullName(name));
        } catch (RemoteException e) {
            throw convert(e);
        }
    }

    public void unbind(String name) throws NamingException {
        unbind(new CompositeName(name));
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        try {
            // Each name is resolved on its own, so either one may be a serial: URL while the other
            // is relative to this path.
            _delegate.rename(fullName(oldName), fullName(newName));
        } catch (RemoteException e) {
            throw convert(e);
        }
    }

    public void rename(String oldName, String newName) throws NamingException {
        rename(new CompositeName(oldName), new CompositeName(newName));
    }

    public NamingEnumeration list(Name name) throws NamingException {
        try {
            return _delegate.list(fullName(name));
        } catch (RemoteException e) {
            throw convert(e);
        }
    }

    public NamingEnumeration list(String name) throws NamingException {
        return list(new CompositeName(name));
    }

    /**
     * The bound objects come back in their serializable form and are unmarshalled here, so a
     * context binding becomes a serialContext.
     */
    public NamingEnumeration listBindings(Name name) throws NamingException {
        Name full = fullName(name);
        try {
            Collection bindings = _delegate.listBindings(full);
            Vector result = new Vector();
            for (Iterator it = bindings.iterator(); it.hasNext();) {
                Binding b = (Binding) it.next();
                // The binding's name is taken as relative to the listed context and appended to a
                // clone of full, which gives the full name that unmarshalling needs.
                Name bname = ((Name) full.clone()).addAll(Util.convert(b.getName()));
                // The new Binding keeps the name as the provider returned it; only the object is
                // replaced.
                result.add(new Binding(b.getName(), Util.unmarshal((Serializable) b.getObject(), bname, this, _env)));
            }
            return new NamingEnumerationImpl(result);
        } catch (RemoteException e) {
            throw convert(e);
        }
    }

    public NamingEnumeration listBindings(String name) throws NamingException {
        return listBindings(new CompositeName(name));
    }

    public void destroySubcontext(Name name) throws NamingException {
        try {
            _delegate.destroySubcontext(fullName(name));
        } catch (RemoteException e) {
            throw convert(e);
        }
    }

    public void destroySubcontext(String name) throws NamingException {
        destroySubcontext(new CompositeName(name));
    }

    public Context createSubcontext(Name name) throws NamingException {
        Name full = fullName(name);
        try {
            _delegate.createSubcontext(full);
        } catch (RemoteException e) {
            throw convert(e);
        }
        // The new context shares this environment and provider, and is made only after the
        // provider has created the subcontext.
        return new serialContext(_env, full, _delegate);
    }

    public Context createSubcontext(String name) throws NamingException {
        return createSubcontext(new CompositeName(name));
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    public NameParser getNameParser(Name name) throws NamingException {
        return _parser;
    }

    public NameParser getNameParser(String name) throws NamingException {
        return _parser;
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        // The prefix is cloned so the caller's Name stays unchanged; prefix a and name b give a/b.
        return ((Name) prefix.clone()).addAll(name);
    }

    public String composeName(String name, String prefix) throws NamingException {
        return composeName(new CompositeName(name), new CompositeName(prefix)).toString();
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException {
        // Changes only this context's copy; the provider was chosen in the constructor and is not
        // looked up again here.
        return _env.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) throws NamingException {
        return _env.remove(propName);
    }

    public Hashtable getEnvironment() throws NamingException {
        return (Hashtable) _env.clone();
    }

    /**
     * Nothing is released here: the provider stays cached in the static table for other contexts.
     */
    public void close() throws NamingException {
    }

    public String getNameInNamespace() throws NamingException {
        // The path is relative to the provider's root and does not say which provider is in use.
        return _path.toString();
    }
}
