/*
 * Marshals the ReadError exception, which has no members, so its wire form is just its repository
 * id: write emits id(), and read checks it before making a new ReadError. insert and extract move
 * the exception through an Any using ReadErrorHolder. type() builds the exception TypeCode once
 * and caches it in _type.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ReadErrorHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError read(org.omg.CORBA.portable.InputStream _in) {
		org.omg.CORBA.portable.InputStream in = (org.omg.CORBA.portable.InputStream)_in;
		// Any other id string, for instance one naming WriteError, raises MARSHAL rather than
		// yielding a ReadError.
		if (!in.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
		return new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError();
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError value) {
		org.omg.CORBA.portable.OutputStream out = (org.omg.CORBA.portable.OutputStream)_out;
		// Only the id is written. value contributes nothing because the exception has no fields.
		out.write_string(id());
	}

	public static void insert(org.omg.CORBA.Any _any, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError value) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		any.insert_Streamable(new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHolder(value));
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError extract(org.omg.CORBA.Any _any) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError value;
		// An Any of the com.mivotro.vbroker class returns its holder directly. Other Any objects
		// are decoded from a stream.
		if (any instanceof com.mivotro.vbroker.CORBA.Any) {
			com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHolder holder = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHolder();
			((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
			value = holder.value;
		} else {
			value = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.read(any.create_input_stream());
		}
		return value;
	}

	public static org.omg.CORBA.TypeCode type() {
		// The outer null test avoids the lock after the first build, and the inner one keeps two
		// racing threads from both creating the TypeCode.
		if (_type == null) {
			synchronized (typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass) {
				if (_type == null) {
					// An empty member array matches the empty toString output and the id-only wire
					// form.
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];
					_type = _orb().create_exception_tc(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.id(), "ReadError", _members);
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/ReadError:1.0";
	}

	static Class typeCodeClass = null;

	/**
	 * A missing TypeCode class surfaces as NoClassDefFoundError carrying the original message,
	 * since type() cannot proceed without its lock object.
	 */
	static Class loadClass(String classname) {
		try {
			return java.lang.Class.forName(classname);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
