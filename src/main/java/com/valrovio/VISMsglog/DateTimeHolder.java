/*
 * Wraps one DateTime as a Streamable so an Any can carry it. Reading, writing and the TypeCode all
 * come from DateTimeHelper, and value stays null after the no-argument constructor.
 */
package com.valrovio.VISMsglog;

public final class DateTimeHolder
    implements org.omg.CORBA.portable.Streamable
{
    public DateTime value;

    public DateTimeHolder() {}

    public DateTimeHolder(DateTime value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream istr) {
        value = DateTimeHelper.read(istr);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostr) {
        DateTimeHelper.write(ostr,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DateTimeHelper.type();
    }
}
