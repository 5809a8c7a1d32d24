/*
 * Runs the transaction service as its own process: it activates a new TransactionFactory on the
 * persistent POA under the given name, then blocks serving requests.
 */
package com.mivotro.ejb.jts;

import com.mivotro.j2ee.utils.POAUtils;

import org.omg.CORBA.ORB;

public abstract class Main
{
    public static void main(String[] args)
        throws Exception
    {
        if( args.length != 1 )
        {
            System.err.println("Usage: vbj com.mivotro.ejb.jts.Main <jts-name>");
            return;
        }
        String jtsName = args[0];

        ORB orb = POAUtils.orb();

	// The name's bytes are the object id.
	POAUtils.getPersistentPoa().activate_object_with_id(jtsName.getBytes(), new TransactionFactory());

	System.out.println("JTS[" + jtsName + "] is ready...");
        orb.run();
    }

}
