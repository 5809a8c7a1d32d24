/*
 * Holder for SynchronizationUnavailable. _read replaces value with a newly read exception, and
 * _write marshals the current value through the helper. _type reports the helper's TypeCode. The
 * no-argument constructor leaves value null until _read runs.
 */
package org.omg.CosTransactions;

/**
 * Carries a SynchronizationUnavailable value for out and inout parameters, marshalled through SynchronizationUnavailableHelper.
 */
public final class SynchronizationUnavailableHolder
	implements org.omg.CORBA.portable.Streamable
{
	public SynchronizationUnavailable value;

	public SynchronizationUnavailableHolder() { }

	public SynchronizationUnavailableHolder(SynchronizationUnavailable _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = SynchronizationUnavailableHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ SynchronizationUnavailableHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return SynchronizationUnavailableHelper.type(); }

} // class SynchronizationUnavailableHolder
