/*
 * Stateful session bean that keeps a running total per instance. The two static counters are
 * shared by all instances, so tests can count the container's passivation and activation
 * callbacks.
 */
package com.mivotro.ejb.testbeans.stateful;

import javax.ejb.SessionContext;

/** A stateful session bean: a running total, with counts of its passivations and activations. */
public class CounterBean implements javax.ejb.SessionBean {
  public static final java.util.concurrent.atomic.AtomicInteger passivated = new java.util.concurrent.atomic.AtomicInteger();
  public static final java.util.concurrent.atomic.AtomicInteger activated = new java.util.concurrent.atomic.AtomicInteger();

  /**
   * The conversational state; it is non-transient, so passivation must carry it.
   */
  int total;

  public int add(int n) {
    // Returns the new total, e.g. 3 after add(1) and then add(2).
    return total += n;
  }

  public void ejbCreate() {}
  public void setSessionContext(SessionContext c) {}
  public void ejbRemove() {}
  public void ejbActivate() {
    activated.incrementAndGet();
  }
  public void ejbPassivate() {
    passivated.incrementAndGet();
  }
}
