package com.mivotro.visitransact.jdbc2;

/**
 * Implemented interface by pooled objects.
 */

public interface PooledObject  {

    
    //Internal state change methods

    /**
     *This method is called when  an object is created.
    */
    void doWorkforNewElement(GenericKey key)
	throws PooledObjectException;

    /**
     *This method is called when an object is taken from the busy list.
    */
    void doWorkForBusyListElement(GenericKey key)
	throws PooledObjectException;

    /**
     *This method is called on an object just before it is returned.
    */
    void doCommonWorkBeforeReturning(GenericKey key)
	throws PooledObjectException;

    /**
     *This method is called after when an object is taken from the free list.
    */
    void doWorkForFreedElement(GenericKey key)
	throws PooledObjectException;
    

    //Other methods
	
    /**
     *This method returns the key through which this object was obtained
    */
    GenericKey getKey()
	throws PooledObjectException;


    /**
     * <code>getApplicationLevelObject</code> returns the object to be shown at the 
     *  business logic level.
     */

    Object getApplicationLevelObject()
	throws PooledObjectException;
    
    /**
     *This method is called on an object for checking expiration.
    */
    boolean doExpireCheck(long timeout)
	throws PooledObjectException;
    

    /**
     *This method is called on an object for refreshing the underlying physical resource.
    */
    boolean doRefreshCheck(long timeout)
	throws PooledObjectException;
    
}
