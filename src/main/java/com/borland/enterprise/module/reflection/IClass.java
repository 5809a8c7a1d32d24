package com.borland.enterprise.module.reflection;

/**
 * A class of a module, as the verifier and the container see it.
 */
public interface IClass {
  /** The java.lang.Class that this stands for. */
  Object getClassObject();
  String getName();
  int getModifiers();
  IClass getSuperclass();
  boolean isInterface();
  boolean isArray();
  boolean isPrimitive();
  /** The constructors, as methods. */
  IMethod[] getConstructors();
  IMethod[] getMethods();
  IMethod[] getDeclaredMethods();
  IMethod getMethod(String name, IClass[] parameterTypes) throws NoSuchMethodException;
  IMethod getDeclaredMethod(String name, IClass[] parameterTypes) throws NoSuchMethodException;
  IField[] getFields();
  IField[] getDeclaredFields();
  IField getField(String name) throws NoSuchFieldException;
  IField getDeclaredField(String name) throws NoSuchFieldException;
  /** True when a value of the given class may be assigned to this one. */
  boolean isAssignableFrom(IClass other);
  /** True when a value of the class sub may be assigned to the class type. */
  boolean isAssignableFrom(Class type, IClass sub);
}
