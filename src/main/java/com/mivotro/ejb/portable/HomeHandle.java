/*
 * A home-interface handle that holds an EJBHome reference and serializes it only through the
 * HandleDelegate bound at java:comp/HandleDelegate. Its writeObject and readObject hooks call
 * writeEJBHome and readEJBHome in place of default field serialization.
 */
package com.mivotro.ejb.portable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public final class HomeHandle implements javax.ejb.HomeHandle{

    private EJBHome _ejbHome;
    private static final String LOOKUP_NAME = "java:comp/HandleDelegate";		
	
    public HomeHandle(EJBHome home){
        _ejbHome = home;
    }

    public EJBHome getEJBHome() throws RemoteException{
        return _ejbHome;
    }

    /**
     * Nothing else is written, so readObject must consume exactly the delegate's output for the
     * stream to stay aligned.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException{
        getHandleDelegate().writeEJBHome(_ejbHome, out);
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException{
        _ejbHome = getHandleDelegate().readEJBHome(in);
    }

    /**
     * Looked up anew per call; a NamingException becomes the unchecked EJBException.
     */
    private  javax.ejb.spi.HandleDelegate getHandleDelegate(){
        try{
            Context ctx = new InitialContext();
            return (javax.ejb.spi.HandleDelegate)ctx.lookup(LOOKUP_NAME);
        } catch(NamingException ne){
            throw new EJBException("Unable to lookup HandleDelegate", ne);		
        }
    }
	
}
