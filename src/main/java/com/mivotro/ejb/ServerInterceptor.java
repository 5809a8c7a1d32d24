/*
 * Times each incoming CORBA request on the server side: preinvoke starts the Dispatch_POA timer
 * through Global, and postinvoke_postmarshal ends it after the reply has been marshalled. With
 * Global.debug set, preinvoke also prints the IDL name of the target and the operation. The
 * premarshal and exception hooks do nothing.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.enums.Timer;
import com.mivotro.vbroker.CORBA.portable.InputStream;
import com.mivotro.vbroker.CORBA.portable.OutputStream;
import com.mivotro.vbroker.IOP.ServiceContext;
import com.mivotro.vbroker.IOP.ServiceContextListHolder;
import com.mivotro.vbroker.interceptor.Closure;
import com.mivotro.vbroker.interceptor.ServerRequestInterceptor;

import org.omg.CORBA.Environment;
import org.omg.CORBA.portable.ObjectImpl;

public class ServerInterceptor implements ServerRequestInterceptor {

    public void preinvoke(org.omg.CORBA.Object ref, String op, ServiceContext service_contexts[], InputStream is, Closure closure) {
        Global.begin(Timer.Dispatch_POA);
  
        if (Global.debug) {
            // The first repository id of the target stands for its type; a null reference prints
            // "<null>" without calling repIdToIdlName.
            String remoteid = ref == null ? null : ((ObjectImpl)ref)._ids()[0];
            String idlName = ref == null ? "<null>" : Util.repIdToIdlName(remoteid);
            System.out.println("*sc* received request: " + idlName + "." + op);
        }
    }
                
    public void postinvoke_premarshal(org.omg.CORBA.Object servant, ServiceContextListHolder service_contexts, Environment env, Closure closure) {}

    public void postinvoke_postmarshal(org.omg.CORBA.Object servant, OutputStream os, Closure closure) {
        Global.end(Timer.Dispatch_POA);
    }
        
    public void exception_occurred(org.omg.CORBA.Object servant, Environment env, Closure closure) {}
    
}
