package com.borland.enterprise.util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the descriptor enumerations: each constant is a public static final field of its
 * class, with an int value and the text that stands for it in a descriptor.
 */
public abstract class Enum implements Serializable {

  private final int _value;
  private final String _text;

  protected Enum(int value, String text) {
    _value = value;
    _text = text;
  }

  public int getValue() {
    return _value;
  }

  public String toString() {
    return _text;
  }

  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && ((Enum) o)._value == _value;
  }

  public int hashCode() {
    return _value;
  }

  /** The constant of the given class whose text is the given one, or null. */
  public static Enum queryByText(Class enumClass, String text) {
    return query(enumClass, text, false);
  }

  /** As queryByText, ignoring case. */
  public static Enum queryByTextIgnoreCase(Class enumClass, String text) {
    return query(enumClass, text, true);
  }

  private static Enum query(Class enumClass, String text, boolean ignoreCase) {
    if (text == null) {
      return null;
    }
    Field[] fields = enumClass.getFields();
    for (int i = 0; i < fields.length; i++) {
      Field f = fields[i];
      if (!Modifier.isStatic(f.getModifiers()) || !Enum.class.isAssignableFrom(f.getType())) {
        continue;
      }
      try {
        Enum e = (Enum) f.get(null);
        if (e != null && e._text != null
            && (ignoreCase ? e._text.equalsIgnoreCase(text) : e._text.equals(text))) {
          return e;
        }
      } catch (IllegalAccessException ex) {
        // public fields only
      }
    }
    return null;
  }
}
