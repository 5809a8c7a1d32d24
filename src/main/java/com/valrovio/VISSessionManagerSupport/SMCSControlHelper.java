package com.valrovio.VISSessionManagerSupport;

/**
 * Contains utility methods required to construct CORBA objects of type
 * {@link SMCSControl}.
 * 
 * 
 * @see SMCSControl
 */

public final class SMCSControlHelper {

	/**
	 * Narrows input CORBA object to type {@link SMCSControl}, checking its
	 * repository id.
	 * 
	 * @param object
	 *            CORBA Object to narrow
	 * @return <code>SMCSControl</code> object
	 */
	public static SMCSControl narrow(org.omg.CORBA.Object object) {
		// Checked form: a reference not already an SMCSControl must pass _is_a against id(), or
		// BAD_PARAM is thrown.
		return narrow(object, false);
	}

	/**
	 * Narrows input CORBA object to type {@link SMCSControl} without checking
	 * its repository id.
	 * 
	 * @param object
	 *            CORBA Object to narrow
	 * @return <code>SMCSControl</code> object
	 */
	public static SMCSControl unchecked_narrow(org.omg.CORBA.Object object) {
		// No type check is made; any reference is wrapped in a stub.
		return narrow(object, true);
	}

	/**
	 * Null gives null, and a local SMCSControl is returned unchanged. Otherwise a new stub shares
	 * the input's delegate, and the input must be an ObjectImpl or the cast throws
	 * ClassCastException.
	 */
	private static SMCSControl narrow(org.omg.CORBA.Object object, boolean is_a) {
		if (object == null) {
			return null;
		} else if (object instanceof SMCSControl) {
			return (SMCSControl) object;
		} else if (!is_a && !object._is_a(id())) {
			throw new org.omg.CORBA.BAD_PARAM();
		} else {
			org.omg.CORBA.portable.ObjectImpl objectImpl = (org.omg.CORBA.portable.ObjectImpl) object;
			_SMCSControlStub stub = new _SMCSControlStub();
			stub._set_delegate(objectImpl._get_delegate());
			return stub;
		}
	}

