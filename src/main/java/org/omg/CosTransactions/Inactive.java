package org.omg.CosTransactions;

/**
 * CORBA user exception Inactive with no fields; its message starts with InactiveHelper.id(), and
 * any reason is appended after one space.
 */
public final class Inactive extends org.omg.CORBA.UserException
{
    public Inactive()
    {
        super( InactiveHelper.id() );
    }
    
    public Inactive(String a_reason)
    {
        super( InactiveHelper.id() + " " + a_reason );
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer( "exception org.omg.CosTransactions.Inactive {" );
        result.append( "}" );
        return result.toString();
    }
}
