/*
 * Runs one daemon thread that wakes each second to refresh a cached clock. After a number of ticks
 * taken from the ITS_timeout system property (60 by default), it calls each registered callback
 * whose TimeoutEntry has expired. Callbacks are keyed by the callback object in a Hashtable. An
 * expired entry stays registered, so it fires again on every later sweep until unregisterCallback
 * removes it.
 */
package com.valrovio.services.CosTransactions;

import java.util.Enumeration;
import java.util.Hashtable;

public class Timer extends Thread {

  private Hashtable _callbackList;

  /**
   * Holds the seconds read from ITS_timeout; a non-numeric value makes Long.valueOf throw during
   * class initialization. When the value is zero or negative, the sweep interval stays 60 and
   * register/unregister do nothing.
   */
  private static long _idleTime;
 
  private static long _default_spin = 60;

  private static long _currentTimeMillis;

  private static Timer _instance;
  
  static {
    // RUN EVERY 1 MINUTE IF NOT TOLD OTHERWISE
    _idleTime = Long.valueOf(System.getProperties().getProperty(
        "ITS_timeout", "60"))
        .longValue();
    _instance = new Timer();
  }

  public Timer() {
    _callbackList = new Hashtable();
    TSCurrentManager.getTheOrb();
    _currentTimeMillis = System.currentTimeMillis();
    if (_idleTime > 0) 
      _default_spin = _idleTime;
    this.setDaemon(true);
    start();
  }

  public static Timer getInstance() {
    return _instance;
  }

  public void fireInterval(long val) {
    _idleTime = val;
  }

  public void registerCallback(long timeout, Callback cb) {
    if (_idleTime > 0) {
      TimeoutEntry te = new TimeoutEntry(timeout, cb);
      _callbackList.put(cb, te);
    }
  }  

  public void unregisterCallback(Object cb) {
    if (_idleTime > 0) {
      _callbackList.remove(cb);
    }
  }  

  public long getCurrentTimeMillis() {
    return _currentTimeMillis;
  }  

  public void run() {
    while (true) {
      // Sleeps one second per tick for _default_spin ticks. With ITS_timeout=30, callbacks are
      // checked about every 30 s, and the cached time is at most about a second old.
      for (int i = 0; i < _default_spin; i++) {
        try {
          Thread.currentThread().sleep(1000);
          // update currentTime here
          _currentTimeMillis = System.currentTimeMillis();
        }
        catch (InterruptedException ignore) {}
      }
      Enumeration keys = _callbackList.keys();
      while (keys.hasMoreElements()) {
        Object cb = keys.nextElement();
        // The re-check covers an entry that unregisterCallback removed after the enumeration
        // listed its key. A throwing callback is ignored so the sweep thread keeps running.
        if (_callbackList.containsKey(cb)) {
          TimeoutEntry te = (TimeoutEntry) _callbackList.get(cb);
          if (te != null) {
            if (te.expired(System.currentTimeMillis())) {
              try {
                te.callback();
              }
              catch (Throwable t) {
              }
            }  
          }  
        }  
      }
    }
  }  
  
} // end of class Timer
