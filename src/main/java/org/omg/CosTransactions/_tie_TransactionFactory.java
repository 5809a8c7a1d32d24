/*
 * Forwards transaction creation requests to a TransactionFactoryOperations delegate and returns
 * the Control it produces. The Control is built either fresh from a timeout or again from a
 * PropagationContext.
 */
package org.omg.CosTransactions;

public class _tie_TransactionFactory extends _TransactionFactoryImplBase {
  private TransactionFactoryOperations _delegate;

  public _tie_TransactionFactory(TransactionFactoryOperations delegate, String name) {
    super(name);
    _delegate = delegate;
  }

  public _tie_TransactionFactory(TransactionFactoryOperations delegate) {
    _delegate = delegate;
  }

  public TransactionFactoryOperations _delegate() {
    return _delegate;
  }

  /**
   * The timeout reaches the delegate as given, with no range check here.
   */
  public Control create(int time_out) {
    return _delegate.create(time_out);
  }

  public Control recreate(PropagationContext ctx) {
    return _delegate.recreate(ctx);
  }

}
