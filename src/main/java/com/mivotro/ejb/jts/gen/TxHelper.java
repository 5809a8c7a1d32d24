/*
 * Converts between generic CORBA object references and Tx by narrowing, binding through the
 * mivotro ORB, marshalling on portable streams and packing into Any values. The Tx-returning paths
 * go through the private narrow. It returns local Tx objects as they are and otherwise wraps the
 * reference's delegate in a _TxStub. The TypeCode and the stub Class are made on first use and
 * cached in static fields.
 */
package com.mivotro.ejb.jts.gen;

public final class TxHelper {
	
	/**
	 * Interface TypeCode, built once by type().
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	
	public static Tx narrow(org.omg.CORBA.Object OjbRef) {
		return narrow(OjbRef, false);
	}
	
	public static Tx unchecked_narrow(org.omg.CORBA.Object OjbRef) {
		return narrow(OjbRef, true);
	}
	
	/**
	 * A checked narrow asks the remote object, through a remote _is_a call, whether it supports
	 * the Tx repository id, and throws BAD_PARAM if it does not. An unchecked narrow skips that
	 * call.
	 */
	private static Tx narrow(org.omg.CORBA.Object OjbRef,
                             boolean unchecked) {
		if (OjbRef == null)
			return null;
		if (OjbRef instanceof Tx)
			return (Tx)OjbRef;
		if (!unchecked && !OjbRef._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		org.omg.CORBA.portable.ObjectImpl objImpl = (org.omg.CORBA.portable.ObjectImpl) OjbRef;
        // The new stub shares the original reference's delegate, so both reach the same remote
        // object.
        _TxStub stub = new _TxStub();
        stub._set_delegate(objImpl._get_delegate());
		return stub;
	}
	
	public static Tx bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, null, null);
	}
	
	public static Tx bind(org.omg.CORBA.ORB orb,
                          java.lang.String name) {
		return bind(orb, name, null, null);
	}
	
	public static Tx bind(org.omg.CORBA.ORB orb,
                          java.lang.String name,
                          java.lang.String location,
                          com.mivotro.vbroker.CORBA.BindOptions opt) {
		// Binding needs the com.mivotro.vbroker ORB subclass; any other ORB gives BAD_PARAM. The
		// result is narrowed unchecked.
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), name, location, opt), true);
	}
	
	public static Tx bind(org.omg.CORBA.ORB orb,
                          java.lang.String name,
                          byte[] objKey) {
		return bind(orb, name, objKey, null, null);
	}
	
	public static Tx bind(org.omg.CORBA.ORB orb,
                          java.lang.String name,
                          byte[] objKey,
                          java.lang.String location,
                          com.mivotro.vbroker.CORBA.BindOptions opt) {
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		// This overload binds by name and object key instead of by repository id.
		return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(name, objKey, location, opt), true);
	}
	
	public Object read_Object(org.omg.CORBA.portable.InputStream in) {
		return read(in);
	}
	
	public void write_Object(org.omg.CORBA.portable.OutputStream out, Object obj) {
		if (!(obj instanceof Tx))
			throw new org.omg.CORBA.BAD_PARAM();
		write(out, (Tx)obj);
	}
	
	public java.lang.String get_id() {
		return id();
	}
	
	public org.omg.CORBA.TypeCode get_type() {
		return type();
	}
	
	private static org.omg.CORBA.ORB _orb() {
		// ORB.init() with no arguments returns the process-wide singleton ORB, used here only to
		// build the TypeCode.
		return org.omg.CORBA.ORB.init();
	}
	
	public static Tx read(org.omg.CORBA.portable.InputStream in) {
		// The cached _TxStub class tells the stream which stub type to build, and the unchecked
		// narrow avoids a remote _is_a call.
		return narrow(in.read_Object(txStubClass == null
                                                                      ? (txStubClass = loadClass("com.mivotro.ejb.jts.gen._TxStub"))
                                                                      : txStubClass), true);
	}
	
	public static void write(org.omg.CORBA.portable.OutputStream out, Tx obj) {
		// A null Tx is written as a null reference; a non-null Tx that is not an ObjectImpl gives
		// BAD_PARAM.
		if (obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		out.write_Object(obj);
		return;
	}
	
	public static void insert(org.omg.CORBA.Any any, Tx obj) {
		any.insert_Object(obj, type());
	}
	
	public static Tx extract(org.omg.CORBA.Any any) {
		// Unlike read, extraction uses the checked narrow, so a reference whose remote side denies
		// the Tx id raises BAD_PARAM.
		return narrow(any.extract_Object());
	}
	
	public static org.omg.CORBA.TypeCode type() {
		// Double-checked lazy creation. The lock is the TypeCode Class object, itself loaded on
		// first use, and the second null test keeps two threads from both building the TypeCode.
		if (_type == null) {
			synchronized (typeCodeClass == null
                                      ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode"))
                                      : typeCodeClass) {
				if (_type == null)
					_type = _orb().create_interface_tc(id(), "Tx");
			}

		}
		return _type;
	}
	
	public static java.lang.String id() {
            return "IDL:mivotro.com/jts/Tx:1.0";
        }

        /**
         * A missing class surfaces as NoClassDefFoundError, an Error rather than a checked
         * exception.
         */
        static Class loadClass(String name) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        static private boolean _initializing;
        static Class txStubClass;
        static Class typeCodeClass;
        
} // class TxHelper
