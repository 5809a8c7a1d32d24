/*
 * Keeps a shared Vector of registered Class objects; shutdown creates each with its no-arg
 * constructor and calls cleanup on it.
 */
package com.mivotro.j2ee.utils;

import java.util.Vector;

public abstract class BaseUtils {
    protected static Vector _listOfUtils = new Vector();

    public static void shutdown() {
        // Access and instantiation failures are printed and skipped so later classes still run; a
        // non-BaseUtils entry throws an uncaught ClassCastException.
        for (int i = 0; i < _listOfUtils.size(); i++) {
            Class klass = (Class) _listOfUtils.elementAt(i);
            try {
                ((BaseUtils) klass.newInstance()).cleanup();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            }
        }
    }

    protected static Vector getListOfUtils() {
        if (_listOfUtils == null) {
            _listOfUtils = new Vector();
        }
        return _listOfUtils;
    }

    // Called on shutdown for each registered utility class.
    protected abstract void cleanup();
}
