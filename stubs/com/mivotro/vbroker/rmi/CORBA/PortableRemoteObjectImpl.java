// Stand-in for the vendor ORB's rmi.CORBA.PortableRemoteObjectImpl
// (javax.rmi.CORBA.PortableRemoteObjectClass), handed on to glassfish-corba's delegate.
package com.mivotro.vbroker.rmi.CORBA;

public class PortableRemoteObjectImpl extends com.sun.corba.ee.impl.javax.rmi.PortableRemoteObject {
}
