package org.omg.CosTransactions;

/**
 * CORBA user exception NotPrepared with no fields; its message starts with NotPreparedHelper.id(),
 * and an optional reason follows after one space.
 */
public final class NotPrepared extends org.omg.CORBA.UserException
{
    public NotPrepared()
    {
        super( NotPreparedHelper.id() );
    }
    
    public NotPrepared(String a_reason)
    {
        super( NotPreparedHelper.id() + " " + a_reason );
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer( "exception org.omg.CosTransactions.NotPrepared {" );
        result.append( "}" );
        return result.toString();
    }
}
