/*
 * User exception with no members, whose message is its repository ID, optionally followed by a
 * reason.
 */
package org.omg.CosTransactions;

public final class SubtransactionsUnavailable extends org.omg.CORBA.UserException
{
    public SubtransactionsUnavailable()
    {
        super( SubtransactionsUnavailableHelper.id() );
    }

    /**
     * The message is the ID, a space, then the reason.
     */
    public SubtransactionsUnavailable(String a_reason)
    {
        super( SubtransactionsUnavailableHelper.id() + " " + a_reason );
    }

    public String toString()
    {
        // The fixed text leaves out any reason.
        return "exception org.omg.CosTransactions.SubtransactionsUnavailable {}";
    }
}
