/*
 * Streamable wrapper for a String[], so that a Strings value can be passed as an out or inout
 * argument or stored in an Any. Every operation delegates to StringsHelper, and value stays null
 * until the constructor or _read sets it.
 */
package com.mivotro.ejb.gen.management.ManagerPackage;

public final class StringsHolder implements org.omg.CORBA.portable.Streamable {
    public String[] value;
    public StringsHolder() {
    }
    public StringsHolder(String[] _arg) {
	    value = _arg;
    }
    public void _read(org.omg.CORBA.portable.InputStream _is) {
	    value = com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read(_is);
    }
    public void _write(org.omg.CORBA.portable.OutputStream _os) {
	    com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.write(_os, value);
    }
    public org.omg.CORBA.TypeCode _type() {
	    return com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.type();
    }
}
