package org.omg.CosTransactions;

/**
 * CORBA user exception NotSubtransaction with no fields; both constructors start the message with
 * NotSubtransactionHelper.id(), and a supplied reason is appended after one space.
 */
public final class NotSubtransaction extends org.omg.CORBA.UserException
{
    public NotSubtransaction()
    {
        super( NotSubtransactionHelper.id() );
    }
    
    public NotSubtransaction(String a_reason)
    {
        super( NotSubtransactionHelper.id() + " " + a_reason );
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer( "exception org.omg.CosTransactions.NotSubtransaction {" );
        result.append( "}" );
        return result.toString();
    }
}
