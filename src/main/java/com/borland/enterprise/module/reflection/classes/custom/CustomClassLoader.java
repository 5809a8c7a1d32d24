package com.borland.enterprise.module.reflection.classes.custom;

import com.borland.enterprise.module.reflection.ReflectionGroup;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URLClassLoader;

/**
 * Loads the classes of a reflection group. Unless it asks its parent first, it looks
 * in its own class path before the parent's, except for the Java platform classes.
 */
public class CustomClassLoader extends URLClassLoader {
  private final boolean _parentFirst;

  public CustomClassLoader(ReflectionGroup group) {
    this(group, Thread.currentThread().getContextClassLoader(), true);
  }

  public CustomClassLoader(ReflectionGroup group, ClassLoader parent, boolean parentFirst) {
    super(group.getURLs(), parent);
    _parentFirst = parentFirst;
  }

  /** Adds a jar or directory to the class path. */
  public void add(File path) {
    try {
      addURL(path.toURI().toURL());
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e.toString());
    }
  }

  protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
    if (_parentFirst || name.startsWith("java.") || name.startsWith("javax."))
      return super.loadClass(name, resolve);
    Class c = findLoadedClass(name);
    if (c == null) {
      try {
        c = findClass(name);
      } catch (ClassNotFoundException e) {
        return super.loadClass(name, resolve);
      }
    }
    if (resolve)
      resolveClass(c);
    return c;
  }
}
