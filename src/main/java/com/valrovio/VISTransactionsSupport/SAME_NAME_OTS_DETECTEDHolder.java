/*
 * The ORB drives this holder: _read overwrites value with whatever SAME_NAME_OTS_DETECTEDHelper
 * decodes from the stream, _write encodes the current value, and _type hands back the Helper's
 * TypeCode.
 */
package com.valrovio.VISTransactionsSupport;

/**
 * Carries a SAME_NAME_OTS_DETECTED value for out and inout parameters, marshalled through SAME_NAME_OTS_DETECTEDHelper.
 */
public final class SAME_NAME_OTS_DETECTEDHolder
	implements org.omg.CORBA.portable.Streamable
{
	public SAME_NAME_OTS_DETECTED value;

	/**
	 * Leaves value null until a caller or _read sets it.
	 */
	public SAME_NAME_OTS_DETECTEDHolder() { }

	public SAME_NAME_OTS_DETECTEDHolder(SAME_NAME_OTS_DETECTED _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = SAME_NAME_OTS_DETECTEDHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ SAME_NAME_OTS_DETECTEDHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return SAME_NAME_OTS_DETECTEDHelper.type(); }

} // class SAME_NAME_OTS_DETECTEDHolder
