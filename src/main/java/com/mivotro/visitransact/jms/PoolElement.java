package com.mivotro.visitransact.jms;

import javax.jms.JMSException;

/** Describes what a PoolElement should be able to do
 */
public interface PoolElement {

  /** Get the pool this element belongs to
   */
  public Pool getPool();


  /** Get the element request info belonging to this element
   */
  public RequestInfo getElementRequestInfo();

  /** Allows this element to make calls again after a LOGICAL
   *  close operation
   */
  public void markOpen();


  /** Determines whether this element is stale
   */
  boolean isStale();

  /** Determines whether this element can be pooled
   */
  boolean isPoolEnabled();

  /** Determines whether trace should be on for this element 
   */
  boolean debugOn();

  /** Throws an exception if the element is closed
   */
  public void preventCallIfClosed()
       throws javax.jms.IllegalStateException;

  /** Closes the element because it has been idle too long.
   */
  public void closeIdlePooledElement()
      throws JMSException;

  /** close the pooled element object. Should only be called
   *  on a physical close
   */
  public void closePooledElement()
      throws JMSException;

  /** Checks if this element has been idle too long, closes it
   *  if it has been.
   */
  public boolean doIdleExpireCheck(long maxIdleTime);

  /** Retrieves the Statistics associated with this element
   */
  public Statistics getStatistics();

  /** Retrieves the underlying state transition manager which controls state
   *  of a PoolElement throughout its lifecycle
   */
  public StateTransitionManager getState();
  
  /** Returns the current pool monitor level
   */
  public int getPoolMonitorLevel();

  /** Adds a waiting time, used only for the monitoring of a pool
   */
  public void addWaitTime(long waitTime);

  /** Sets last use time, used only for the monitoring of a pool
   */
  public void setLastUseTime();

  /** Adds to use time, used only for the monitoring of a pool
   */
  public void addUseTime();

}
