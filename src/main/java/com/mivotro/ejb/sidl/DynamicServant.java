package com.mivotro.ejb.sidl;

import com.mivotro.ejb.Global;

import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ServerRequest;

/**
 * Serves a Java interface through the dynamic skeleton, mapping operation names to reflective
 * Method wrappers.
 */
abstract class DynamicServant extends org.omg.PortableServer.DynamicImplementation {
    private Class _interface;
    private String[] _ids;
    private Hashtable _methods;
    ConverterFactory _converterFactory;

    DynamicServant(final Class clazz, final String idlName,
                   final ConverterFactory factory) {
        _interface = clazz;
        // Reports two repository ids, the interface's own and the given IDL name. getRepId returns
        // the first.
        _ids = new String[]{Util.getRepId(_interface), idlName};
        _converterFactory = factory;
    }

    /**
     * The table is built on first use.
     */
    synchronized Hashtable getMethods() {
        if (_methods == null) {
            init();
        }
        return _methods;
    }

    private synchronized void init() {
        _methods = new Hashtable();
        // Sort the methods lexographically to get consistent and predictable
        // output.  getMethods() returns the methods in crazy order.
        java.lang.reflect.Method[] methods = _interface.getMethods();
        Vector vec = new Vector();
        // Insertion sort on Method.toString(). Equal strings go after existing ones, so the order,
        // and therefore the suffix numbering, is the same on every run.
        for (int i = 0; i < methods.length; i++) {
            int j = 0;
            while (j < vec.size()
                   && ((java.lang.reflect.Method) vec.elementAt(j)).toString().compareTo(methods[i].toString()) <= 0) {
                ++j;
            }
            vec.insertElementAt(methods[i], j);
        }
        vec.copyInto(methods);

        // Build up a vector of all IDL method names.  Possibly could be more
        // than one (e.g, foo could be foo, foo1, foo2) depending all the
        // overloaded method names.
        Vector idlNames = new Vector();
        for (int i = 0; i < methods.length; i++) {
            String n = methods[i].getName();
            if (!idlNames.contains(n)) {
                idlNames.add(n);
            }
        }

        // Create the Methods hashtable that has entries for each ((hopefully)
        // unique) method names.  To compute the method needed, we have to
        // look at all the possible IDL names to make sure that the name we
        // choose doesn't clash (e.g., foo could be foo, foo, foo1).
        for (int i = 0; i < methods.length; i++) {
            String n = methods[i].getName();
            // Remove the current name first from the list
            idlNames.remove(n);
            String m = n;
            String suff = "";
            int c = 1;
            // The first try has no suffix. For foo(int) and foo(String), the first gets "foo" and
            // the second gets "foo1". If a method named foo1 also exists, the second gets "foo2".
            do {
                m = n + suff;
                suff = "" + c;
                ++c;
            } while (idlNames.contains(m) || _methods.get(m) != null);
            n = m;
            Method method = new Method(n, methods[i], _converterFactory);
            if (Global.debug) {
                System.out.println("*sidl* Java[" + i + "]: " + methods[i]);
                System.out.println("*sidl*  IDL[" + i + "]: " + method.getIdlSignature());
            }
            _methods.put(n, method);
        }
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] oid) {
        return _ids;
    }

    public String getRepId() {
        return _ids[0];
    }

    Class getInterface() {
        return _interface;
    }

    /**
     * An operation not in the table becomes BAD_OPERATION.
     */
    void invoke(ServerRequest req, Object target) {
        String name = req.operation();
        Method method = (Method) (getMethods()).get(name);
        if (method == null) {
            throw new BAD_OPERATION("Invalid method: " + req.operation());
        }
        method.invoke(req, this, target);
    }
}
