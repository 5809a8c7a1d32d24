/*
 * Streamable holder for a WriteError, used for holder parameters and for Any storage; reading,
 * writing and the TypeCode all come from WriteErrorHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class WriteErrorHolder implements Streamable
{
   public WriteError value;
   public WriteErrorHolder() {
   }
   public WriteErrorHolder(WriteError initial) {
      value = initial;
   }

   public void _read(org.omg.CORBA.portable.InputStream s) {
      value = WriteErrorHelper.read(s);
   }

   public void _write(org.omg.CORBA.portable.OutputStream s) {
      WriteErrorHelper.write(s, value);
   }

   public TypeCode _type() {
      return WriteErrorHelper.type();
   }
}
