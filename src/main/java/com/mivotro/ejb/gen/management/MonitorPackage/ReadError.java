/*
 * Carries a reason string as a CORBA user exception. Each constructor's message begins with the
 * repository id from ReadErrorHelper.id(), and equals and toString look only at reason.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReadError
    extends org.omg.CORBA.UserException
{

    public java.lang.String reason;
    public ReadError()
    {
        super(ReadErrorHelper.id());
    }

    /**
     * The message is just the repository id; the given text is kept only in reason.
     */
    public ReadError(java.lang.String reason)
    {
        this();
        this.reason = reason;
    }

    /**
     * The first argument is appended to the id after a space, so "timeout" gives id + " timeout",
     * and the second is stored as reason.
     */
    public ReadError(java.lang.String _reason, java.lang.String reason)
    {
        super(ReadErrorHelper.id()+" "+_reason);
        this.reason = reason;
    }

    public java.lang.String toString()
    {
        StringBuffer _result_ = new StringBuffer("exception com.mivotro.ejb.gen.management.MonitorPackage.ReadError {");
        _result_.append("\n");
        _result_.append("java.lang.String reason=");
        _result_.append(reason!=null?"\""+reason+"\"":null);
        _result_.append("\n");
        _result_.append("}");
        return _result_.toString();
    }

    /**
     * Compares only reason, null-safe, and ignores the message.
     */
    public boolean equals(java.lang.Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof ReadError)) return false;
        ReadError tmp = (ReadError) obj;

        boolean _result_ = true;
        _result_ = reason==tmp.reason || (reason!=null && tmp.reason!=null && reason.equals(tmp.reason));
        return _result_;
    }
}
