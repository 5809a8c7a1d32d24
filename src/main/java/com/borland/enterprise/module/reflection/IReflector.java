package com.borland.enterprise.module.reflection;

/**
 * Loads the classes of a module.
 */
public interface IReflector {
  ClassLoader getClassLoader();
  IClass loadClass(String className) throws ClassNotFoundException;
}
