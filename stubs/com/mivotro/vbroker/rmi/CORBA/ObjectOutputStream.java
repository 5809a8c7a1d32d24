// Stand-in for the vendor ORB's rmi.CORBA.ObjectOutputStream: the Java serialization stream of an
// RMI-IIOP value, which can write a reference as its IOR. glassfish-corba serializes values with
// its own streams, so no instance of this type is made here.
package com.mivotro.vbroker.rmi.CORBA;

public abstract class ObjectOutputStream extends java.io.ObjectOutputStream {
    protected ObjectOutputStream() throws java.io.IOException {
    }

    public abstract void writeIOR(Object obj) throws java.io.IOException;
}
