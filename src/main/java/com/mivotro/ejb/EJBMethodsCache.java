/*
 * Holds only integer constants and has no state or methods: six method kinds (0 to 5), three
 * interface types (0 to 2), and five codes (0 to 4) for methods of the METHOD_MISC kind.
 */
package com.mivotro.ejb;

public final class EJBMethodsCache {

    /*
	 * Kinds of bean methods.
	 */
    public static final int METHOD_BEAN = 0;
    public static final int METHOD_CREATE = 1;
    public static final int METHOD_POST_CREATE = 2;
    public static final int METHOD_MISC = 3;
    public static final int METHOD_FINDER = 4;
    public static final int METHOD_HOME = 5;

    /**
     * Each count is one past the largest code in its group, the size an array indexed by those
     * codes needs.
     */
    public static final int METHOD_COUNT = 6;

    /*
	 * Types of interfaces for beans.
	 */
    public static final int INTERFACE_LOCAL = 0;
    public static final int INTERFACE_REMOTE = 1;
    public static final int INTERFACE_JMS = 2;
    public static final int INTERFACE_COUNT = 3;

    /*
	 * Methods of the METHOD_MISC kind.
	 */
    public static final int METHOD_MISC_OBJECT_REMOVE = 0;
    public static final int METHOD_MISC_HOME_REMOVE_OBJECT = 1;
    public static final int METHOD_MISC_HOME_REMOVE_HANDLE = 2;
    public static final int METHOD_MISC_LOAD = 3;
    public static final int METHOD_MISC_STORE = 4;

}
