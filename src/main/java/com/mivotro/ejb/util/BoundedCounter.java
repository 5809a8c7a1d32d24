package com.mivotro.ejb.util;

/**
 * Counts slots in use against a maximum; callers take a slot with incrementCounter and give it
 * back with decrementCounter. The timeout is in milliseconds.
 */
public class BoundedCounter {
  private long _counter = 0;
  private long _max;
  private long _timeout;
  
  public BoundedCounter(long maximum, long timeout) {
    _max = maximum;
    _timeout = timeout;
  }

  public long getMax() {
    return _max;
  }

  public long getTimeout() {
    return _timeout;
  }

  public synchronized long getCounter() {
    return _counter;
  }
  
  public synchronized void setCounter(long count) {
    _counter = count;
    // Wakes every waiter, since the new count may free more than one slot at once.
    notifyAll();   // notify of added resources possibly
  }

  public synchronized void decrementCounter() {
    _counter--;
    // One slot was freed, so waking a single waiter is enough.
    notify();
  }


  public synchronized boolean incrementCounter() {
    if (_counter <= _max) { // There is still room in the pool
      _counter++;
      return true;
    }
    else { // no room, so we will wait for another to be freed up
      // With a zero or negative timeout, a full counter makes this return false at once.
      if (_timeout > 0) { // only a positive timeout allows waiting
        long timeLeft = _timeout;
        long ts;
        while (timeLeft > 0) {
          ts = System.currentTimeMillis();
          try {
            wait(timeLeft);
          }
          catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;  // interrupted while waiting
          }
          // The condition is checked again after waking, because another thread may have taken the
          // freed slot first.
          if (_counter <= _max) {
            _counter++;  // a space has freed up
            return true;
          }
          // Only the time actually spent waiting is deducted. For example, with a 1000 ms timeout
          // and a wake-up after 300 ms with no room, it waits up to 700 ms more.
          timeLeft -= (System.currentTimeMillis() - ts);
        }
      }            
    }
    //could not get a resource in the given time
    return false;
  }



}
