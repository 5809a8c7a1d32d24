/*
 * Converts Profile values to and from CORBA streams and Any values, and describes the struct with
 * a cached TypeCode. read and write handle the six fields in one fixed order, handing type to
 * DBTypeHelper and attributes to AttributesHelper. That order must match on both sides of the wire
 * and must match the member list in type(). insert and extract go through ProfileHolder, and
 * ProfilesHelper calls read, write and type for each sequence element.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ProfileHelper {
	private static boolean _inited = false;
	private static boolean _initing = false;

	private static org.omg.CORBA.TypeCode _type = null;
	private static boolean _initializing;

	/**
	 * ORB.init() with no arguments returns the process-wide singleton ORB, which is enough for
	 * building TypeCodes.
	 */
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile read(org.omg.CORBA.portable.InputStream _in) {
		org.omg.CORBA.portable.InputStream in = (org.omg.CORBA.portable.InputStream)_in;
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile value = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile();
		// Fields are read in the order write emits them: name, type, profileVersion, attributes,
		// creationTime, lastModified. Swapping any two would misread every later field.
		value.name = in.read_string();
		value.type = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypeHelper.read(in);
		value.profileVersion = in.read_string();
		value.attributes = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHelper.read(in);
		value.creationTime = in.read_string();
		value.lastModified = in.read_string();
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile value) {
		org.omg.CORBA.portable.OutputStream out = (org.omg.CORBA.portable.OutputStream)_out;
		out.write_string(value.name);
		// A Profile with a null type, as a default-constructed one has, is refused here with
		// BAD_PARAM. By then name is already on the stream.
		if (value.type == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypeHelper.write(out, value.type);
		out.write_string(value.profileVersion);
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHelper.write(out, value.attributes);
		out.write_string(value.creationTime);
		out.write_string(value.lastModified);
	}

	public static void insert(org.omg.CORBA.Any _any, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile value) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		any.insert_Streamable(new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHolder(value));
	}

	public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile extract(org.omg.CORBA.Any _any) {
		org.omg.CORBA.Any any = (org.omg.CORBA.Any)_any;
		com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile value;
		// An Any of the com.mivotro.vbroker class yields the stored holder directly. Any other Any
		// is decoded from its stream.
		if (any instanceof com.mivotro.vbroker.CORBA.Any) {
			com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHolder holder = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHolder();
			((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
			value = holder.value;
		} else {
			value = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.read(any.create_input_stream());
		}
		return value;
	}

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			synchronized (typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass) {
				if (_type == null) {
					// _initializing is set while the members are being built. If DBTypeHelper.type
					// or AttributesHelper.type leads back here on the same thread, the reentrant
					// monitor lets the call in, and it gets a recursive TypeCode for this id
					// instead of looping.
					if (_initializing) 
						return _orb().create_recursive_tc(id());
					_initializing = true;
						
					// The six members mirror the fields and the wire order of read and write, so a
					// field added to Profile needs a matching entry here as well.
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[6];
					_members[0] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
					_members[1] = new org.omg.CORBA.StructMember("type", com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypeHelper.type(), null);
					_members[2] = new org.omg.CORBA.StructMember("profileVersion", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
					_members[3] = new org.omg.CORBA.StructMember("attributes", com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHelper.type(), null);
					_members[4] = new org.omg.CORBA.StructMember("creationTime", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
					_members[5] = new org.omg.CORBA.StructMember("lastModified", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
					// _type is set before _initializing is cleared, so once the build finishes
					// every later call takes the cached value.
					_type =_orb().create_struct_tc(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper.id(), "Profile", _members);
					_initializing = false;
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/Profile:1.0";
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
