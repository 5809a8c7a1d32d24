package com.borland.enterprise.module;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * Identifies a module: the canonical path of its file, followed by "#" and its URI
 * for a module in an EAR.
 */
public class ModuleKey implements Serializable {
  private final String _name;

  public ModuleKey(String name) {
    _name = name;
  }

  public static ModuleKey createFromFileName(String fileName) {
    File file = new File(fileName);
    try {
      return new ModuleKey(file.getCanonicalPath());
    } catch (IOException e) {
      return new ModuleKey(file.getAbsolutePath());
    }
  }

  public boolean equals(Object o) {
    return o instanceof ModuleKey && _name.equals(((ModuleKey) o)._name);
  }

  public int hashCode() {
    return _name.hashCode();
  }

  public String toString() {
    return _name;
  }
}
