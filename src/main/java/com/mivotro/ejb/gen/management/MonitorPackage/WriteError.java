/*
 * CORBA user exception with a single string field, reason. Its message begins with the repository
 * id from WriteErrorHelper, and equals compares only reason.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.UserException;

public final class WriteError extends UserException
{
   public String reason;
   public WriteError() {
      super(WriteErrorHelper.id());
   }
   public WriteError(String val) {
      this();
      reason = val;
   }
   /**
    * Here _reason only extends the message after the id and a space, while val is stored in
    * reason; for example, ("disk", "full") gives message "<id> disk" and reason "full".
    */
   public WriteError(String _reason, String val) {
      super(WriteErrorHelper.id() + " " + _reason);
      reason = val;
   }
   @Override
   public String toString() {
      StringBuffer str = new StringBuffer("exception com.mivotro.ejb.gen.management.MonitorPackage.WriteError {");

      str.append("\n");
      str.append("java.lang.String reason=");
      // A null reason is printed bare as null; a non-null reason is printed inside quotes.
      str.append(reason != null ? "\"" + reason + "\"" : null);
      str.append("\n");

      str.append("}");
      return str.toString();
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      if (obj instanceof WriteError) {
         WriteError other = (WriteError) obj;
         // Two instances are equal when both reasons are null or both are equal strings.
         return ((this.reason == other.reason) || (this.reason != null && other.reason != null && this.reason.equals(other.reason)));

      }
      return false;
   }
}
