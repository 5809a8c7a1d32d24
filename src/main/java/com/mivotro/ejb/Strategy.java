/*
 * Per-interface operations a bean home relies on: converting exceptions into the form its
 * interface expects, making and narrowing object references, activating and deactivating servants
 * by object id, and tying references to dispatchers. StatelessSessionHome keeps one per interface
 * type and calls createReferenceWithId, createReference and narrow.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.util.ExceptionLogger;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

public interface Strategy
{    
    /**
     * Each converter takes a throwable and an acrossProcess flag and returns a Throwable, while
     * declaring the exception type its name refers to.
     */
    java.lang.Throwable getSystemException(java.lang.Throwable t, boolean acrossProcess) 
    	throws java.rmi.RemoteException;
    
    java.lang.Throwable getServerSystemException(java.lang.Throwable t, boolean acrossProcess) 
        throws java.rmi.ServerException;
    
    java.lang.Throwable
        getNoSuchObjectException(java.lang.Throwable t, boolean acrossProcess) throws java.rmi.NoSuchObjectException;
    
    java.lang.Throwable
        getAccessException(java.lang.Throwable t, boolean acrossProcess) throws java.rmi.AccessException;

    public java.lang.Throwable
        getTransactionRolledbackException(java.lang.Throwable t, boolean acrossProcess) 
            throws javax.transaction.TransactionRolledbackException;

    public java.lang.Throwable
        getTransactionRequiredException(java.lang.Throwable t, boolean acrossProcess)
            throws javax.transaction.TransactionRequiredException;
    
    boolean isTransactionRolledbackException(java.lang.Throwable t);
    boolean isSystemException(java.lang.Throwable t);
    
    java.lang.Object narrow(java.lang.Object ref);

    java.lang.reflect.Method getObjectIdMethod();

    /**
     * StatelessSessionHome passes the incoming request's oid here when it builds a new dispatcher,
     * and uses the no-argument form in create.
     */
    java.lang.Object createReferenceWithId(byte[] id);

    java.lang.Object createReference();

    int getFindByPrimaryKeyIndex();

    java.lang.reflect.Method getTargetMethod();

    void activateObjectWithId(byte[] id, InvocationTarget target);

    void deactivateObject(byte[] id);

    java.lang.Object getPoa();

    void undeploy(ExceptionLogger logger);

    java.lang.reflect.Method[] getUncachedHomeMethods();

    Class getServantClass();

    java.lang.Object getHome();

    void associate(java.lang.Object remote, java.lang.Object local, Callback callback, Dispatcher dispatcher);

    java.lang.Object getEJBObject(Dispatcher dispatcher);

    boolean isAssociated(Dispatcher dispatcher);
	
} // Strategy
