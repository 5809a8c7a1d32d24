package com.valrovio.VISMsglog;

import org.omg.PortableServer.POA;

/**
 * Tie servant for LogIterator. Each operation is forwarded to a delegate, so the implementation
 * does not have to extend LogIteratorPOA.
 */
public class LogIteratorPOATie
  extends LogIteratorPOA
{
  //private instance of the delegate
  private LogIteratorOperations _delegate;

  private POA _poa;
  /**
   * With no POA given, _default_POA falls back to the inherited default.
   */
  public LogIteratorPOATie(LogIteratorOperations delegate) {
    //assign the delegate locally
    _delegate = delegate;
  }

  public LogIteratorPOATie(LogIteratorOperations delegate, POA poa) {
    //assign the delegate locally
    _delegate = delegate;
    _poa = poa;
  }

  public com.valrovio.VISMsglog.LogIteratorOperations _delegate()
  {
    return _delegate;
  }

  /**
   * The replacement delegate serves all later requests. A null delegate makes every operation
   * throw NullPointerException.
   */
  public void _delegate(LogIteratorOperations delegate)
  { _delegate = delegate; }
  public POA _default_POA()
  {
    // A POA passed at construction takes priority over the inherited default.
    if ( _poa != null ) return _poa;
    return super._default_POA();
  }
  public void reset( ) {
   // process reset request from _delegate class
   _delegate.reset();
  }

  public boolean getNext( com.valrovio.VISMsglog.LogRecordHolder record ) throws com.valrovio.VISMsglog.IOException {
   // process getNext request from _delegate class
   return _delegate.getNext(record);
  }

  public boolean getPrev( com.valrovio.VISMsglog.LogRecordHolder record ) throws com.valrovio.VISMsglog.IOException {
   // process getPrev request from _delegate class
   return _delegate.getPrev(record);
  }

  public boolean getNextN( int count, com.valrovio.VISMsglog.LogRecordSeqHolder records ) throws com.valrovio.VISMsglog.IOException {
   // process getNextN request from _delegate class
   return _delegate.getNextN(count,records);
  }

  public boolean getPrevN( int count, com.valrovio.VISMsglog.LogRecordSeqHolder records ) throws com.valrovio.VISMsglog.IOException {
   // process getPrevN request from _delegate class
   return _delegate.getPrevN(count,records);
  }

  public void destroy( ) {
   // process destroy request from _delegate class
   _delegate.destroy();
  }

}
