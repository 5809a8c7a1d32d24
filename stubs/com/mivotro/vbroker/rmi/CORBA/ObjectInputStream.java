// Stand-in for the vendor ORB's rmi.CORBA.ObjectInputStream: the Java serialization stream of an
// RMI-IIOP value, which can read a reference written as its IOR. glassfish-corba deserializes
// values with its own streams, so no instance of this type is made here.
package com.mivotro.vbroker.rmi.CORBA;

public abstract class ObjectInputStream extends java.io.ObjectInputStream {
    protected ObjectInputStream() throws java.io.IOException {
    }

    public abstract Object readIOR() throws java.io.IOException;
}
