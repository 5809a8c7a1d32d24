// Stand-in for the vendor ORB's rmi.CORBA.StubImpl (javax.rmi.CORBA.StubClass), handed on to
// glassfish-corba's stub delegate.
package com.mivotro.vbroker.rmi.CORBA;

public class StubImpl extends com.sun.corba.ee.impl.javax.rmi.CORBA.StubDelegateImpl {
}
