// Stand-in for the vendor ORB's org.omg.CORBA.UnknownException: the system exception with which a
// skeleton reports an exception of the servant that is no CORBA exception.
package org.omg.CORBA;

public class UnknownException extends org.omg.CORBA.portable.UnknownException {
    public UnknownException(Throwable ex) {
        super(ex);
    }
}
