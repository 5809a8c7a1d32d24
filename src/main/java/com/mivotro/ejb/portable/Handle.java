/*
 * A handle wrapping an EJBObject reference whose serialized form is produced entirely by a
 * HandleDelegate found in JNDI under java:comp/HandleDelegate. Its writeObject and readObject
 * hooks hand the reference to the delegate instead of writing fields by default.
 */
package com.mivotro.ejb.portable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public final class Handle implements javax.ejb.Handle{

    private EJBObject _ejbObject;
    private static final String LOOKUP_NAME = "java:comp/HandleDelegate";		

    public Handle(EJBObject obj){
        _ejbObject = obj;
    }

    public EJBObject getEJBObject() throws RemoteException{
        return _ejbObject;
    }

    /**
     * No defaultWriteObject call, so the stream holds only what the delegate writes, and
     * readObject must read it back the same way.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException{
        getHandleDelegate().writeEJBObject(_ejbObject, out);
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException{
        _ejbObject = getHandleDelegate().readEJBObject(in);
    }

    /**
     * A new InitialContext is made on each call, and naming failures surface as the unchecked
     * EJBException.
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
