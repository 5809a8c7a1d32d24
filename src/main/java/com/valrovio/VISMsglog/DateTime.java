/*
 * Holds a timestamp as two public fields, a whole time and milliseconds, for exchange over CORBA.
 * DateTimeHelper moves the fields to and from streams in declaration order, and equality compares
 * both fields.
 */
package com.valrovio.VISMsglog;

public final class DateTime implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Sent on the wire as an unsigned long, so a wire value above 2147483647, such as 4294967295,
     * arrives here as a negative int (-1).
     */
    public int time;
    public short millitm;

    public DateTime() {}

    public DateTime(int time, short millitm) {
        this.time     = time;
        this.millitm  = millitm;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("struct " +
                                               "com.valrovio.VISMsglog.DateTime {");
        buffer.append("\n");
        buffer.append("int time=");
        buffer.append(time);
        buffer.append(",\n");
        buffer.append("short millitm=");
        buffer.append(millitm);
        buffer.append("\n");
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
          return true;
        } else if (o == null) {
          return false;
        } else if (o instanceof DateTime) {
          DateTime v = (DateTime)o;
          boolean opResult;
          opResult = (time == v.time);
          if (opResult) opResult = (millitm == v.millitm);
          return opResult;
        } else {
          return false;
        }
    }
}
