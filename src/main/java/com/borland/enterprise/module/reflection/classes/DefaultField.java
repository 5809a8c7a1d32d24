/*
 * Adapts a reflective Field to IField, building a new DefaultClass for the field's type and
 * declaring class on each call, while getFieldObject hands back the underlying Field itself.
 */
package com.borland.enterprise.module.reflection.classes;

import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IField;

import java.lang.reflect.Field;

/**
 * An IField over a java.lang.reflect.Field.
 */
public class DefaultField implements IField {
  private final Field _field;

  public DefaultField(Field field) {
    _field = field;
  }

  public String getName() { return _field.getName(); }
  public IClass getType() { return new DefaultClass(_field.getType()); }
  public int getModifiers() { return _field.getModifiers(); }
  public IClass getDeclaringClass() { return new DefaultClass(_field.getDeclaringClass()); }
  public Field getFieldObject() { return _field; }

  public String toString() {
    return _field.toString();
  }
}
