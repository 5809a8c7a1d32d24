/*
 * Converts between generic CORBA references and Current. narrow checks the type with _is_a before
 * wrapping a reference's delegate in a _CurrentStub, while unchecked_narrow, read and every bind
 * overload skip that check. read and write move references through streams, and insert and extract
 * move them through an Any. type and id describe the interface for all of these.
 */
package com.valrovio.VISTransactions;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class CurrentHelper {
    
    
    /**
        *  Returns the object itself if it is a Current, otherwise a stub sharing its delegate.
        */
        private static Current narrow(org.omg.CORBA.Object that,
                                      boolean unchecked_narrow) {
            // A null reference narrows to null instead of failing.
            if(that == null)
                return null;
    
            // An object that already implements Current, such as an existing stub, is returned
            // unchanged with no remote check.
            if( that instanceof Current )
                return (Current) that;
    
    
            // With unchecked_narrow false, _is_a asks the object whether it supports this
            // repository id; a false answer ends in BAD_PARAM.
            if (unchecked_narrow || that._is_a(id())) {
                ObjectImpl self = (ObjectImpl) that;
                // The new stub reuses the original delegate, so both references reach the same
                // target object.
                com.valrovio.VISTransactions._CurrentStub new_stub = new com.valrovio.VISTransactions._CurrentStub();
                ((org.omg.CORBA.portable.ObjectImpl) new_stub)._set_delegate(self._get_delegate());
    
                return new_stub;
            }
    
            throw new org.omg.CORBA.BAD_PARAM();
        }
    
    public static Current narrow(org.omg.CORBA.Object obj) {
        return narrow(obj,false);
    }
    
    public static Current unchecked_narrow(org.omg.CORBA.Object that) {
        return narrow(that,true);
    }
    
    /**
     * Every bind overload requires the com.mivotro.vbroker.CORBA.ORB subclass and throws BAD_PARAM
     * for any other ORB. Results are narrowed unchecked, so no _is_a call is made.
     */
    public static Current bind(org.omg.CORBA.ORB _orb) {
        return bind(_orb, null, null, null);
    }
    
    public static Current bind(org.omg.CORBA.ORB _orb, String host) {
        return bind(_orb, host, null, null);
    }
    
    public static Current bind(org.omg.CORBA.ORB _orb, String host, String dir,
                               com.mivotro.vbroker.CORBA.BindOptions options) {
        if (_orb instanceof com.mivotro.vbroker.CORBA.ORB)
    
          return narrow(((com.mivotro.vbroker.CORBA.ORB) _orb).bind(id(), host, dir,
    				    options),true);
    
        throw new org.omg.CORBA.BAD_PARAM();
    }
    
    public static Current bind(org.omg.CORBA.ORB _orb, String host, byte[] obj_key) {
        return bind(_orb, host, obj_key, null, null);
    }
    
    public static Current bind(org.omg.CORBA.ORB _orb, String host, byte[] obj_key,
                               String dir, com.mivotro.vbroker.CORBA.BindOptions options) {
        // Unlike the overload above, this one locates the object by host and raw object key rather
        // than by repository id.
        if (_orb instanceof com.mivotro.vbroker.CORBA.ORB)
            return narrow(((com.mivotro.vbroker.CORBA.ORB) _orb).bind(host, obj_key, dir,
                                                                          options),true);
    
        throw new org.omg.CORBA.BAD_PARAM();
    }
    
    /**
     * Instance wrappers around the static read and write.
     */
    public Object read_Object(InputStream istream) {
      return (Object) read(istream);
    }
    
    public void write_Object(OutputStream ostream, Object value ) {
    
        // Anything that is not a Current, null included, is rejected with BAD_PARAM.
        if (value instanceof Current)
            write(ostream, (Current)value);
        else
            throw new org.omg.CORBA.BAD_PARAM();
    }
    
    
    
        public String get_id() {
            return id();
        }
    
        public org.omg.CORBA.TypeCode get_type() {
            return type();
       }
    
        private static org.omg.CORBA.ORB _orb() {
            return org.omg.CORBA.ORB.init();
        }
    
    
  public static Current read(org.omg.CORBA.portable.InputStream istream) 
  {

      // The stub class is loaded on the first call and cached in currentStubClass before being
      // passed to the stream; the result is narrowed unchecked, so no _is_a call is made.
      org.omg.CORBA.Object ref = istream.read_Object(
      	  (currentStubClass == null ? 
      		(currentStubClass = loadClass("com.valrovio.VISTransactions._CurrentStub")) : 
      		currentStubClass)
      	  );
      return narrow(ref,true);
    
  }

  private static Class currentStubClass; 

  public static void write(org.omg.CORBA.portable.OutputStream ostream, Current value ) {
    // Null is written as a null reference, but a non-null value must be an ObjectImpl or BAD_PARAM
    // is thrown.
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
      throw new org.omg.CORBA.BAD_PARAM();
    ostream.write_Object(value);
  }

  // insert Helper

  public static void insert(org.omg.CORBA.Any a, Current that) {
	// The Any is tagged with the interface TypeCode from type().
	a.insert_Object(that, type());
  }

  // extract Helper

  public static Current extract(org.omg.CORBA.Any a) {
	// Uses the checked narrow, so a reference of another type raises BAD_PARAM.
	return narrow(a.extract_Object());
  }

  // typecode Helper

  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;

  public static org.omg.CORBA.TypeCode type() {
	if( _type == null) {
            // Double-checked lazy creation, locking on the same class as WriteErrorHelper.type.
            synchronized( org.omg.CORBA.TypeCode.class) {
                if( _type == null)
                    _type = _orb().create_interface_tc(id(), "Current");
            }
        }
	return _type;
 }

  // id Helper

  public static String id() {
	// Matches the first entry in CurrentPOA.__ids.
	return "IDL:valrovio.com/VISTransactions/Current:1.0";
  }

  static java.lang.Class loadClass(String className)
  {
      try
      {
        // A missing class becomes NoClassDefFoundError, an unchecked error, so read needs no
        // throws clause.
        return java.lang.Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
  }


}
