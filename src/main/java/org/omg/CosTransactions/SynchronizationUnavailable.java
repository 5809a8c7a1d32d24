/*
 * Memberless user exception whose message begins with the helper's repository ID. toString ignores
 * any reason and always prints the same fixed text.
 */
package org.omg.CosTransactions;

public final class SynchronizationUnavailable extends org.omg.CORBA.UserException
{
    public SynchronizationUnavailable()
    {
        super( SynchronizationUnavailableHelper.id() );
    }

    /**
     * The message is the ID, a space, then the reason.
     */
    public SynchronizationUnavailable(String a_reason)
    {
        super( SynchronizationUnavailableHelper.id() + " " + a_reason );
    }

    public String toString()
    {
        return "exception org.omg.CosTransactions.SynchronizationUnavailable {}";
    }
}
