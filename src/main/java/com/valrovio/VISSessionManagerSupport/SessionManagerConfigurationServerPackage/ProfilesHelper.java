/*
 * Marshals a Profiles sequence, which is a Profile array on the Java side, as a count followed by
 * that many Profile structs, each encoded by ProfileHelper. type() describes the sequence as an
 * alias named Profiles over an unbounded sequence of the Profile TypeCode. insert and extract
 * carry the array in an Any through ProfilesHolder.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ProfilesHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] read(org.omg.CORBA.portable.InputStream _in) {
		org.omg.CORBA.portable.InputStream in = (org.omg.CORBA.portable.InputStream)_in;
		// The count comes first. For example, a count of 2 is followed by two Profile structs, and
		// a count of 0 yields an empty array rather than null.
		int length = in.read_long();
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] value = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[length];
		for(int i = 0; i < value.length; i++) {
			value[i] = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.read(in);
		}
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] value) {
		org.omg.CORBA.portable.OutputStream out = (org.omg.CORBA.portable.OutputStream)_out;
		out.write_long(value.length);
		for(int i = 0; i < value.length; i++) {
			// A null element is refused with BAD_PARAM, but the count and any earlier elements
			// have already been written by then.
			if (value[i] == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
			com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.write(out, value[i]);
		}
	}

	public static void insert(org.omg.CORBA.Any _any, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] value) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		// Sets the Any's TypeCode to the Profiles alias before the holder is stored.
		any.type(type());
		any.insert_Streamable(new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHolder(value));
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] extract(org.omg.CORBA.Any _any) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] value;
		// The broker's own Any subclass tested here returns the stored holder, and with it the
		// array, directly. Any other Any is decoded again from its stream through read.
		if (any instanceof com.mivotro.vbroker.CORBA.Any) {
			com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHolder holder = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHolder();
			((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
			value = holder.value;
		} else {
			value = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHelper.read(any.create_input_stream());
		}
		return value;
	}

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			synchronized (typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass) {
				if (_type == null) {
					// A sequence bound of 0 means unbounded in CORBA. ProfileHelper.type() is
					// called while this monitor is held, which works because its lock is the same
					// Class object and Java monitors are reentrant.
					_type = _orb().create_alias_tc(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHelper.id(), "Profiles", _orb().create_sequence_tc(0, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.type()));
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/Profiles:1.0";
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
