package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a Participants value for out and inout parameters, marshalled through ParticipantsHelper.
 */
public final class ParticipantsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Participant[] value;

	public ParticipantsHolder() { }

	public ParticipantsHolder(Participant[] _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = ParticipantsHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ ParticipantsHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return ParticipantsHelper.type(); }

} // class ParticipantsHolder
