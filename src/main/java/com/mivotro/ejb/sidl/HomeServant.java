/*
 * A dynamic CORBA servant for an EJB home whose repository ids are the home interface's id
 * followed by javax.ejb.EJBHome's id. The operation getSimplifiedIDL is answered locally with IDL
 * text that ejb2sidl generates from this servant's method table and that of its paired remote
 * servant. Every other operation goes to the inherited reflective dispatch with the EJBHome as
 * target.
 */
package com.mivotro.ejb.sidl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.ejb.EJBHome;

import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.UNKNOWN;

public class HomeServant extends DynamicServant {
    private EJBHome _ejbHome;
    private RemoteServant _remoteServant;

    public HomeServant(final EJBHome ejbHome, final Class clazz,
                       final RemoteServant remoteServant,
                       final ConverterFactory factory) {
        // The EJBHome Class is loaded once and cached in a static field, and its repository id
        // becomes the second entry of _all_interfaces.
        super(clazz, Util.getRepId(ejbHomeClass == null ? ejbHomeClass =
                classForName("javax.ejb.EJBHome") : ejbHomeClass), factory);
        _ejbHome = ejbHome;
        _remoteServant = remoteServant;
    }

    public void invoke(ServerRequest req) {
        if (req.operation().equals("getSimplifiedIDL")) {
            // Generate the IDL
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            PrintStream out = new PrintStream(buffer);

            // Keys are the home and remote interface classes, so both method tables feed one
            // generated IDL text.
            Hashtable hash = new Hashtable();
            hash.put(getInterface(), getMethods());
            hash.put(_remoteServant.getInterface(), _remoteServant.getMethods());
            ejb2sidl ejb = new ejb2sidl();
            ejb.setOutput(out);
            try {
                ejb.generate(_converterFactory, hash);
            } catch (Exception ex) {
                throw new UNKNOWN("Could not generate simpified IDL for: "
                                  + getInterface().getName());
            }

            String retval = new String(buffer.toByteArray());

            // DSI requires arguments to be set before set_result, even when the operation takes
            // none.
            req.arguments(_orb().create_list(0));
            req.set_result(PrimitiveConverter.stringConverter.getAny(retval));
        } else {
            invoke(req, _ejbHome);
        }

    }

    static Class ejbHomeClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
