/*
 * Carries a failure reason as a CORBA user exception whose message is the repository id,
 * optionally followed by a space and a detail string. toString shows the quoted reason or null.
 * equals compares only reason, treating two null reasons as equal.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class DeleteError extends org.omg.CORBA.UserException {
  public String reason;

  public DeleteError() {
    super(DeleteErrorHelper.id());
  }

  public DeleteError(String reason) {
    this();
    this.reason = reason;
  }

  /**
   * With detail "x" the message becomes the id, a space and x; the other constructors use the id
   * alone.
   */
  public DeleteError(String _detail, String reason) {
    super(DeleteErrorHelper.id()+" "+_detail);
    this.reason = reason;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("exception com.mivotro.ejb.gen.management.MonitorPackage.DeleteError {");
    sb.append("\n");
    sb.append("java.lang.String reason=");
    sb.append((reason != null) ? ('"' + reason + '"') : null);
    sb.append("\n");
    sb.append("}");
    return sb.toString();
  }

  public boolean equals(Object _obj) {
    if (this == _obj) {
      return true;
    }
    if (_obj == null) {
      return false;
    }
    if (_obj instanceof DeleteError) {
      DeleteError _other = (DeleteError)_obj;
      int _i0;
      boolean _eq = true;
      _eq = ((reason == _other.reason) || ((reason != null) && (_other.reason != null) && reason.equals(_other.reason)));
      return _eq;
    } else {
      return false;
    }
  }
}
