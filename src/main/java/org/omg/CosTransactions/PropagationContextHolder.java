package org.omg.CosTransactions;

/**
 * Carries a PropagationContext value for out and inout parameters, marshalled through PropagationContextHelper.
 */
public final class PropagationContextHolder
	implements org.omg.CORBA.portable.Streamable
{
	public PropagationContext value;

	public PropagationContextHolder() { }

	public PropagationContextHolder(PropagationContext _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = PropagationContextHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ PropagationContextHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return PropagationContextHelper.type(); }

} // class PropagationContextHolder
