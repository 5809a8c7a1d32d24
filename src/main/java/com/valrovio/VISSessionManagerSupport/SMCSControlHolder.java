package com.valrovio.VISSessionManagerSupport;

/**
 * Holder class for IDL interface {@link SMCSControl}. If an out or inout
 * parameter has type {@link SMCSControl}, then an instance of
 * SMCSControlHolder will be used.
 * 
 * 
 * @see SMCSControl
 */

public final class SMCSControlHolder implements org.omg.CORBA.portable.Streamable {
	/**
	 * Actual <code>SMCSControl</code>
	 */
	public com.valrovio.VISSessionManagerSupport.SMCSControl value;

	/**
	 * Default constructor
	 */
	public SMCSControlHolder() {
	}

	/**
	 * Constructor
	 * 
	 * @param initial
	 *            {@link SMCSControl} object for initialization
	 */
	public SMCSControlHolder(com.valrovio.VISSessionManagerSupport.SMCSControl initial) {
		// May be null; _write passes null through the helper.
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream _in) {
		// Replaces value with the reference read, narrowed without _is_a.
		value = com.valrovio.VISSessionManagerSupport.SMCSControlHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out) {
		// Throws BAD_PARAM for a non-null value that is not an ObjectImpl.
		com.valrovio.VISSessionManagerSupport.SMCSControlHelper.write(_out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.valrovio.VISSessionManagerSupport.SMCSControlHelper.type();
	}

}
