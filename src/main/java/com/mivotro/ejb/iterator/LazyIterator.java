package com.mivotro.ejb.iterator;

import java.util.Iterator;

/**
 * <code>Iterator</code> that is returned from <code>LazyCollection</code>.
 * Elements are provided by a filter in a lazy fashion.
 *
 * @see LazyCollection
 *
 */
class LazyIterator implements Iterator {

    Iterator _iterator;
    LazyFilter _lazyFilter;

    /** internal constructor */
    LazyIterator(Iterator iterator, LazyFilter lazyFilter) {
        _iterator=iterator;
        _lazyFilter=lazyFilter;
    }

    /** Returns <code>true</code> if the iteration has more elements. */
    public boolean hasNext() {
        // Not filtered, so the element count matches the wrapped iterator one for one.
        return _iterator.hasNext();
    }

    /** Returns the next element in the iteration.  Before being
    *   returned an element is filtered using the provided
    *   <code>LazyFilter</code>. */
    public Object next() {
        return _lazyFilter.filter(_iterator.next());
    }

    /** Removes the last element returned by the <code>next()</code> method. */
    public void remove() {
        // Removes the unfiltered source element, and fails however the wrapped iterator's remove
        // fails.
        _iterator.remove();
    }
}
