package com.mivotro.ejb.rps;

/**
 * For internal infrastructure use only.
 *
 * <para>
 * Do not use or you will end up
 * suffering.
 * You have been warned.
 * </para>
 *
 */
public class ServiceException extends RuntimeException {
    
    /**
     * The wrapped exception
     */
    private Throwable _throwable;     
    
    /**
     * Constructor
     */
    public ServiceException(Throwable t) {
        // The cause is kept only in this field and not passed to RuntimeException, so getCause()
        // returns null and only getTargetException exposes it.
        _throwable = t;
    }  
    
    /**
     * Accessor
     */   
    Throwable getTargetException() {
        return _throwable;
    }
    
    
    /** 
     * toString
     */
    public String toString() {
        return "ServiceException[throwable=" + _throwable + "]";
    }


}  // endof class
