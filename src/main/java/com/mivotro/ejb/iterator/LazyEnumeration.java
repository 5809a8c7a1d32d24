/*
 * Adapts an Enumeration or an Iterator to Enumeration, running each element through a LazyFilter
 * when nextElement() fetches it.
 */
package com.mivotro.ejb.iterator;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Wraps an Enumeration to make it a lazy list
 *
 * @see LazyIterator
 */
public class LazyEnumeration implements Enumeration {

    private Iterator _iterator;
    private LazyFilter _lazyFilter;

    public LazyEnumeration(Enumeration enumeration, LazyFilter lazyFilter) {
        // Enumerations are wrapped in EnumerationIterator so that both constructors share one
        // Iterator-based path.
        _iterator = new EnumerationIterator(enumeration);
        _lazyFilter = lazyFilter;
    }

    public LazyEnumeration(Iterator iterator, LazyFilter lazyFilter) {
        _iterator = iterator;
        _lazyFilter = lazyFilter;
    }

    public boolean hasMoreElements(){
        return _iterator.hasNext();
    }

    public Object nextElement(){
        // Filtering happens on each call, and hasMoreElements never invokes the filter, so a
        // filter can convert elements but cannot skip them.
        return _lazyFilter.filter(_iterator.next());
    }

    public String toString() {
        return new StringBuffer().append("com.mivotro.ejb.iterator.LazyEnumeration[")
                                 .append(_iterator.toString()).append("]").toString();
    }
}
