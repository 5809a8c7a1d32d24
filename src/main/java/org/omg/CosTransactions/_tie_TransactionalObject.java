/*
 * Ties a TransactionalObjectOperations delegate to the servant base. It defines no operations, so
 * all it does is store the delegate and return it through _delegate().
 */
package org.omg.CosTransactions;

public class _tie_TransactionalObject extends _TransactionalObjectImplBase {
  private TransactionalObjectOperations _delegate;

  public _tie_TransactionalObject(TransactionalObjectOperations delegate, String name) {
    super(name);
    _delegate = delegate;
  }

  public _tie_TransactionalObject(TransactionalObjectOperations delegate) {
    _delegate = delegate;
  }

  public TransactionalObjectOperations _delegate() {
    return _delegate;
  }

}
