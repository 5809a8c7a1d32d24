/*
 * Adapts an Enumeration to Iterator: hasNext and next forward to it, so both share one position,
 * and remove always throws UnsupportedOperationException.
 */
package com.mivotro.ejb.iterator;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * <code>Iterator</code> over an <code>Enumeration</code>; it cannot remove.
 */
public class EnumerationIterator implements Iterator {

    private Enumeration _enumeration;

    public EnumerationIterator(Enumeration enumeration) {
        _enumeration = enumeration;
    }

    public boolean hasNext() {
        return _enumeration.hasMoreElements();
    }

    public Object next() {
        return _enumeration.nextElement();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public String toString() {
        return _enumeration.toString();
    }
}
