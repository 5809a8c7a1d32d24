package com.valrovio.VISMsglog;

public interface LogIteratorOperations  {
    void reset ();
    /**
     * The servant must set rec.value on every normal return, even when it returns false. The
     * skeleton rejects a null record.
     */
    boolean getNext (LogRecordHolder rec) throws IOException;
    boolean getPrev (LogRecordHolder rec) throws IOException;
    /**
     * count arrives as an IDL long.
     */
    boolean getNextN (int count, LogRecordSeqHolder recs) throws IOException;

    /** 
     * Returns the previous set of records
     * @param count The number of records to retrieve
     * @param recs Seq of log records as output parameter
     */
    boolean getPrevN (int count, LogRecordSeqHolder recs) throws IOException;


    /** 
     * Destroys this Iterator
     */
    void destroy ();
}
