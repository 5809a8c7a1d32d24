package com.valrovio.VISSessionManagerSupport;

/**
 * Holder class for IDL interface {@link ResourceDirectorAdmin}. If an out or
 * inout parameter has type {@link ResourceDirectorAdmin}, then an instance of
 * ResourceDirectorAdminHolder will be used.
 * 
 * 
 * @see ResourceDirectorAdmin
 */

public final class ResourceDirectorAdminHolder implements
		org.omg.CORBA.portable.Streamable {
	/**
	 * Actual <code>ResourceDirectorAdmin</code>
	 */
	public com.valrovio.VISSessionManagerSupport.ResourceDirectorAdmin value;

	/**
	 * Default constructor
	 */
	public ResourceDirectorAdminHolder() {
	}

	/**
	 * Constructor
	 * 
	 * @param initial
	 *            {@link ResourceDirectorAdmin} object for initialization
	 */
	public ResourceDirectorAdminHolder(
			com.valrovio.VISSessionManagerSupport.ResourceDirectorAdmin initial) {
		// May be null; _write then passes null through the helper.
		value = initial;
	}

	/**
	 * Replaces value with the reference read, narrowed without an _is_a check.
	 */
	public void _read(org.omg.CORBA.portable.InputStream _in) {
		value = com.valrovio.VISSessionManagerSupport.ResourceDirectorAdminHelper
				.read(_in);
	}

	/**
	 * Throws BAD_PARAM when value is non-null and not an ObjectImpl.
	 */
	public void _write(org.omg.CORBA.portable.OutputStream _out) {
		com.valrovio.VISSessionManagerSupport.ResourceDirectorAdminHelper
				.write(_out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.valrovio.VISSessionManagerSupport.ResourceDirectorAdminHelper
				.type();
	}

}
