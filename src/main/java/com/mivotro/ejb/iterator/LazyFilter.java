package com.mivotro.ejb.iterator;

/**
*   Converts each element handed out by LazyIterator and
*   LazyEnumeration.
*/

public interface LazyFilter {
    /**
     * Called once per element handed out; it converts but cannot skip elements.
     */
    public Object filter(Object element);
}
