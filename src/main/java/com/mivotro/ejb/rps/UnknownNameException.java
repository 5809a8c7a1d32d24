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
public class UnknownNameException extends RuntimeException {

  /**
   * The wrapped exception
   */
  private Throwable _throwable;     
    
	/**
	 * Constructor
	 */
	UnknownNameException(Throwable t) {
		// Package-private constructor, so only classes in this package can create this; the cause
		// is reachable only through getTargetException.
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
    return "UnknownNameException[throwable=" + _throwable + "]";
	}

}  // endof class
