package com.mivotro.j2ee.utils;

import java.rmi.RemoteException;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * The RecycleBin class. Serves as a bin for unused objects.
 * Keeps objects from being deallocated until needed again.
 *
 *
 * @see Object
 *
 */

public class RecycleBin {
    public interface Constructor {
        public Object create() throws RemoteException;
    }

    private Stack _stack = new Stack();
    private Constructor _constructor;

    public RecycleBin(Constructor constructor) {
        _constructor = constructor;
    }

    /**
     * Hands back the most recently released object first. An empty stack falls through to the
     * constructor.
     */
    public Object create() throws RemoteException {
        try {
            return _stack.pop();
        } catch(EmptyStackException e) {}

        return _constructor.create();
    }

    /**
     * Nothing checks for duplicates, so an object released twice is handed out twice.
     */
    public void release(Object obj) {
        _stack.push(obj);
    }

    public int size() {
        return _stack.size();
    }
}
