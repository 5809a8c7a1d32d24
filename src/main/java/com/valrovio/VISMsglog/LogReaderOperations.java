/*
 * Declares the four reader operations that the servant base LogReaderPOA and its tie implement.
 */
package com.valrovio.VISMsglog;

public interface LogReaderOperations
{
  LogIterator createIterator(LogOrigin fromWhere);

  LogIterator createFilteredIterator(LogFilter recordDesc, LogOrigin fromWhere);

  void truncate(DateTime timeStamp)
    throws InvalidArgumentException, IOException;

  void destroy( );
}
