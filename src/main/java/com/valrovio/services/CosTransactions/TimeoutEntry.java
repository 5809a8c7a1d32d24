/*
 * Records when a callback was registered and its timeout in seconds, so Timer can test for expiry
 * and fire the callback.
 */
package com.valrovio.services.CosTransactions;

class TimeoutEntry {

  private long _createTime;

  private long _timeoutValue;

  private Callback _callbackObject;

  public TimeoutEntry(long timeout, Callback cb) {
    _timeoutValue = timeout;
    _callbackObject = cb;
    _createTime = System.currentTimeMillis();
  }  

  // RETURNS true if timeout has expired
  public boolean expired(long now) {
    // Elapsed milliseconds are truncated to whole seconds, and the result must exceed the timeout.
    // With a timeout of 5, 5999 ms gives 5 (not expired) and 6000 ms gives 6 (expired).
    if (((now - _createTime) / 1000) > _timeoutValue)
      return true;
    return false;
  }

  public void callback() {
    _callbackObject.callme();
  }  

} // end of class TimeoutEntry
