package org.omg.CosTransactions;

/**
 * CORBA user exception InvalidControl with no fields; both constructors put
 * InvalidControlHelper.id() first in the message, and a supplied reason follows after one space.
 */
public final class InvalidControl extends org.omg.CORBA.UserException
{
    public InvalidControl()
    {
        super( InvalidControlHelper.id() );
    }
    
    public InvalidControl(String a_reason)
    {
        super( InvalidControlHelper.id() + " " + a_reason );
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer( "exception org.omg.CosTransactions.InvalidControl {" );
        result.append( "}" );
        return result.toString();
    }
}
