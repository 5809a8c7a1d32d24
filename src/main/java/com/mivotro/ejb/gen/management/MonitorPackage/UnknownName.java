/*
 * CORBA user exception carrying one string field, reason. Its message starts with the repository
 * id from UnknownNameHelper, and equality depends only on reason.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.UserException;

public final class UnknownName extends UserException
{
    public String reason;
    public UnknownName() {
      super(UnknownNameHelper.id());
    }
    public UnknownName(String val) {
      this();
      reason = val;
    }
    /**
     * The first argument only extends the exception message after the id and a space, and the
     * second becomes the reason field; for example, ("bad", "x") gives message "<id> bad" and
     * reason "x".
     */
    public UnknownName(String _reason, String val) {
      super(UnknownNameHelper.id() + " " + _reason);
      reason = val;
    }
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer("exception com.mivotro.ejb.gen.management.MonitorPackage.UnknownName {");
        str.append("\n");
        str.append("java.lang.String reason=");
        // A null reason prints as the bare word null without quotes, so it can be told apart from
        // the string "null", which prints quoted.
        str.append(reason != null ? "\"" + reason + "\"" : null);
        str.append("\n");
        str.append("}");
        return str.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (obj instanceof UnknownName) {
            UnknownName other = (UnknownName) obj;
            // The reference test also covers the case where both reasons are null; otherwise both
            // must be non-null and equal strings.
            return ((this.reason == other.reason) || (this.reason != null && other.reason != null && this.reason.equals(other.reason)));

        }
        return false;
    }
}
