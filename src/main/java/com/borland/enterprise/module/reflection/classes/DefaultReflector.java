/*
 * Loads classes by name through one fixed class loader and wraps each as a DefaultClass.
 */
package com.borland.enterprise.module.reflection.classes;

import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IReflector;

/**
 * An IReflector over a class loader.
 */
public class DefaultReflector implements IReflector {
  private final ClassLoader _loader;

  public DefaultReflector(ClassLoader loader) {
    _loader = loader;
  }

  public ClassLoader getClassLoader() {
    return _loader;
  }

  public IClass loadClass(String className) throws ClassNotFoundException {
    // Passing false skips class initialization, so static initializers do not run just because a
    // class was loaded here.
    return new DefaultClass(Class.forName(className, false, _loader));
  }
}
