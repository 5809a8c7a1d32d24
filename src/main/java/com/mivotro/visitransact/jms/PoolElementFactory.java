package com.mivotro.visitransact.jms;

import javax.jms.JMSException;

/** Describes how a PoolElementFactory should look
 */
public interface PoolElementFactory {

  /** create PoolElement suited to a pool...
   */
  PoolElement createPoolElement(RequestInfo reqInfo,
                                Pool poolIn)
     throws JMSException;

  /** Clears the PoolElement cache maintained by the factory
   */
  public void clearAllPoolElements();
  
  /** Get the vendor factory
   */
  public Object getVendorFactory();

}
