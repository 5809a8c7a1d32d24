/*
 * CORBA helper for RemoteProvider. It narrows object references to stubs, binds to a provider
 * through the vendor ORB, marshals references over CORBA streams and Any values, and supplies the
 * interface TypeCode and repository id. Every lookup path ends in narrow, which reuses an existing
 * RemoteProvider or wraps the reference's delegate in a _RemoteProvider_Stub. The TypeCode and the
 * Class objects used are created lazily and cached in static fields.
 */
package com.mivotro.j2ee.jndi.serial;

import com.mivotro.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class RemoteProviderHelper {
    
    public static RemoteProvider narrow(org.omg.CORBA.Object o) { return narrow(o,false); }
    public static RemoteProvider unchecked_narrow(org.omg.CORBA.Object o) { return narrow(o,true); }

    /**
     * Null gives null, and an object that already implements RemoteProvider is returned as is. A
     * checked narrow asks the remote object whether it is a RemoteProvider, using id(), and throws
     * BAD_PARAM if not. An unchecked narrow skips that remote call and always builds a stub that
     * shares the reference's delegate.
     */
    private static RemoteProvider narrow(org.omg.CORBA.Object o,boolean unchecked_narrow) {
	if (o == null)
	    return null;
	 if (o instanceof RemoteProvider)
	     return (RemoteProvider) o;
	 else if (!unchecked_narrow && !o._is_a(id()))
	     throw new BAD_PARAM();
	 else {
	     ObjectImpl obj = (ObjectImpl) o;
	     _RemoteProvider_Stub stub = new _RemoteProvider_Stub();
	     stub._set_delegate(obj._get_delegate());
	     return stub;
	 }
    }
    
    public static RemoteProvider bind(ORB orb) {
	return bind(orb,null,null,null);
    }
    public static RemoteProvider bind(ORB orb,String hostname) {
	return bind(orb,hostname,null,null);
    }
    /**
     * Only the vendor ORB subclass offers bind by repository id; any other ORB throws BAD_PARAM.
     * The result is narrowed unchecked, with no remote type check.
     */
    public static RemoteProvider bind(ORB orb,String hostname,String poa_identifier,BindOptions options) {
	if (! (orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
	    throw new BAD_PARAM();
	}
	return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(id(),hostname,poa_identifier,options),true);
    }

    public static RemoteProvider bind(ORB orb,String hostname,byte[] objId) {
	return bind(orb,hostname,objId,null,null);
    }
    /**
     * Same as above, but it locates the target by host and object id rather than by repository id.
     */
    public static RemoteProvider bind(ORB orb,String hostname,byte[] objId,String poa_identifier,BindOptions options) {
	if ( ! (orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
	    throw new BAD_PARAM();
	}
	return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(hostname,objId,poa_identifier,options),true);
    }
    
    /**
     * Instance wrappers around the static read and write. write_Object rejects anything that is
     * not a RemoteProvider with BAD_PARAM.
     */
    public Object read_Object(InputStream is) {
	return read(is);
    }
    
    public void write_Object(OutputStream os,Object obj) {
	if (! (obj instanceof RemoteProvider)) {
	    throw new BAD_PARAM();
	}
	write(os,(RemoteProvider) obj);
    }
    
    public String get_id() {
	return id();
    }
    
    public TypeCode get_type() {
	return type();
    }
    
    /**
     * ORB.init() with no arguments returns the singleton ORB, used here only to create the
     * TypeCode.
     */
    private static ORB _orb() {
	return ORB.init();
    }
    
    public static RemoteProvider read(InputStream is) {
	// Reads the reference as the RemoteProvider class, caching that Class in remoteProviderClass,
	// then narrows it unchecked.
	return narrow(is.read_Object((remoteProviderClass == null) ? (remoteProviderClass = classForName("com.mivotro.j2ee.jndi.serial.RemoteProvider")) : remoteProviderClass),true);
    }
    static Class remoteProviderClass;
    
    public static void write(OutputStream os,RemoteProvider v) {
	os.write_Object((org.omg.CORBA.Object) v);
    }
    
    public static void insert(Any any,RemoteProvider v) {
	any.insert_Object((org.omg.CORBA.Object) v,type());
    }
    
    public static RemoteProvider extract(Any any) {
	return narrow(any.extract_Object());
    }
    
    // type() method uses double-checked locking
    
    public static TypeCode type() {
	// The TypeCode is created once, under a lock on the TypeCode Class object. Later calls return
	// the cached value without locking.
	if (_type == null) {
	    synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
		if (_type == null) {
		    _type = _orb().create_interface_tc(id(),"RemoteProvider");
		}
	    }
	}
	return _type;
    }
    
    private static TypeCode _type;
    static Class typeCodeClass;
    
    /**
     * Fixed RMI repository id shared by narrow, bind and type, so all of them agree on the
     * interface identity.
     */
    public static String id() {
	return "RMI:com.mivotro.j2ee.jndi.serial.RemoteProvider:0000000000000000";
    }
    private static boolean _initializing = false;
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Resolves a class by name, turning a ClassNotFoundException into a NoClassDefFoundError.
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    static Class classForName(String cls_name) {
        try {
	    return Class.forName(cls_name);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
};
