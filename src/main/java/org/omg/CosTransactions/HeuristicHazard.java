package org.omg.CosTransactions;

public final class HeuristicHazard extends org.omg.CORBA.UserException
{
    public HeuristicHazard()
    {
        super( HeuristicHazardHelper.id() );
    }

    /**
     * The message is the ID, a space, then the reason.
     */
    public HeuristicHazard(String a_reason)
    {
        super( HeuristicHazardHelper.id() + " " + a_reason );
    }

    public String toString()
    {
        return "exception org.omg.CosTransactions.HeuristicHazard {}";
    }
}
