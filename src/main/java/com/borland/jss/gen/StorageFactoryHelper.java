/*
 * Turns generic CORBA references into factory references and moves them through streams and Any
 * values. Both narrow methods and every bind end in the private narrow, which returns an
 * already-typed object as is or wraps the same delegate in a new client stub. Streams, Any values
 * and holders share one lazily built TypeCode and the repository id from id().
 */
package com.borland.jss.gen;

import com.mivotro.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class StorageFactoryHelper  {
    /**
     * Interface TypeCode, built on the first type() call and then reused.
     */
    private static TypeCode _type;
    private static boolean _initializing;
    
	public static StorageFactory narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
    }
    
	public static StorageFactory unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
    }
    
	/**
	 * A false is_a runs the remote _is_a check and raises BAD_PARAM on a mismatch; true skips it.
	 * Null returns null, and an object already of this type is returned without a new stub.
	 */
	private static StorageFactory narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null)
			return null;
		if (obj instanceof StorageFactory)
			return (StorageFactory)obj;
		
        if (!is_a && !obj._is_a(id())) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		ObjectImpl proxy = (ObjectImpl)obj;
		// The new stub shares the proxy's delegate, so its calls go to the same remote object as
		// the original reference.
		_StorageFactoryStub stub = new _StorageFactoryStub();
        stub._set_delegate(proxy._get_delegate());
		return stub;
	}
    
	public static StorageFactory bind(ORB orb) {
		return bind(orb, null, null, null);
	}
    
	public static StorageFactory bind(ORB orb, String name) {
		return bind(orb, name, null, null);
	}
    
	/**
	 * Only the ORB subclass checked here offers bind, so other ORBs get BAD_PARAM; the result
	 * skips the _is_a check because the lookup already passes this type's id.
	 */
	public static StorageFactory bind(ORB orb,
									  String poa_name,
									  String host,
									  BindOptions options) {
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		
        com.mivotro.vbroker.CORBA.ORB vorb = (com.mivotro.vbroker.CORBA.ORB)orb;
		org.omg.CORBA.Object obj = vorb.bind(id(), poa_name, host, options);
		return narrow(obj, true);
	
    }
    
	public static StorageFactory bind(ORB orb, String poa_name, byte[] key) {
		return bind(orb, poa_name, key, null, null);
    }
    
	/**
	 * Looks up by POA name and object key rather than by repository id.
	 */
	public static StorageFactory bind(ORB orb,
									  String poa_name,
									  byte[] key,
									  String host,
									  BindOptions options) {
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		
        com.mivotro.vbroker.CORBA.ORB vorb = (com.mivotro.vbroker.CORBA.ORB)orb;
		org.omg.CORBA.Object obj = vorb.bind(poa_name, key, host, options);
		return narrow(obj, true);
    }
    
	public java.lang.Object read_Object(InputStream in) {
		return StorageFactoryHelper.read(in);
    }
    
	public void write_Object(OutputStream out,
								  java.lang.Object value) {
		// A null or non-factory value fails instanceof and raises BAD_PARAM.
		if (!(value instanceof StorageFactory))
            throw new org.omg.CORBA.BAD_PARAM();
		StorageFactoryHelper.write(out, (StorageFactory)value);
	}
    
	public String get_id() {
		return StorageFactoryHelper.id();
	}
	
    public TypeCode get_type() {
		return StorageFactoryHelper.type();
	}
    private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}
    
	// Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
	/**
	 * Stub class passed to read_Object, resolved on the first read.
	 */
	static Class stubClass;
    static Class typeClass;
    
	public static StorageFactory read(final InputStream in) {
		return narrow(in.read_Object((stubClass == null) ? (stubClass = class$("com.borland.jss.gen._StorageFactoryStub")) : stubClass), true);
	}
    
	public static void write(final OutputStream out, final StorageFactory s) {
		// Null passes through to the stream; a non-null reference must be an ObjectImpl or
		// BAD_PARAM is raised.
		if (s != null && !(s instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		
        out.write_Object(s);
	}
    
	public static void insert(final Any any, final StorageFactory s) {
		any.insert_Object(s, type());
	}
    
	public static StorageFactory extract(final Any any) {
		// Uses the checked narrow, unlike read, so a wrong remote type raises BAD_PARAM.
		org.omg.CORBA.Object obj = any.extract_Object();
		return narrow(obj);
	}
    
	public static TypeCode type() {
		if (_type == null) {
            // The lock is the TypeCode Class object; the inner null test stops a thread that
            // waited on the lock from building a second TypeCode.
            synchronized ((typeClass == null) ? typeClass = class$("org.omg.CORBA.TypeCode") : typeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(),
                                                       "StorageFactory");
                }
            }
		}
		return _type;
	}
    
	public static String id() {
		return "IDL:session_storage/StorageFactory:1.0";
	}
}
