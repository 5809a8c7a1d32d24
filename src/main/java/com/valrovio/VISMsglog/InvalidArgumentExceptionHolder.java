/*
 * Holds one InvalidArgumentException as a Streamable so an Any can carry it. It relies on
 * InvalidArgumentExceptionHelper for _read, _write and _type, and after _read, value is a new
 * instance without the sender's message.
 */
package com.valrovio.VISMsglog;

public final class InvalidArgumentExceptionHolder
    implements org.omg.CORBA.portable.Streamable
{
    public InvalidArgumentException value;

    public InvalidArgumentExceptionHolder() {}

    public InvalidArgumentExceptionHolder(InvalidArgumentException value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istr) {
        value = InvalidArgumentExceptionHelper.read(istr);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostr) {
        InvalidArgumentExceptionHelper.write(ostr,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return InvalidArgumentExceptionHelper.type();
    }
}
