package com.mivotro.visitransact.jms;

/**
 * equals takes a RequestInfo, so it overloads Object.equals rather than overriding it; hash-based
 * collections never call it.
 */
interface RequestInfo {
  
  //  Get the hash code for a request info
  public int hashCode();

  // Determine if this Request Info objects are the same.
  public boolean equals(RequestInfo other);
  
  //  Determine if this request info is the same as another
  //  this determines if the _same_ pooled object can be 
  //  used to serve both RequestInfo objects
  public boolean isSameAs(RequestInfo other);
  
}
