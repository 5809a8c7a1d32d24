/*
 * Client reference type joining the vendor object base with the reader operations.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.portable.IDLEntity;

public interface LogReader
  extends com.mivotro.vbroker.CORBA.Object,
      LogReaderOperations,
      IDLEntity
{
}
