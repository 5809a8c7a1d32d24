/*
 * Adapts a loaded Class to IClass, wrapping each reflective result (superclass, constructors,
 * methods, fields) in a new DefaultClass, DefaultMethod or DefaultField. Every call builds fresh
 * wrappers, so callers must compare results with equals, not identity. IClass arguments go the
 * other way: classes and the isAssignableFrom methods unwrap them through getClassObject and cast
 * the result to Class.
 */
package com.borland.enterprise.module.reflection.classes;

import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IField;
import com.borland.enterprise.module.reflection.IMethod;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * An IClass over a loaded java.lang.Class.
 */
public class DefaultClass implements IClass {
  private final Class _class;

  public DefaultClass(Class cls) {
    _class = cls;
  }

  public Object getClassObject() { return _class; }
  public String getName() { return _class.getName(); }
  public int getModifiers() { return _class.getModifiers(); }
  public boolean isInterface() { return _class.isInterface(); }
  public boolean isArray() { return _class.isArray(); }
  public boolean isPrimitive() { return _class.isPrimitive(); }

  public IClass getSuperclass() {
    // Class.getSuperclass gives null for Object, interfaces, primitives and void, and that null is
    // returned as is rather than wrapped.
    return _class.getSuperclass() == null ? null : new DefaultClass(_class.getSuperclass());
  }

  public IMethod[] getConstructors() {
    Constructor[] c = _class.getConstructors();
    IMethod[] result = new IMethod[c.length];
    for (int i = 0; i < c.length; i++)
      result[i] = new DefaultMethod(c[i]);
    return result;
  }

  public IMethod[] getMethods() { return wrap(_class.getMethods()); }
  public IMethod[] getDeclaredMethods() { return wrap(_class.getDeclaredMethods()); }

  public IMethod getMethod(String name, IClass[] parameterTypes) throws NoSuchMethodException {
    return new DefaultMethod(_class.getMethod(name, classes(parameterTypes)));
  }

  public IMethod getDeclaredMethod(String name, IClass[] parameterTypes) throws NoSuchMethodException {
    return new DefaultMethod(_class.getDeclaredMethod(name, classes(parameterTypes)));
  }

  public IField[] getFields() { return wrap(_class.getFields()); }
  public IField[] getDeclaredFields() { return wrap(_class.getDeclaredFields()); }
  public IField getField(String name) throws NoSuchFieldException { return new DefaultField(_class.getField(name)); }
  public IField getDeclaredField(String name) throws NoSuchFieldException { return new DefaultField(_class.getDeclaredField(name)); }

  public boolean isAssignableFrom(IClass other) {
    // The cast means the other IClass must hold a java.lang.Class as its class object, or a
    // ClassCastException follows.
    return _class.isAssignableFrom((Class) other.getClassObject());
  }

  /**
   * This object's own class plays no part here; only the given type is tested against sub.
   */
  public boolean isAssignableFrom(Class type, IClass sub) {
    return type.isAssignableFrom((Class) sub.getClassObject());
  }

  /** Equal to an IClass or a Class that stands for the same class. */
  public boolean equals(Object o) {
    // An IClass is unwrapped first, so a DefaultClass equals the Class it wraps and any other
    // IClass over that same Class.
    if (o instanceof IClass)
      o = ((IClass) o).getClassObject();
    return _class.equals(o);
  }

  /**
   * Uses the wrapped Class's hash, so a DefaultClass and an equal Class land in the same bucket.
   */
  public int hashCode() {
    return _class.hashCode();
  }

  public String toString() {
    return _class.toString();
  }

  /**
   * Package-level helpers; DefaultMethod also uses the Class[] form for parameter and exception
   * types.
   */
  static IMethod[] wrap(Method[] m) {
    IMethod[] result = new IMethod[m.length];
    for (int i = 0; i < m.length; i++)
      result[i] = new DefaultMethod(m[i]);
    return result;
  }

  static IField[] wrap(Field[] f) {
    IField[] result = new IField[f.length];
    for (int i = 0; i < f.length; i++)
      result[i] = new DefaultField(f[i]);
    return result;
  }

  static IClass[] wrap(Class[] c) {
    IClass[] result = new IClass[c.length];
    for (int i = 0; i < c.length; i++)
      result[i] = new DefaultClass(c[i]);
    return result;
  }

  static Class[] classes(IClass[] c) {
    // Null stays null, which Class.getMethod and getDeclaredMethod treat as an empty parameter
    // list.
    if (c == null)
      return null;
    Class[] result = new Class[c.length];
    for (int i = 0; i < c.length; i++)
      result[i] = (Class) c[i].getClassObject();
    return result;
  }
}
