/*
 * Holder that lets a RemoteProviderExt reference be passed as an out or inout parameter; reading,
 * writing and TypeCode lookup all delegate to RemoteProviderExtHelper.
 */
package com.mivotro.j2ee.jndi.serial;

public final class RemoteProviderExtHolder
    implements org.omg.CORBA.portable.Streamable {

    /**
     * Null after the no-argument constructor until it is set or filled by _read.
     */
    public com.mivotro.j2ee.jndi.serial.RemoteProviderExt value;

    public RemoteProviderExtHolder()
    {
    }

    public RemoteProviderExtHolder(com.mivotro.j2ee.jndi.serial.RemoteProviderExt value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = com.mivotro.j2ee.jndi.serial.RemoteProviderExtHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        com.mivotro.j2ee.jndi.serial.RemoteProviderExtHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return com.mivotro.j2ee.jndi.serial.RemoteProviderExtHelper.type();
    }

}
