/*
 * Carries a Java object inside a CORBA object reference. It serializes the object and stores the
 * bytes as the object key of a built reference whose type id, host and port are fixed marker
 * values. java2corba and corba2java wrap the byte-level pair bytes2corba and corba2bytes, and
 * isJava applies the same marker test without extracting any bytes. Except for the Java
 * serialization errors in java2corba and corba2java, failures give null or false instead of an
 * exception.
 */
package com.mivotro.j2ee.utils;

import com.mivotro.ejb.Global;
import com.mivotro.vbroker.IIOP.ProfileImpl;
import com.mivotro.vbroker.IOP.IORValue;
import com.mivotro.vbroker.IOP.IORValueImpl;
import com.mivotro.vbroker.orb.ObjectId;

import org.apache.log4j.Logger;
import org.omg.CORBA.ORB;

public class ORBUtil {

  private static Logger logger = Logger.getLogger( ORBUtil.class );

  /**
   * These three values together mark a reference as carrying serialized bytes; corba2bytes and
   * isJava require all three to match.
   */
  public static final String SERIAL_PSEUDO_HOST   = "SERIAL_PSEUDO_HOST";
  public static final int    SERIAL_PSEUDO_PORT   = 14000;
  public static final String SERIAL_PSEUDO_TYPE   = "SERIAL_PSEUDO_TYPE";
    
  protected ORBUtil() { }
    
  // ..................................................................................
  // Serialize/Deserialize
  // ..................................................................................
    
  public static org.omg.CORBA.Object bytes2corba( ORB orb, byte[] b ) {
    org.omg.CORBA.Object obj = null;
    // Null or empty input returns null, so a reference is never built with an empty key.
    if( null == b || 0 == b.length ) {
      return obj;
    }
    try {
      com.mivotro.vbroker.orb.ORB vborb = (com.mivotro.vbroker.orb.ORB)orb;
      // A single profile holds the bytes as its object key under the marker host and port.
      ProfileImpl p = new ProfileImpl( vborb, SERIAL_PSEUDO_HOST, SERIAL_PSEUDO_PORT, null );
      p.object_key = ObjectId.create( vborb, b );
      IORValue ior = new IORValueImpl( SERIAL_PSEUDO_TYPE, 
                                       new ProfileImpl[] { p } );
      obj = vborb.iorToObject( ior );
    }
    catch( Exception e ) { }
    return obj;
  }

  public static byte[] corba2bytes( ORB orb, org.omg.CORBA.Object obj ) {
    byte[] b = null;
    try {
      com.mivotro.vbroker.orb.ORB vborb = (com.mivotro.vbroker.orb.ORB)orb;
      IORValue ior = vborb.objectToIor( obj );
      // Bytes come back only when the type id and the first profile's port and host all equal the
      // markers; any other reference leaves the result null.
      if( ior.type_id.equals( SERIAL_PSEUDO_TYPE ) ) {
        ProfileImpl p = (ProfileImpl)ior.profiles[0];
        if( p.port == SERIAL_PSEUDO_PORT && p.host.equals( SERIAL_PSEUDO_HOST ) ) {
          b = p.object_key.toOctetSequence();
        }
      }
    }
    catch( Exception e ) { 
      // The failure is logged only when the debug flag is on, and null is still returned.
      if( Global.debugResourceReferences ) {
        logger.info( "*jndi* ORBUtil.corba2bytes() - IGNORING Exception " + e.getMessage() );
        e.printStackTrace();
      }
    }
    return b;
  }

  /**
   * Same marker test as corba2bytes, but it returns true instead of the key bytes; any error gives
   * false.
   */
  public static boolean isJava( ORB orb, org.omg.CORBA.Object obj ) {
    boolean isJ = false;
    try {
      com.mivotro.vbroker.orb.ORB vborb = (com.mivotro.vbroker.orb.ORB)orb;
      IORValue ior = vborb.objectToIor( obj );
      if( ior.type_id.equals( SERIAL_PSEUDO_TYPE ) ) {
        ProfileImpl p = (ProfileImpl)ior.profiles[0];
        if( p.port == SERIAL_PSEUDO_PORT && p.host.equals( SERIAL_PSEUDO_HOST ) ) {
          isJ = true;
        }
      }
    }
    catch( Exception e ) { }
    return isJ;
  }

  public static org.omg.CORBA.Object java2corba( ORB orb, Object o )
    throws java.io.IOException {
    // Standard Java serialization; an object that is not Serializable makes writeObject throw an
    // IOException here.
    java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
    java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream( baos );
    oos.writeObject( o );
    return bytes2corba( orb, baos.toByteArray() );
  }

  public static Object corba2java( ORB orb, org.omg.CORBA.Object obj ) 
    throws ClassNotFoundException, java.io.IOException {
    Object o = null;
    byte[] b = corba2bytes( orb, obj );
    // A reference without the markers gives null bytes, so the method returns null instead of
    // failing.
    if( null != b ) {
      java.io.ObjectInputStream ois = 
        new java.io.ObjectInputStream( new java.io.ByteArrayInputStream( b ) );
      o = ois.readObject();
    }
    return o;
  }
}
