/*
 * Wraps one InvalidFormatException as a Streamable for Any use. _read, _write and _type go to
 * InvalidFormatExceptionHelper, and _read leaves a fresh instance with no message in value.
 */
package com.valrovio.VISMsglog;

public final class InvalidFormatExceptionHolder
    implements org.omg.CORBA.portable.Streamable
{
    public InvalidFormatException value;

    public InvalidFormatExceptionHolder() {}

    public InvalidFormatExceptionHolder(InvalidFormatException value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istr) {
        value = InvalidFormatExceptionHelper.read(istr);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostr) {
        InvalidFormatExceptionHelper.write(ostr,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return InvalidFormatExceptionHelper.type();
    }
}
