package com.borland.enterprise.module.verify;

/**
 * A finding of the verifier: an error, or a warning that does not stop deployment.
 */
public class VerifierException extends Exception {
  private final boolean _error;

  public VerifierException(String message, boolean error) {
    super(message);
    _error = error;
  }

  /** An error. */
  public VerifierException(String message) {
    this(message, true);
  }

  public boolean isError() {
    return _error;
  }
}
