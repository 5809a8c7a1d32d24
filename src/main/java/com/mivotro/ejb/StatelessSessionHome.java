/*
 * Serves stateless session beans through non-retaining POAs whose servant locators hand out
 * Dispatcher objects per call. create only makes an object reference. When a call arrives,
 * preinvoke takes a dispatcher from _stack or builds and initializes a new one, and passes it to
 * postinvoke through the cookie. postinvoke puts the dispatcher back on _stack if its bean is
 * still READY; dispatchers in any other state are not kept for reuse.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.deployment.SessionDescriptor;
import com.mivotro.ejb.enums.BeanState;
import com.mivotro.j2ee.utils.POAUtils;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantLocatorHelper;
import org.omg.PortableServer.ServantLocatorPOA;
import org.omg.PortableServer.ServantLocatorPackage.CookieHolder;
import org.omg.PortableServer.ServantManager;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 * StatelessSessionHome keeps a stack of reusable dispatchers
 * for stateless session beans.
 */
class StatelessSessionHome extends EJBHome
{
    /**
     * Idle dispatchers. getDispatcher removes them from the front and postinvoke adds them at the
     * end.
     */
    private Vector  _stack = new Vector();
        
    private org.omg.PortableServer.ServantLocator _remoteServantLocator;
    private org.omg.PortableServer.ServantLocator _localServantLocator;
    
    StatelessSessionHome(SessionDescriptor descr, String beanId)
    {
        super(descr, beanId);
    }
        
   private Dispatcher getDispatcher(int ifcType, byte[] oid)
    {
        Dispatcher dxtr = null;
        
        try {
            // On an empty stack Vector.remove(0) throws ArrayIndexOutOfBoundsException, which is
            // caught so control falls through to creating a new dispatcher.
            dxtr = (Dispatcher)_stack.remove(0);
        }
        catch (ArrayIndexOutOfBoundsException e) {}
            
        if (dxtr == null) {
            try {
                // A new dispatcher gets a reference for each interface the bean exposes, built
                // from the same oid that reached the locator. It is then associated with those
                // references and created with argument set 0 and no arguments.
                dxtr = newDispatcher();
                
                EJBObject remote = null;
                EJBLocalObject local = null;
                Object lh = null;
                
                try {
                    if (_isLocal) {
                        Strategy s = _interfaceStrategies[EJBMethodsCache.INTERFACE_LOCAL];   // local
                        local = (EJBLocalObject)s.narrow(s.createReferenceWithId(oid));
                        
                    }

                    if (_isRemote) {
                        Strategy s = _interfaceStrategies[EJBMethodsCache.INTERFACE_REMOTE];   // remote
                        remote = (EJBObject)s.narrow(s.createReferenceWithId(oid));
                    }
                }
                catch (Exception ex) {
                    String msg = "Could not register object with POA ";
                    Global.log(msg, ex);
                    // Reference failures become OBJ_ADAPTER, creation failures OBJECT_NOT_EXIST,
                    // and RemoteExceptions go through Util.convert, so getDispatcher declares no
                    // checked exceptions.
                    throw new org.omg.CORBA.OBJ_ADAPTER(msg + ex);
                }

                dxtr.associate(null, remote, local, null);

                dxtr.create(ifcType, 0, null);
            }
            catch (CreateException ex) {
                String msg = "Failed to create an instance of a stateless session bean:";
                Global.log(msg, ex);

                throw new OBJECT_NOT_EXIST(ex.toString());
            }
            catch (RemoteException ex) {
                throw Util.convert(ex);
            }
        }
        
        return dxtr;
    }

    public ServantRetentionPolicyValue getServantRetentionPolicyValue(int ifcType)
    {   
        // NON_RETAIN for both interface types, so the POA keeps no servant and every call goes
        // through the servant locator's preinvoke and postinvoke.
        return ServantRetentionPolicyValue.NON_RETAIN;
    }

    public ServantManager getServantManager(int ifcType)
    {
        // Each locator is activated transiently on first request and then cached, one for remote
        // (1) and one for local (0); any other type throws Error.
        if (ifcType == 1) {         // remote
            if (_remoteServantLocator == null) {
                _remoteServantLocator =ServantLocatorHelper.narrow(POAUtils.activateTransient(new ServantLocator(this, ifcType)));
            }
            
            return _remoteServantLocator;
        }
        else if (ifcType == 0) {    // local
            if (_localServantLocator == null) {
                _localServantLocator =ServantLocatorHelper.narrow(POAUtils.activateTransient(new ServantLocator(this, ifcType)));
            }

            return _localServantLocator;
        }
        else {
            throw new Error("Failed to create ServantManager for unknown interace type " + ifcType);
        }
    }

    //
    // Creation
    //
    
    Object create(int intfType, int argSetIndex, Object[] args) throws CreateException, RemoteException 
    {
        Strategy s;

        // Only builds and narrows a fresh reference from the interface's strategy; no bean
        // instance or dispatcher exists until a call on it reaches preinvoke. Any failure is
        // logged and rethrown as CreateException.
        try {
            s = _interfaceStrategies[intfType];
            return s.narrow(s.createReference());
        }
        catch (Exception ex) {
            String msg = "Could not create an object reference ";
            Global.log(msg, ex);
            throw new CreateException(msg + ex);
        }
    }

    public static class ServantLocator extends ServantLocatorPOA
    {
        /**
         * The interface this locator serves; it is passed to getDispatcher and getServant.
         */
        private int _ifcType = -1;
        private final StatelessSessionHome home;
            
        ServantLocator(StatelessSessionHome home, int ifcType)
        {
            this.home = home;
            _ifcType     = ifcType;
        }
        
        //
        // Interceptor Methods
        //
        public Servant preinvoke(byte[] oid, POA poa, String operation, 
                                 org.omg.PortableServer.ServantLocatorPackage.CookieHolder the_cookie)
        {
            if (Global.debug)
                System.out.println("StatelessSessionHome.ServantLocator.preinvoke: " +  operation);

            if (EJBHome.localDebug)
                System.out.println("StatelessSessionHome.ServantLocator.preinvoke: " +  "interfaceType =  " + _ifcType);

            java.lang.Object dispatcher = home.getDispatcher(_ifcType, oid);
            
            if (dispatcher == null)
                return null;
            else {
                // The cookie carries the dispatcher to postinvoke for the same request.
                the_cookie.value = dispatcher;
                
                return ((Dispatcher)dispatcher).getServant(_ifcType);
            }
        }
                
        public void postinvoke(byte[] oid,
                               POA adapter,
                               java.lang.String operation,
                               java.lang.Object cookie,
                               org.omg.PortableServer.Servant the_servant)
        { 
            if (Global.debug)
                System.out.println("StatelessSessionHome.ServantLocator.postinvoke: " +  operation);

            Dispatcher dxtr = (Dispatcher)cookie;
            BeanState tmpState = dxtr.getBeanState();
            
            // Only a dispatcher whose bean is READY after the call goes back on the stack.
            if (tmpState == BeanState.READY) {
                if (Global.debug)
                    System.out.println("StatelessSessionHome.ServantLocator.postinvoke.recycling: " +  dxtr);
                
                home._stack.addElement(dxtr);
            }
        }
    }
}
