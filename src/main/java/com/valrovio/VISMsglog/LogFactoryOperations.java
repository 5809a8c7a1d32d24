/*
 * Declares the two LogFactory operations that LogFactoryPOA dispatches to and that its tie
 * forwards.
 */
package com.valrovio.VISMsglog;

public interface LogFactoryOperations  {
    java.lang.String[] listLogFiles ();
    LogReader createReader (java.lang.String sLogFile) throws FileNotFoundException, InvalidFormatException, IOException;
}
