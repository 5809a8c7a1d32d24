/*
 * Keys a bean method by three strings: bean name, declaring class name and method name. The hash
 * is computed from their concatenation on the first call and then cached. Equality interns each
 * pair of names and compares references, which amounts to comparing string contents.
 */
package com.mivotro.ejb;

class BeanMethodIdentifier {
    protected String _beanName;
    protected String _declaringClassName;
    protected String _methodName;
    protected String _methodIdString;
    private boolean _hashSet;
    private int _hashCode;

    public BeanMethodIdentifier(String beanName,
                                String declaringClassName,
                                String methodName) {
        _beanName = beanName;
        _declaringClassName = declaringClassName;
        _methodName = methodName;
    }

    public int hashCode() {
        if (!_hashSet) {
            // Example: bean "A", class "B" and method "c" hash as the single string "ABc".
            StringBuffer hc = new StringBuffer(_beanName);
            hc.append(_declaringClassName);
            hc.append(_methodName);
            _hashCode = hc.toString().hashCode();
            _hashSet = true;
        }
        return _hashCode;
    }


    public boolean equals(Object obj) {
        if (null != obj)
            return (((BeanMethodIdentifier) obj)._beanName.intern() == _beanName.intern() &&
                    ((BeanMethodIdentifier) obj)._declaringClassName.intern() == _declaringClassName.intern() &&
                    ((BeanMethodIdentifier) obj)._methodName.intern() == _methodName.intern());
        else return false;
    }

    public String toString() {
        return new StringBuffer(" BeanMethodIdentifier: [_beanName= ").append(_beanName).append("] ").
                append(" [_declaringClassName= ").append(_declaringClassName).append("] ").
                append(" [_methodName= ").append(_methodName).append("] ").toString();
    }
}
