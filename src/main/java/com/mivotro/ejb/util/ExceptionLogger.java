package com.mivotro.ejb.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects exceptions for later inspection unless it was created in partial mode.
 */
public class ExceptionLogger {

  // The exceptions being added in..
  Collection _exceptions = new ArrayList();

  boolean _allowPartial;

  /**
   *  Constructs a new exception logger.
   *
   *  @param partial when <code>true</code> does not store any of the
   *                 exceptions added.
   */
  public ExceptionLogger(boolean partial) {
    _allowPartial = partial;
  }

  /**
   *  Add an exception to the exception log.
   *
   *  @param e the exception to add.
   */
  public void add(Throwable e) {
    // In partial mode every exception is dropped, so getExceptions stays empty.
    if (!_allowPartial) {
      _exceptions.add(e);
    }
  }

  /**
   *  Returns the exceptions being logged.
   *
   *  @return the collection of exceptions observed.
   */
  public Collection getExceptions() {
    // The live list is returned, so later adds show up in it.
    return _exceptions;
  }
}
