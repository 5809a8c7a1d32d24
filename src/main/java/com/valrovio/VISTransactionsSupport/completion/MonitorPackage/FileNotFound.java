/*
 * A CORBA user exception with no data fields; its message is the helper's repository id, plus a
 * space and the reason when one is given.
 */
package com.valrovio.VISTransactionsSupport.completion.MonitorPackage;

public final class FileNotFound
    extends org.omg.CORBA.UserException
{
    public FileNotFound()
    {
        super(FileNotFoundHelper.id());
    }

    public FileNotFound(String _reason)
    {
        super(FileNotFoundHelper.id() + " " + _reason);
    }

    public String toString() {
        StringBuffer _str = new StringBuffer();
        _str.append("exception com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound {");
        _str.append("}");
        return _str.toString();
    }
}
