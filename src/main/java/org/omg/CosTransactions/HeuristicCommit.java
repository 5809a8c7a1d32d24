package org.omg.CosTransactions;

public final class HeuristicCommit extends org.omg.CORBA.UserException
{
    public HeuristicCommit()
    {
        super( HeuristicCommitHelper.id() );
    }

    /**
     * The message is the ID, a space, then the reason.
     */
    public HeuristicCommit(String a_reason)
    {
        super( HeuristicCommitHelper.id() + " " + a_reason );
    }

    public String toString()
    {
        return "exception org.omg.CosTransactions.HeuristicCommit {}";
    }
}
