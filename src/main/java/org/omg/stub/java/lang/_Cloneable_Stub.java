/*
 * Client stub that presents a remote object as java.lang.Cloneable. It has no methods of its own,
 * only its RMI repository id and the operations class. That class is resolved by name when the
 * stub class loads, and a missing class becomes NoClassDefFoundError.
 */
package org.omg.stub.java.lang;

import javax.rmi.CORBA.Stub;

// Stub class for: java.lang.Cloneable
public class _Cloneable_Stub extends Stub implements java.lang.Cloneable {
  /* types we're a stub for */
  public static final Class _opsClass =
   (_Cloneable_Stub.cloneableClass==null)?
   (_Cloneable_Stub.cloneableClass=classForName("java.lang.Cloneable")):
   _Cloneable_Stub.cloneableClass;
  private static String [] __ids = {
   "RMI:java.lang.Cloneable:0000000000000000",		 };

  public java.lang.String[] _ids() { return __ids; }

  static Class cloneableClass;
 
  static Class classForName( String name ) {
    try {
      return Class.forName( name );

    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
} // class _Cloneable_Stub
