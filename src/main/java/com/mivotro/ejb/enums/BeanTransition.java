/*
 * Enumerates bean lifecycle transitions, from setContext through finalize, as shared constant
 * objects with int codes 0 to 17, followed by a last member, transitionCount, with code 18. That
 * last code equals the number of transitions listed before it. from_int and toString map codes to
 * constants and to names, value() gives the code back, and codes outside 0..18 raise BAD_PARAM.
 * BeanTransitionHelper and BeanTransitionHolder carry these codes across CORBA.
 */
package com.mivotro.ejb.enums;

public final class BeanTransition implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Int code of this transition; only the constructor assigns it.
     */
    private int __value;

    /**
     * Codes are consecutive from 0, and from_int, toString and the helper's member list all depend
     * on that order. Inserting a transition means renumbering every later constant and updating
     * both switch tables and the helper list to match.
     */
    public static final int _setContext = 0;
    public static final BeanTransition setContext
            = new BeanTransition(_setContext);
    public static final int _find = 1;
    public static final BeanTransition find
            = new BeanTransition(_find);
    public static final int _homeMethod = 2;
    public static final BeanTransition homeMethod
            = new BeanTransition(_homeMethod);
    public static final int _create = 3;
    public static final BeanTransition create
            = new BeanTransition(_create);
    public static final int _postCreate = 4;
    public static final BeanTransition postCreate
            = new BeanTransition(_postCreate);
    /**
     * The constant named method has code 5; from_int(5) returns it and toString gives "method".
     */
    public static final int _method = 5;
    public static final BeanTransition method
            = new BeanTransition(_method);
    public static final int _load = 6;
    public static final BeanTransition load
            = new BeanTransition(_load);
    public static final int _store = 7;
    public static final BeanTransition store
            = new BeanTransition(_store);
    public static final int _afterBegin = 8;
    public static final BeanTransition afterBegin
            = new BeanTransition(_afterBegin);
    public static final int _beforeCompletion = 9;
    public static final BeanTransition beforeCompletion
            = new BeanTransition(_beforeCompletion);
    /**
     * Commit and rollback outcomes of completion get separate codes, 10 and 11, so they stay
     * distinct values on the wire.
     */
    public static final int _afterCompletionCommit = 10;
    public static final BeanTransition afterCompletionCommit
            = new BeanTransition(_afterCompletionCommit);
    public static final int _afterCompletionRollback = 11;
    public static final BeanTransition afterCompletionRollback
            = new BeanTransition(_afterCompletionRollback);
    public static final int _passivate = 12;
    public static final BeanTransition passivate
            = new BeanTransition(_passivate);
    public static final int _activate = 13;
    public static final BeanTransition activate
            = new BeanTransition(_activate);
    public static final int _remove = 14;
    public static final BeanTransition remove
            = new BeanTransition(_remove);
    public static final int _unsetContext = 15;
    public static final BeanTransition unsetContext
            = new BeanTransition(_unsetContext);
    public static final int _kill = 16;
    public static final BeanTransition kill
            = new BeanTransition(_kill);
    /**
     * This is a static field named finalize, not an override of Object.finalize(), because Java
     * keeps fields and methods in separate namespaces.
     */
    public static final int _finalize = 17;
    public static final BeanTransition finalize
            = new BeanTransition(_finalize);
    /**
     * transitionCount is a full member with its own instance, so from_int(18) returns it instead
     * of throwing; 18 is the count of codes 0 through 17 above it.
     */
    public static final int _transitionCount = 18;
    public static final BeanTransition transitionCount
            = new BeanTransition(_transitionCount);

    public int value() {
        return __value;
    }

    /**
     * Example: from_int(9) returns beforeCompletion, while from_int(19) or any negative code
     * throws BAD_PARAM.
     */
    public static BeanTransition from_int(int value) {
        switch(value) {
            case 0:
                return setContext;
            case 1:
                return find;
            case 2:
                return homeMethod;
            case 3:
                return create;
            case 4:
                return postCreate;
            case 5:
                return method;
            case 6:
                return load;
            case 7:
                return store;
            case 8:
                return afterBegin;
            case 9:
                return beforeCompletion;
            case 10:
                return afterCompletionCommit;
            case 11:
                return afterCompletionRollback;
            case 12:
                return passivate;
            case 13:
                return activate;
            case 14:
                return remove;
            case 15:
                return unsetContext;
            case 16:
                return kill;
            case 17:
                return finalize;
            case 18:
                return transitionCount;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Reachable only from this package, because the class is final and the constructor is
     * protected.
     */
    protected BeanTransition(int value) {
        __value = value;
    }

    /**
     * Names use the same lower camel case spelling as the helper's TypeCode members, so code 13
     * prints "activate".
     */
    public String toString() {
        switch(__value) {
            case 0:
                return "setContext";
            case 1:
                return "find";
            case 2:
                return "homeMethod";
            case 3:
                return "create";
            case 4:
                return "postCreate";
            case 5:
                return "method";
            case 6:
                return "load";
            case 7:
                return "store";
            case 8:
                return "afterBegin";
            case 9:
                return "beforeCompletion";
            case 10:
                return "afterCompletionCommit";
            case 11:
                return "afterCompletionRollback";
            case 12:
                return "passivate";
            case 13:
                return "activate";
            case 14:
                return "remove";
            case 15:
                return "unsetContext";
            case 16:
                return "kill";
            case 17:
                return "finalize";
            case 18:
                return "transitionCount";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Compares int codes, so any two BeanTransition instances with the same code are equal
     * regardless of identity.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof BeanTransition)
            return __value == ((BeanTransition)obj).__value;
        else
            return false;
    }

}
