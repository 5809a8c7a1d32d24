/*
 * Lets an Any carry one IOException as a Streamable. _read, _write and _type all go through
 * IOExceptionHelper, and _read always yields a fresh instance with no message.
 */
package com.valrovio.VISMsglog;

public final class IOExceptionHolder
    implements org.omg.CORBA.portable.Streamable
{
    public IOException value;

    public IOExceptionHolder() {}

    public IOExceptionHolder(IOException value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istr) {
        value = IOExceptionHelper.read(istr);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostr) {
        IOExceptionHelper.write(ostr,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return IOExceptionHelper.type();
    }
}
