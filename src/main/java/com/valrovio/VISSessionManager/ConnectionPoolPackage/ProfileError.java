/*
 * User exception carrying a text reason and a numeric code. Its repository id from
 * ProfileErrorHelper becomes the exception message, and ProfileErrorHelper reads and writes the
 * two fields.
 */
package com.valrovio.VISSessionManager.ConnectionPoolPackage;

public final class ProfileError extends org.omg.CORBA.UserException
{
  public String reason = null;
  public int code = (int)0;

  public ProfileError ()
  {
    super(ProfileErrorHelper.id());
  } // ctor

  public ProfileError (String _reason, int _code)
  {
    super(ProfileErrorHelper.id());
    reason = _reason;
    code = _code;
  } // ctor


  public ProfileError (String $reason, String _reason, int _code)
  {
    // The message is the repository id, a space, then the extra text; for example, a detail of
    // "pool busy" gives id() followed by " pool busy".
    super(ProfileErrorHelper.id() + " " + $reason);
    reason = _reason;
    code = _code;
  } // ctor

  public String toString ()
  {
    StringBuffer buf = new StringBuffer("exception com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError {");
    buf.append("\n");
    buf.append("java.lang.String reason=");
    // A null reason prints as null without quotes, so it can be told apart from the string "null".
    buf.append(this.reason!=null?('"'+this.reason+'"'):null);
    buf.append(",\n");
    buf.append("int code=");
    buf.append(this.code);
    buf.append("\n");
    buf.append("}");
    return buf.toString();
  }
  public boolean equals (Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (obj instanceof ProfileError) {
      ProfileError that = (ProfileError)obj;
      // Two null reasons count as equal, and code is compared only once the reasons match.
      boolean _eq_reason =
        this.reason == that.reason ||
        (this.reason != null &&
         that.reason != null &&
         this.reason.equals(that.reason)
        );
      if( _eq_reason )
        _eq_reason =
          this.code == that.code;

      if (_eq_reason) return true;
    }
    return false;
  }
}
