/*
 * Carries a TransactionFactory reference as an out or inout parameter, reading and writing it
 * through TransactionFactoryHelper.
 */
package com.valrovio.VISTransactions;

public final class TransactionFactoryHolder implements org.omg.CORBA.portable.Streamable
{
    public com.valrovio.VISTransactions.TransactionFactory value;
    public
    TransactionFactoryHolder()
    {
    }
    public
    TransactionFactoryHolder(com.valrovio.VISTransactions.TransactionFactory initial)
    {
        value = initial;
    }
    public void
    _read(org.omg.CORBA.portable.InputStream in)
    {
        // Replaces value with the reference read by the helper, without a remote type check.
        this.value = TransactionFactoryHelper.read(in);
    }
    public void
    _write(org.omg.CORBA.portable.OutputStream out)
    {
        TransactionFactoryHelper.write(out, this.value);
    }
    public org.omg.CORBA.TypeCode
    _type()
    {
        return TransactionFactoryHelper.type();
    }
}
