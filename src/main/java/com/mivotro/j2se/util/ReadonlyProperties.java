/*
 * Copies another Properties into a table whose put, putAll, remove and clear all throw
 * UnsupportedOperationException, so setProperty, which goes through put, fails too.
 */
package com.mivotro.j2se.util;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 * A copy of a set of properties that refuses every change after it is made.
 */
public class ReadonlyProperties extends Properties {

  public ReadonlyProperties(Properties props) {
    for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      // super.put is needed because this class's put throws; propertyNames also yields the
      // source's defaults, so they become plain entries of the copy.
      super.put(name, props.getProperty(name));
    }
  }

  public synchronized Object put(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  public synchronized void putAll(Map t) {
    throw new UnsupportedOperationException();
  }

  public synchronized Object remove(Object key) {
    throw new UnsupportedOperationException();
  }

  public synchronized void clear() {
    throw new UnsupportedOperationException();
  }
}
