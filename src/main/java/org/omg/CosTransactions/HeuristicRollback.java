package org.omg.CosTransactions;

/**
 * CORBA user exception HeuristicRollback carrying no fields; its message begins with
 * HeuristicRollbackHelper.id(), and the optional reason is joined after a single space.
 */
public final class HeuristicRollback extends org.omg.CORBA.UserException
{
    public HeuristicRollback()
    {
        super( HeuristicRollbackHelper.id() );
    }
    
    public HeuristicRollback(String a_reason)
    {
        super( HeuristicRollbackHelper.id() + " " + a_reason );
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer( "exception org.omg.CosTransactions.HeuristicRollback {" );
        result.append( "}" );
        return result.toString();
    }
}
