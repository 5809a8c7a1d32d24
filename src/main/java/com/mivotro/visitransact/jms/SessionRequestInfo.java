/*
 * Identifies a session request by its transacted flag and acknowledge mode, so pooled sessions are
 * matched on those two values. The base class gets the hash of a string such as true/1.
 */
package com.mivotro.visitransact.jms;

public class SessionRequestInfo extends BaseRequestInfo {

  SessionRequestInfo(boolean transacted, int ackMode) {
    super((transacted + "/" + ackMode).hashCode());
    _transacted = transacted;
    _ackMode = ackMode;
  }
  
  boolean getTransacted() {
    return _transacted;
  }
  
  int getAckMode() {
    return _ackMode;
  }
  
  /**
   * Any other RequestInfo type gives false, through the caught ClassCastException, instead of an
   * error.
   */
  public boolean isSameAs(RequestInfo other) {
    
    try {    
      SessionRequestInfo sessReqInfo = (SessionRequestInfo)other;
      
      return _transacted == sessReqInfo.getTransacted() &&
             _ackMode == sessReqInfo.getAckMode();
             
    } catch(ClassCastException cce) {
      return false;
    }  
  }
  
  private boolean _transacted;
  private int _ackMode;
}
