/*
 * Wraps a Vector as a serializable Enumeration and creates the underlying enumeration on first
 * use. Because that field is transient, iteration starts again from the vector's first element
 * after deserialization.
 */
package com.mivotro.ejb.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class VectorEnumeration implements Enumeration, Serializable {

  private Vector        _vector;
  private transient Enumeration _enumeration;  // lazily constructed from vector

  public VectorEnumeration (Vector vector) {
    _vector = vector;
  }

  /**
   * Creates the enumeration on the first call while holding the lock on this; later calls reuse
   * it, so the position carries across calls.
   */
  private Enumeration getEnumeration() {
    if ( _enumeration == null ) {
      synchronized (this) {
        if (_enumeration == null) {
          _enumeration = _vector.elements();
        }
      }
    }
    return _enumeration;
  }

  public boolean hasMoreElements() {
    return getEnumeration().hasMoreElements();
  }

  public Object nextElement() {
    return getEnumeration().nextElement();
  }
}
