/*
 * Marshals the NullAttributeValueNotAllowed exception for CORBA streams and Any values. Because
 * the exception has no members, its wire form is only its repository id: write puts id() on the
 * stream, and read checks that string before building a fresh instance. insert and extract move
 * the exception into and out of an Any through NullAttributeValueNotAllowedHolder. type() builds
 * the exception TypeCode once and caches it in _type.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class NullAttributeValueNotAllowedHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed read(org.omg.CORBA.portable.InputStream _in) {
		org.omg.CORBA.portable.InputStream in = (org.omg.CORBA.portable.InputStream)_in;
		// The exception's wire form is its repository id alone, so a different id string, for
		// example one naming ReadError, throws MARSHAL instead of returning an exception.
		if (!in.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
		return new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed();
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed value) {
		org.omg.CORBA.portable.OutputStream out = (org.omg.CORBA.portable.OutputStream)_out;
		// The content of value is not consulted: with no members, the id is all that is written,
		// and read expects exactly this string.
		out.write_string(id());
	}

	public static void insert(org.omg.CORBA.Any _any, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed value) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		any.insert_Streamable(new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHolder(value));
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed extract(org.omg.CORBA.Any _any) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed value;
		// An Any of the com.mivotro.vbroker class can hand back the stored holder directly. Any
		// other Any is decoded from its stream through read.
		if (any instanceof com.mivotro.vbroker.CORBA.Any) {
			com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHolder holder = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHolder();
			((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
			value = holder.value;
		} else {
			value = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHelper.read(any.create_input_stream());
		}
		return value;
	}

	public static org.omg.CORBA.TypeCode type() {
		// Checked locking: the unlocked null test skips the monitor once the TypeCode exists, and
		// the second test inside the lock stops two threads from both building it.
		if (_type == null) {
			// The monitor is the Class object for org.omg.CORBA.TypeCode. Class.forName resolves
			// it to the same object in each helper shown here, so their type() builders serialize
			// on one lock.
			synchronized (typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass) {
				if (_type == null) {
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];
					_type = _orb().create_exception_tc(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHelper.id(), "NullAttributeValueNotAllowed", _members);
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/NullAttributeValueNotAllowed:1.0";
	}

	static Class typeCodeClass = null;

	static Class loadClass(String classname) {
		try {
			return java.lang.Class.forName(classname);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
