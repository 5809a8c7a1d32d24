/*
 * Wraps one finder Method so that invoking it runs the DefaultManager lookup selected by a type
 * code instead of bean code, with any failure reported as InvocationTargetException.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.AbstractMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FinderMethod extends AbstractMethod {
    /**
     * Type codes 1 to 4; invoke switches on them, and any other value falls to the default branch.
     */
    public static final int FIND_BPK = 1;

    public static final int FIND_SINGLE = FIND_BPK + 1;

    public static final int FIND_ENUMERATION = FIND_BPK + 2;

    public static final int FIND_COLLECTION = FIND_BPK + 3;

    private DefaultManager _manager;

    private int _type;

    private String _name;

    public FinderMethod(DefaultManager manager, int type, String name,
        Method method) {
        super(method);

        _manager = manager;
        _type = type;
        _name = name;
    }

    /**
     * Returns the name of this finder.
     */
    public String getName() {
        return _name;
    }

    /**
     * The target object is ignored; only args are passed on, with the primary key lookup taking
     * args[0] alone.
     */
    public Object invoke(Object obj, Object[] args)
        throws IllegalAccessException, IllegalArgumentException,
        InvocationTargetException {
        try {
            switch (_type) {
            case FIND_BPK:
                return _manager.findByPrimaryKey(args[0]);

            case FIND_SINGLE:
                return _manager.findSingle(getMethod(), args);

            case FIND_ENUMERATION:
                return _manager.findEnumeration(getMethod(), args);

            case FIND_COLLECTION:
                return _manager.findCollection(getMethod(), args);

            default:
                throw new Error();
            }
        } catch (Throwable t) {
            throw new InvocationTargetException(t);
        }
    }
}
