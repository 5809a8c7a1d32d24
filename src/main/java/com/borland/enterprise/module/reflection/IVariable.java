package com.borland.enterprise.module.reflection;

/**
 * A named and typed variable.
 */
public interface IVariable {
  String getName();
  IClass getType();
}
