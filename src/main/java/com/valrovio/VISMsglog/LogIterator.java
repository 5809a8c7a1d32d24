package com.valrovio.VISMsglog;

/***********************************************************
Interface LogIterator: iterates over records in log
***********************************************************/

public interface LogIterator extends com.mivotro.vbroker.CORBA.Object, LogIteratorOperations, org.omg.CORBA.portable.IDLEntity { }
