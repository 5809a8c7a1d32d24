/*
 * Hooks into the ORB's client request path. When the global debug flag is set, it prints the IDL
 * name and operation of each outgoing request just before marshalling. Every other callback is
 * empty, so requests, replies and exceptions pass through unchanged. ClientInterceptorFactory
 * creates instances after a successful bind.
 */
package com.mivotro.ejb;

import com.mivotro.vbroker.CORBA.portable.InputStream;
import com.mivotro.vbroker.CORBA.portable.OutputStream;
import com.mivotro.vbroker.IOP.ServiceContext;
import com.mivotro.vbroker.IOP.ServiceContextListHolder;
import com.mivotro.vbroker.interceptor.ClientRequestInterceptor;
import com.mivotro.vbroker.interceptor.Closure;
import com.mivotro.vbroker.orb.ORB;

import org.omg.CORBA.Environment;
import org.omg.CORBA.portable.ObjectImpl;

public class ClientInterceptor implements ClientRequestInterceptor {

    private ORB _orb;

    ClientInterceptor(org.omg.CORBA.ORB orb) {
        this._orb = (ORB) orb;
    }

    public void preinvoke_postmarshal(org.omg.CORBA.Object p1, OutputStream p2, Closure p3) {
    }


    public void preinvoke_premarshal(org.omg.CORBA.Object object, String operation, ServiceContextListHolder p2, Closure p3) {
        // The target's first repository id is converted to an IDL-style name for the log line.
        String repId = ((ObjectImpl) object)._ids()[0];
        if (com.mivotro.ejb.Global.debug) System.out.println("*sc* sending request: " + Util.repIdToIdlName(repId) + '.' + operation);
    }


    public void preinvoke_postmarshal(org.omg.CORBA.Object p1, InputStream p2, Closure p3) {
    }

    public void exception_occurred(org.omg.CORBA.Object p1, Environment p2, Closure p3) {
    }

    public void postinvoke(org.omg.CORBA.Object p1, ServiceContext p2[], InputStream p3, Environment p4, Closure p5) {
    }
}
