/*
 * Wraps a collection so that iteration hands out each element through a LazyFilter at the moment
 * it is reached. Only iterator() and toString() work; each other method declared here throws
 * Error.
 */
package com.mivotro.ejb.iterator;

import java.util.Collection;
import java.util.Iterator;

/**
 * <code>Collection</code> whose elements are filtered lazily while iterating.
 *
 * @see LazyIterator
 *
 */
public class LazyCollection implements Collection {

    /**
     * Source of the unfiltered elements; each iterator() call starts a fresh pass over it.
     */
    private Collection _collection;
    /**
     * Applied to each element as LazyIterator returns it, not when the collection is built.
     */
    private LazyFilter _lazyFilter;

    // unsupported methods
    public boolean add(Object obj) {
        // Throws Error rather than UnsupportedOperationException, so callers that catch Exception
        // or RuntimeException do not intercept it.
        throw new Error();
    }
    public boolean addAll(Collection coll) {
        throw new Error();
    }
    public void clear() {
        throw new Error();
    }
    public boolean contains(Object obj) {
        throw new Error();
    }
    public boolean containsAll(Collection coll) {
        throw new Error();
    }
    public boolean isEmpty() {
        throw new Error();
    }
    public boolean remove(Object obj) {
        throw new Error();
    }
    public boolean removeAll(Collection coll) {
        throw new Error();
    }
    public boolean retainAll(Collection coll) {
        throw new Error();
    }
    public int size() {
        throw new Error();
    }
    public Object[] toArray() {
        throw new Error();
    }
    public Object[] toArray(Object[] obj) {
        throw new Error();
    }

    /**
     * Keeps references to both arguments, so later changes to the wrapped collection show up in
     * later iterations.
     */
    public LazyCollection(Collection collection, LazyFilter lazyFilter) {
        _collection = collection;
        _lazyFilter = lazyFilter;
    }

    /** Returns an <code>Iterator</code> that will
    *   iterate through the elements lazily. */
    public Iterator iterator() {
        // Each call wraps a new iterator of the wrapped collection, so passes are independent, and
        // remove() goes to that underlying iterator.
        return new LazyIterator(_collection.iterator(), _lazyFilter);
    }

    /** String format of this collection is the wrapped collection
    *   encapsulated in "com.mivotro.ejb.iterator.LazyCollection[_collection]" */
    public String toString() {
        return new StringBuffer().append("com.mivotro.ejb.iterator.LazyCollection[")
                                 .append(_collection.toString())
                                 .append("]")
                                 .toString();
    }
}
