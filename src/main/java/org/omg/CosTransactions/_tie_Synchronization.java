/*
 * Relays the before-completion and after-completion callbacks to a SynchronizationOperations
 * delegate and passes the final Status through untouched.
 */
package org.omg.CosTransactions;

public class _tie_Synchronization extends _SynchronizationImplBase {
  private SynchronizationOperations _delegate;

  /**
   * The named form hands the name to the superclass before it stores the delegate.
   */
  public _tie_Synchronization(SynchronizationOperations delegate, String name) {
    super(name);
    _delegate = delegate;
  }

  public _tie_Synchronization(SynchronizationOperations delegate) {
    _delegate = delegate;
  }

  public SynchronizationOperations _delegate() {
    return _delegate;
  }

  public void before_completion() {
    _delegate.before_completion();
  }

  public void after_completion(Status status) {
    _delegate.after_completion(status);
  }

}
