/*
 * Turns generic CORBA references into storage references and moves them through streams and Any
 * values. Narrowing and binding all end in the private narrow, which returns an already-typed
 * object as is or wraps the same delegate in a new storage stub. A single lazily built TypeCode
 * and the id() string are shared by the stream, Any and holder paths.
 */
package com.borland.jss.gen;

import com.mivotro.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class StorageHelper  {
    private static TypeCode _type;
    private static boolean _initializing;
    
	public static Storage narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
    }
    
	public static Storage unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
    }
    
	/**
	 * is_a false runs the remote _is_a check and raises BAD_PARAM on a mismatch; is_a true skips
	 * it. Null yields null, and an existing Storage is returned with no new stub.
	 */
	private static Storage narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null)
			return null;
		if (obj instanceof Storage)
			return (Storage)obj;
		
        if (!is_a && !obj._is_a(id())) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		ObjectImpl proxy = (ObjectImpl)obj;
		_StorageStub stub = new _StorageStub();
        stub._set_delegate(proxy._get_delegate());
		return stub;
	}
    
	public static Storage bind(ORB orb) {
		return bind(orb, null, null, null);
	}
    
	public static Storage bind(ORB orb, String name) {
		return bind(orb, name, null, null);
	}
    
	/**
	 * Other ORB types lack this bind and get BAD_PARAM; the lookup passes this type's id, so the
	 * result is narrowed unchecked.
	 */
	public static Storage bind(ORB orb,
									  String poa_name,
									  String host,
									  BindOptions options) {
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		
        com.mivotro.vbroker.CORBA.ORB vorb = (com.mivotro.vbroker.CORBA.ORB)orb;
		org.omg.CORBA.Object obj = vorb.bind(id(), poa_name, host, options);
		return narrow(obj, true);
	
    }
    
	public static Storage bind(ORB orb, String poa_name, byte[] key) {
		return bind(orb, poa_name, key, null, null);
    }
    
	/**
	 * Finds the object by POA name and key, not by repository id.
	 */
	public static Storage bind(ORB orb,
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
		return StorageHelper.read(in);
    }
    
	public void write_Object(OutputStream out,
								  java.lang.Object value) {
		// Null fails instanceof too, so it raises BAD_PARAM here, although write itself accepts
		// null.
		if (!(value instanceof Storage))
            throw new org.omg.CORBA.BAD_PARAM();
		StorageHelper.write(out, (Storage)value);
	}
    
	public String get_id() {
		return StorageHelper.id();
	}
	
    public TypeCode get_type() {
		return StorageHelper.type();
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
	 * Stub class for read_Object, resolved once and cached.
	 */
	static Class stubClass;
    static Class typeClass;
    
	public static Storage read(final InputStream in) {
		// The stream builds the reference from the stub class, and the narrow then skips the
		// remote check.
		return narrow(in.read_Object((stubClass == null) ? (stubClass = class$("com.borland.jss.gen._StorageStub")) : stubClass), true);
	}
    
	public static void write(final OutputStream out, final Storage s) {
		if (s != null && !(s instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		
        out.write_Object(s);
	}
    
	public static void insert(final Any any, final Storage s) {
		any.insert_Object(s, type());
	}
    
	public static Storage extract(final Any any) {
		// Checked narrow: a reference of the wrong remote type raises BAD_PARAM.
		org.omg.CORBA.Object obj = any.extract_Object();
		return narrow(obj);
	}
    
	public static TypeCode type() {
		if (_type == null) {
            // Lock on the TypeCode Class object; the second null test keeps a thread that waited
            // from creating another TypeCode.
            synchronized ((typeClass == null) ? typeClass = class$("org.omg.CORBA.TypeCode") : typeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(),
                                                       "Storage");
                }
            }
		}
		return _type;
	}
    
	public static String id() {
		return "IDL:session_storage/Storage:1.0";
	}
}
