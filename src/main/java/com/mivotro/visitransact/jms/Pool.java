package com.mivotro.visitransact.jms;

import com.mivotro.ejb.rps.ServiceException;

import javax.jms.JMSException;

import org.dom4j.DocumentFactory;

/**
 * Pool of reusable JMS elements, with statistics that can be monitored.
 */
public interface Pool {

  /**
   * Shared by all pools to build the statistics XML elements.
   */
  public final static DocumentFactory docFactory = DocumentFactory.getInstance();

  /** Get the pool id, uniquely identifys a pool in the system */
  public String getPoolId();
  
  /** Get the pool name, helpful for uniquely identifying a pool in a system.*/ 
  public String getName();

  /**
   * Gates the debug logging in the statistics code.
   */
  public boolean debugOn();
  
  /** Get a pooled element for the given request info, or create a
   *  new PoolElement if none exists.
   */
  PoolElement getPooledElement(RequestInfo info, PoolElementFactory factory)
    throws JMSException;
  
  /** Put a pooled element back into the pool
   */
  void putPooledElement(PoolElement element)
    throws JMSException;

  /** Expire free elements that are older than maxAge
   */
  void expireFreeElements(long maxAge);

  /** Remove a pooled element from pool
   */
  void discardPooledElement(PoolElement element)
    throws JMSException;

  /** Clear the pool down, clearing all used and unused elements
   */
  void clearPool()
    throws JMSException;

  /** Get the current number of elements (used and unused) in the pool
   */
  int getPoolSizeCount();

  /** Get the maximum number of elements to ever be held in the pool
   */
  int getMaxPoolCount();

  /** Gives back the statistics information
   */
  public Statistics getStatistics()
    throws ServiceException;

  /** Returns the current pool monitor level
   */
  public int getPoolMonitorLevel();

}
