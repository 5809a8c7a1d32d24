/*
 * Prints classloader debug lines prefixed "*cl* " when the ClassLoaderDebug property is set, and
 * registers its own class so BaseUtils.shutdown calls its no-op cleanup.
 */
package com.mivotro.j2ee.utils;

/**
 * To debug classloader/classloading issues
 */
public class ClassLoaderUtils extends BaseUtils {
    private static final boolean _debug = (System.getProperty("ClassLoaderDebug") != null);

    public static void DEBUG(String id, String message) {
        if (_debug) System.out.println("*cl* " + id + ": " + message);
    }

    protected void cleanup() {
        /* no-op */
    }

    static Class classLoaderUtilsClass;

    // Registers this class for cleanup on shutdown.
    static {
        // classLoaderUtilsClass is still null on the first run, so the Class is looked up by name
        // and cached before being added.
        getListOfUtils().addElement(
                classLoaderUtilsClass == null ?
                classLoaderUtilsClass = classForName("com.mivotro.j2ee.utils.ClassLoaderUtils") :
                classLoaderUtilsClass
        );
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, which the
     * static initializer may throw.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
