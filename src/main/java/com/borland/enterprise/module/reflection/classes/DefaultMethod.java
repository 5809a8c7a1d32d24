/*
 * Adapts a Method or a Constructor, both held as an Executable, to IMethod. Name, modifiers,
 * declaring class, parameter types and exception types work for either kind; getMethodObject and
 * getReturnType give null when a constructor is wrapped.
 */
package com.borland.enterprise.module.reflection.classes;

import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IMethod;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

/**
 * An IMethod over a java.lang.reflect.Method or Constructor. Two are equal when
 * they stand for the same member, so one can serve as a lookup key for another.
 */
public class DefaultMethod implements IMethod {
  private Executable _member;

  public DefaultMethod(Method method) {
    _member = method;
  }

  public DefaultMethod(Constructor constructor) {
    _member = constructor;
  }

  /** Points this at another method. */
  public void setMethod(Method method) {
    // Replacing the member changes equals and hashCode, so a wrapper used as a hash key must be
    // taken out before the call and put back after.
    _member = method;
  }

  public Method getMethodObject() {
    return _member instanceof Method ? (Method) _member : null;
  }

  public String getName() { return _member.getName(); }
  public int getModifiers() { return _member.getModifiers(); }
  public IClass getDeclaringClass() { return new DefaultClass(_member.getDeclaringClass()); }
  public IClass[] getParameterTypes() { return DefaultClass.wrap(_member.getParameterTypes()); }
  public IClass[] getExceptionTypes() { return DefaultClass.wrap(_member.getExceptionTypes()); }

  public IClass getReturnType() {
    return _member instanceof Method ? new DefaultClass(((Method) _member).getReturnType()) : null;
  }

  public boolean equals(Object o) {
    // Delegates to Executable.equals, which matches by declaring class, name and parameter types
    // rather than identity; a null member equals only another wrapper with a null member.
    return o instanceof DefaultMethod && (_member == null ? ((DefaultMethod) o)._member == null
        : _member.equals(((DefaultMethod) o)._member));
  }

  public int hashCode() {
    return _member == null ? 0 : _member.hashCode();
  }

  public String toString() {
    return String.valueOf(_member);
  }
}
