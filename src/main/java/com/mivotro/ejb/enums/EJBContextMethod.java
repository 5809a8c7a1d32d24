/*
 * Lists the EJB context accessors, from getEJBHome to getPrimaryKey, as shared constant objects
 * with int codes 0 to 9, plus a closing member, CtxMethodCount, with code 10. The closing code
 * equals the number of accessors listed before it. from_int and toString map codes to constants
 * and to names, value() returns the code, and unknown codes raise BAD_PARAM.
 * EJBContextMethodHelper and EJBContextMethodHolder transport these codes over CORBA.
 */
package com.mivotro.ejb.enums;

public final class EJBContextMethod implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Int code of this member; only the constructor assigns it.
     */
    private int __value;

    /**
     * Codes are dense from 0, and both switch tables and the helper's member list depend on this
     * numbering, so reordering these constants changes what every code means.
     */
    public static final int _getEJBHome = 0;
    public static final EJBContextMethod getEJBHome
            = new EJBContextMethod(_getEJBHome);
    public static final int _getEJBLocalHome = 1;
    public static final EJBContextMethod getEJBLocalHome
            = new EJBContextMethod(_getEJBLocalHome);
    public static final int _getCallerPrincipal = 2;
    public static final EJBContextMethod getCallerPrincipal
            = new EJBContextMethod(_getCallerPrincipal);
    public static final int _getRollbackOnly = 3;
    public static final EJBContextMethod getRollbackOnly
            = new EJBContextMethod(_getRollbackOnly);
    public static final int _isCallerInRole = 4;
    public static final EJBContextMethod isCallerInRole
            = new EJBContextMethod(_isCallerInRole);
    /**
     * setRollbackOnly (5) and getRollbackOnly (3) are separate members with their own codes.
     */
    public static final int _setRollbackOnly = 5;
    public static final EJBContextMethod setRollbackOnly
            = new EJBContextMethod(_setRollbackOnly);
    public static final int _getEJBObject = 6;
    public static final EJBContextMethod getEJBObject
            = new EJBContextMethod(_getEJBObject);
    public static final int _getEJBLocalObject = 7;
    public static final EJBContextMethod getEJBLocalObject
            = new EJBContextMethod(_getEJBLocalObject);
    public static final int _getUserTransaction = 8;
    public static final EJBContextMethod getUserTransaction
            = new EJBContextMethod(_getUserTransaction);
    public static final int _getPrimaryKey = 9;
    public static final EJBContextMethod getPrimaryKey
            = new EJBContextMethod(_getPrimaryKey);
    /**
     * CtxMethodCount is itself a valid member, so from_int(10) returns it; 10 is the count of
     * accessors at codes 0 through 9.
     */
    public static final int _CtxMethodCount = 10;
    public static final EJBContextMethod CtxMethodCount
            = new EJBContextMethod(_CtxMethodCount);

    public int value() {
        return __value;
    }

    /**
     * Example: from_int(4) returns isCallerInRole, while from_int(11) throws BAD_PARAM and no null
     * is returned.
     */
    public static EJBContextMethod from_int(int value) {
        switch(value) {
            case 0:
                return getEJBHome;
            case 1:
                return getEJBLocalHome;
            case 2:
                return getCallerPrincipal;
            case 3:
                return getRollbackOnly;
            case 4:
                return isCallerInRole;
            case 5:
                return setRollbackOnly;
            case 6:
                return getEJBObject;
            case 7:
                return getEJBLocalObject;
            case 8:
                return getUserTransaction;
            case 9:
                return getPrimaryKey;
            case 10:
                return CtxMethodCount;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Since the class is final, only code in this package can call this protected constructor.
     */
    protected EJBContextMethod(int value) {
        __value = value;
    }

    /**
     * Returns the accessor spelling as listed, so code 9 gives "getPrimaryKey" and code 10 gives
     * "CtxMethodCount".
     */
    public String toString() {
        switch(__value) {
            case 0:
                return "getEJBHome";
            case 1:
                return "getEJBLocalHome";
            case 2:
                return "getCallerPrincipal";
            case 3:
                return "getRollbackOnly";
            case 4:
                return "isCallerInRole";
            case 5:
                return "setRollbackOnly";
            case 6:
                return "getEJBObject";
            case 7:
                return "getEJBLocalObject";
            case 8:
                return "getUserTransaction";
            case 9:
                return "getPrimaryKey";
            case 10:
                return "CtxMethodCount";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Equal when the int codes match, whether or not the two objects are the same instance.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof EJBContextMethod)
            return __value == ((EJBContextMethod)obj).__value;
        else
            return false;
    }

}
