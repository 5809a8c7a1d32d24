/*
 * Acts as a bind interceptor whose only effect is in bind_succeeded. When debug is on, it adds a
 * new ClientInterceptor to that binding's ClientRequest manager, so tracing is attached per bound
 * object. bind returns the IOR unchanged, bind_failed returns null, and exception_occurred does
 * nothing.
 */
package com.mivotro.ejb;

import com.mivotro.vbroker.IOP.IORValue;
import com.mivotro.vbroker.interceptor.BindInterceptor;
import com.mivotro.vbroker.interceptor.ClientRequestInterceptorManager;
import com.mivotro.vbroker.interceptor.Closure;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.orb.ORB;

import org.omg.CORBA.Environment;

public class ClientInterceptorFactory implements BindInterceptor {
    private ORB _orb;

    ClientInterceptorFactory(org.omg.CORBA.ORB orb) {
        this._orb = (ORB) orb;
    }

    public IORValue bind(IORValue p1, org.omg.CORBA.Object p2, boolean p3, Closure p4) {
        return p1;
    }

    public IORValue bind_failed(IORValue p1, org.omg.CORBA.Object p2, Closure p3) {
        return null;
    }

    public void bind_succeeded(IORValue p1, org.omg.CORBA.Object p2, int p3, InterceptorManagerControl p4, Closure p5) {
        if (true == com.mivotro.ejb.Global.debug) {
            ClientInterceptor ci = new ClientInterceptor(_orb);
            // The manager is looked up by the name "ClientRequest" from the control passed in for
            // this binding.
            ClientRequestInterceptorManager m = (ClientRequestInterceptorManager) p4.get_manager("ClientRequest");
            m.add(ci);
        }
    }

    public void exception_occurred(IORValue p1, org.omg.CORBA.Object p2, Environment p3, Closure p4) {
    }
}
