package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a Participant value for out and inout parameters, marshalled through ParticipantHelper.
 */
public final class ParticipantHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Participant value;

	public ParticipantHolder() { }

	public ParticipantHolder(Participant _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = ParticipantHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ ParticipantHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return ParticipantHelper.type(); }

} // class ParticipantHolder
