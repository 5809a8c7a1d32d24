/*
 * Holds one set of process-wide settings for locating the transaction factory, along with the
 * default timeout, seeded from system properties when the first instance is made. TSCurrentManager
 * observes it: the setters for name, host and factory IOR, and locateFactory, mark it changed and
 * notify observers so they resolve the factory again. getJvmSpecificBranchQualifierBytes supplies
 * a byte string for this JVM, taken from a property or built from the class load time and the
 * local IP address.
 */
package com.valrovio.services.CosTransactions;

import com.mivotro.vbroker.orb.ORB;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Observable;

/**
 *  TSNotifier provides information about OTS server
 *  associated with local orb
 *
 */
public class TSNotifier extends Observable {

  private String _factoryIOR;
  private String _factoryName;
  private String _factoryHost;

  /**
   * Zero until set; OTScurrent_timeout, when present, must parse as an int or the constructor
   * throws NumberFormatException.
   */
  private Integer _timeout = new Integer(0);

  private static TSNotifier _instance = null;

  /**
   * Fixed when the class is loaded; for example, a time of 1000 millis gives the bytes of
   * "[BQ:1000:".
   */
  private static byte[] _loadTimeBytes = ("[BQ:" + System.currentTimeMillis() + ":").getBytes();

  private static byte[] _jvmSpecificBranchQualifierBytes;
  private static byte[] _ipAddressBytes;

  private TSNotifier(ORB orb) {

    _factoryName = System.getProperty("OTScurrent_name");
    _factoryHost = System.getProperty("OTScurrent_host");
    _factoryIOR = System.getProperty("OTScurrent_factory");

    String to_str = System.getProperty("OTScurrent_timeout");

    // A set OTSbranch_qualifier takes the place of the computed value, since
    // getJvmSpecificBranchQualifierBytes only builds one while this field is null.
    String bq_str = System.getProperty("OTSbranch_qualifier");
    if (bq_str != null) {
      _jvmSpecificBranchQualifierBytes = bq_str.getBytes();
    }
    
    if (to_str != null) {
      _timeout = Integer.valueOf(to_str);
    }
    
    _instance = this;
  }
  
  synchronized public int      getTimeout() { return _timeout.intValue(); }

  public void      setTimeout(final int t) {
    synchronized(this) {
      _timeout = new Integer(t);
      return;
    }
  }

  
  synchronized public String ots_name() { return _factoryName; }
  synchronized public String ots_host() { return _factoryHost; }
  synchronized public String ots_factory() { return _factoryIOR; }


  synchronized public void ots_name(String value) {
    _factoryName = value;
    setChanged();
    notifyObservers();
  }
  
  synchronized public void ots_factory(String value) {
    _factoryIOR = value;
    setChanged();
    notifyObservers();
  }

  synchronized public void ots_host(String value) {
    _factoryHost = value;
    setChanged();
    notifyObservers();
  }
  
  /**
   * Notifies observers without changing any value, so TSCurrentManager.update resolves the factory
   * again from the current settings.
   */
  public void locateFactory() {
    setChanged();
    notifyObservers();
  }

  public static TSNotifier getInstance(ORB orb) {
    if (_instance == null) {
      _instance = new TSNotifier(orb);
    }
    return _instance;
  }
  
  /**
   * Checked once without a lock and again inside it, so only the first caller builds the array.
   * The result is the load-time prefix followed by the raw local address bytes; a 9-byte prefix
   * with an IPv4 address gives 13 bytes.
   */
  public static byte[] getJvmSpecificBranchQualifierBytes() {
    if (_jvmSpecificBranchQualifierBytes == null) {
      synchronized(((tsNotifierClass) == null) ? 
		   (tsNotifierClass = classForName("com.valrovio.services.CosTransactions.TSNotifier")) : 
		   (tsNotifierClass)) {
	
	if (_jvmSpecificBranchQualifierBytes == null) {
	  try {
	    _ipAddressBytes = InetAddress.getLocalHost().getAddress();
	    
	  } catch(UnknownHostException e) {
	    // Failure to resolve the local host surfaces as an unchecked IllegalStateException
	    // carrying the original exception's text.
	    throw new IllegalStateException(e.toString());
	  }
	  _jvmSpecificBranchQualifierBytes = new byte[_loadTimeBytes.length + _ipAddressBytes.length];
	  System.arraycopy(_loadTimeBytes, 0, _jvmSpecificBranchQualifierBytes, 0, _loadTimeBytes.length);
	  System.arraycopy(_ipAddressBytes, 0, _jvmSpecificBranchQualifierBytes, _loadTimeBytes.length, _ipAddressBytes.length);
	}
      }
    }
    
    return _jvmSpecificBranchQualifierBytes;
  }
  
  /** Used to implement ".class" syntax. */
  static Class tsNotifierClass;
  
  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked error.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
