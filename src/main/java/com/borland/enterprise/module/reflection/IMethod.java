package com.borland.enterprise.module.reflection;

import java.lang.reflect.Method;

/**
 * A method or constructor of an IClass.
 */
public interface IMethod {
  String getName();
  int getModifiers();
  IClass getDeclaringClass();
  IClass[] getParameterTypes();
  /** The return type; null for a constructor. */
  IClass getReturnType();
  IClass[] getExceptionTypes();
  /** The method; null for a constructor. */
  Method getMethodObject();
}
