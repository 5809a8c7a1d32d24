package com.borland.enterprise.module.reflection;

import java.lang.reflect.Field;

/**
 * A field of an IClass.
 */
public interface IField extends IVariable {
  int getModifiers();
  IClass getDeclaringClass();
  Field getFieldObject();
}
