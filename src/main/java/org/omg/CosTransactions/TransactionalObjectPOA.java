/*
 * Server-side base for TransactionalObject servants. _this activates through the Servant machinery
 * and narrows the result with the helper. _invoke dispatches each request by looking up the
 * operation name in the static _methods table. Each table entry is an int pair: the first number
 * selects the interface group and the second is passed to the static _invoke.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public abstract class TransactionalObjectPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, TransactionalObjectOperations {
    public TransactionalObject _this() {
        return TransactionalObjectHelper.narrow(super._this_object());
    }

    public TransactionalObject _this(org.omg.CORBA.ORB orb) {
        return TransactionalObjectHelper.narrow(super._this_object(orb));
    }

    public String[] _ids() {
        return __ids;
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    private static String[] __ids = {"IDL:omg.org/CosTransactions/TransactionalObject:1.0"};

    private static java.util.Dictionary _methods = new java.util.Hashtable();

    public TransactionalObjectPOA() {
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler handler) {
        // An operation name missing from the table is answered with BAD_OPERATION, and so is an
        // entry whose first number is not 0.
        int[] methodData = (int[]) _methods.get(opName);
        if (methodData == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        switch (methodData[0]) {
        case 0:
            return _invoke(this, methodData[1], in, handler);

        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    /**
     * Static so that tie classes can dispatch for any TransactionalObjectOperations target; as
     * written it returns null for every method index.
     */
    public static OutputStream _invoke(TransactionalObjectOperations target, int method, InputStream in, ResponseHandler handler) {
        return null;
    }
}
