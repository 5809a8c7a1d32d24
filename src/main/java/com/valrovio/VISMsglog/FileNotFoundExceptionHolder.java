/*
 * Carries one FileNotFoundException as a Streamable for Any insertion and extraction, passing
 * _read, _write and _type to FileNotFoundExceptionHelper. _read replaces value with a new instance
 * that has no message.
 */
package com.valrovio.VISMsglog;

public final class FileNotFoundExceptionHolder
    implements org.omg.CORBA.portable.Streamable
{
    public FileNotFoundException value;

    public FileNotFoundExceptionHolder() {}

    public FileNotFoundExceptionHolder(FileNotFoundException value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istr) {
        value = FileNotFoundExceptionHelper.read(istr);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostr) {
        FileNotFoundExceptionHelper.write(ostr,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FileNotFoundExceptionHelper.type();
    }
}
