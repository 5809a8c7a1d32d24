package com.valrovio.VISMsglog;

import org.omg.PortableServer.POA;

/**
 * Tie for LogReader. A class can implement LogReaderOperations without extending LogReaderPOA, and
 * every call is forwarded to the delegate.
 */
public class LogReaderPOATie
  extends LogReaderPOA
{
  //private instance of the delegate
  private LogReaderOperations _delegate;

  private POA _poa;
  public LogReaderPOATie(LogReaderOperations delegate) {
    //assign the delegate locally
    _delegate = delegate;
  }

  public LogReaderPOATie(LogReaderOperations delegate, POA poa) {
    //assign the delegate locally
    _delegate = delegate;
    _poa = poa;
  }

  public LogReaderOperations _delegate()
  {
    return _delegate;
  }

  /**
   * The new delegate handles all later requests. A null delegate makes every operation throw
   * NullPointerException.
   */
  public void _delegate(LogReaderOperations delegate)
  { _delegate = delegate; }
  /**
   * A POA given at construction takes priority over the inherited default.
   */
  public POA _default_POA()
  {
    if ( _poa != null ) return _poa;
    return super._default_POA();
  }
  public LogIterator createIterator( LogOrigin fromWhere ) {
   // process createIterator request from _delegate class
   return _delegate.createIterator(fromWhere);
  }

  public LogIterator createFilteredIterator( LogFilter recordDesc, LogOrigin fromWhere ) {
   // process createFilteredIterator request from _delegate class
   return _delegate.createFilteredIterator(recordDesc,fromWhere);
  }

  public void truncate( DateTime timeStamp ) throws InvalidArgumentException, IOException {
   // process truncate request from _delegate class
   _delegate.truncate(timeStamp);
  }

  public void destroy( ) {
   // process destroy request from _delegate class
   _delegate.destroy();
  }

}