	/**
	 * Binds a {@link SMCSControl} object without specifying a server.
	 * 
	 * @param orb
	 *            ORB to bind the object into; must be a VisiBroker ORB
	 * @return The new object
	 */
	public static SMCSControl bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, null, null);
	}

	/**
	 * Binds a {@link SMCSControl} object to the input server.
	 * 
	 * @param orb
	 *            ORB to bind the object into; must be a VisiBroker ORB
	 * @param server
	 *            Server that contains an implementation of the interface; may
	 *            be null
	 * @return The new object
	 */
	public static SMCSControl bind(org.omg.CORBA.ORB orb, String server) {
		return bind(orb, server, null, null);
	}

	/**
	 * Binds a {@link SMCSControl} object to the input server.
	 * 
	 * @param orb
	 *            ORB to bind the object into; must be a VisiBroker ORB
	 * @param server
	 *            Server that contains an implementation of the interface; may
	 *            be null
	 * @param host
	 *            Host to bind through; may be null
	 * @param bindOptions
	 *            Optional bind options; may be null
	 * @return The new object
	 * 
	 */

	public static SMCSControl bind(org.omg.CORBA.ORB orb, String server,
			String host, com.mivotro.vbroker.CORBA.BindOptions bindOptions) {
		// bind exists only on a VisiBroker ORB; any other ORB gets BAD_PARAM.
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		com.mivotro.vbroker.CORBA.ORB o = (com.mivotro.vbroker.CORBA.ORB) orb;
		// Unchecked narrow, since bind was already given this interface's repository id.
		return narrow(o.bind(id(), server, host, bindOptions), true);
	}

	/**
	 * Binds a {@link SMCSControl} object to the input POA.
	 * 
	 * @param orb
	 *            ORB to bind the object into; must be a VisiBroker ORB
	 * @param server
	 *            Name of the POA that contains an implementation of the
	 *            interface
	 * @param poaId
	 *            object id used to bind to POA
	 * @return The new object
	 */
	public static SMCSControl bind(org.omg.CORBA.ORB orb, String server,
			byte[] poaId) {
		return bind(orb, server, poaId, null, null);
	}

	/**
	 * Binds a {@link SMCSControl} object to the input POA.
	 * 
	 * @param orb
	 *            ORB to bind the object into; must be a VisiBroker ORB
	 * @param server
	 *            Name of the POA that contains an implementation of the
	 *            interface
	 * @param poaId
	 *            object id used to bind to POA
	 * @param host
	 *            Host to bind through; may be null
	 * @param bindOptions
	 *            Optional bind options; may be null
	 * @return The new object
	 */
	public static SMCSControl bind(org.omg.CORBA.ORB orb, String server,
			byte[] poaId, String host,
			com.mivotro.vbroker.CORBA.BindOptions bindOptions) {
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		com.mivotro.vbroker.CORBA.ORB o = (com.mivotro.vbroker.CORBA.ORB) orb;
		// POA bind; the result is wrapped without an _is_a check.
		return narrow(o.bind(server, poaId, host, bindOptions), true);
	}

	public Object read_Object(org.omg.CORBA.portable.InputStream _in) {
		return read(_in);
	}

	public void write_Object(org.omg.CORBA.portable.OutputStream _out,
			Object obj) {
		// A non-SMCSControl value is rejected with BAD_PARAM before the cast.
		if (!(obj instanceof SMCSControl)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		write(_out, (SMCSControl) obj);
	}

	public String get_id() {
		return id();
	}

	public org.omg.CORBA.TypeCode get_type() {
		return type();
	}

	/**
	 * TypeCodes come from the no-argument singleton ORB.
	 */
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	/**
	 * Extracts {@link SMCSControl} from input stream
	 * 
	 * @param istream
	 *            Stream to read from
	 * @return The read <code>SMCSControl</code>
	 */
	public static SMCSControl read(org.omg.CORBA.portable.InputStream istream) {
		// The stub class is resolved once and cached; the reference read is narrowed without
		// _is_a.
		return (SMCSControl) narrow(
				istream.read_Object(smcsControlStubClass == null ? (smcsControlStubClass = classForName("com.valrovio.VISSessionManagerSupport._SMCSControlStub"))
						: smcsControlStubClass), true);
	}

	/**
	 * Writes {@link SMCSControl} object to the output stream
	 * 
	 * @param ostream
	 *            Output stream
	 * @param value
	 *            The {@link SMCSControl} to write
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream,
			SMCSControl value) {
		// Null is passed through; a non-null value that is not an ObjectImpl gets BAD_PARAM.
		if ((value != null)
				&& !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {
			throw new org.omg.CORBA.BAD_PARAM();
		} else {
			ostream.write_Object(value);
		}
	}

	/**
	 * Inserts {@link SMCSControl} into an Any
	 * 
	 * @param any
	 *            Any to receive <code>SMCSControl</code>
	 * @param value
	 *            {@link SMCSControl} to insert
	 */
	public static void insert(org.omg.CORBA.Any any, SMCSControl value) {
		any.insert_Object(value, type());
	}

	/**
	 * Extracts {@link SMCSControl} from an Any
	 * 
	 * @param any
	 *            Any containing the <code>SMCSControl</code>
	 * @return The extracted <code>SMCSControl</code>
	 */
	public static SMCSControl extract(org.omg.CORBA.Any any) {
		// Checked narrow: may call _is_a remotely and throws BAD_PARAM on a mismatch.
		return narrow(any.extract_Object());
	}

	private static org.omg.CORBA.TypeCode _type;

	/**
	 * Returns the corresponding TypeCode for the CORBA interface type.
	 * 
	 * @return {@link org.omg.CORBA.TypeCode}
	 */
	public static org.omg.CORBA.TypeCode type() {
		// Lazy single creation; the null test is repeated under the lock so racing threads build
		// only one TypeCode.
		if (_type == null) {
			synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))
					: typeCodeClass) {
				if (_type == null) {
					_type = _orb()
							.create_interface_tc(
									com.valrovio.VISSessionManagerSupport.SMCSControlHelper
											.id(), "SMCSControl");
				}
			}
		}
		return _type;
	}

	/**
	 * Returns the IDL interface repository id
	 * 
	 * @return String
	 */
	public static String id() {
		// Must match the first entry of SMCSControlPOA's interface list.
		return "IDL:valrovio.com/VISSessionManagerSupport/SMCSControl:1.0";
	}

	private static boolean _initializing;

	static Class typeCodeClass;

	static Class smcsControlStubClass;

	/**
	 * ClassNotFoundException is rethrown as NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
