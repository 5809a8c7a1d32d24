/*
 * A CORBA user exception that carries no data fields; its message is the repository id obtained
 * from the helper.
 */
package com.valrovio.VISTransactionsSupport.completion.ControlPackage;

public final class TransactionPrepared
    extends org.omg.CORBA.UserException
{
    public TransactionPrepared()
    {
        super(TransactionPreparedHelper.id());
    }

    public TransactionPrepared(String _reason)
    {
        // With the reason "timeout", the message becomes the id, one space, then "timeout".
        super(TransactionPreparedHelper.id() + " " + _reason);
    }

    public String toString() {
        StringBuffer _str = new StringBuffer();
        _str.append("exception com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared {");
        _str.append("}");
        return _str.toString();
    }
}
