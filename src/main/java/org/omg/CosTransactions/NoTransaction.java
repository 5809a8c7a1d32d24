package org.omg.CosTransactions;

/**
 * CORBA user exception NoTransaction with no fields; its message opens with
 * NoTransactionHelper.id(), and a reason, when given, follows after one space.
 */
public final class NoTransaction extends org.omg.CORBA.UserException
{
    public NoTransaction()
    {
        super( NoTransactionHelper.id() );
    }
    
    public NoTransaction(String a_reason)
    {
        super( NoTransactionHelper.id() + " " + a_reason );
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer( "exception org.omg.CosTransactions.NoTransaction {" );
        result.append( "}" );
        return result.toString();
    }
}
