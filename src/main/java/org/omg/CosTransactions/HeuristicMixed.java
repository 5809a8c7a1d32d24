/*
 * CORBA user exception HeuristicMixed with no fields; both constructors start the message with
 * HeuristicMixedHelper.id(), and a given reason follows after one space.
 */
package org.omg.CosTransactions;

public final class HeuristicMixed extends org.omg.CORBA.UserException
{
    public HeuristicMixed()
    {
        super( HeuristicMixedHelper.id() );
    }
    
    public HeuristicMixed(String a_reason)
    {
        super( HeuristicMixedHelper.id() + " " + a_reason );
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer( "exception org.omg.CosTransactions.HeuristicMixed {" );
        result.append( "}" );
        return result.toString();
    }
}
