/*
 * Streamable wrapper that carries one Connection reference for out and inout parameters and Any
 * insertion, handing reading, writing and its TypeCode to ConnectionHelper.
 */
package com.valrovio.VISSessionManager;

public final class ConnectionHolder implements org.omg.CORBA.portable.Streamable{
  public com.valrovio.VISSessionManager.Connection value;

  public ConnectionHolder() {
  }

  public ConnectionHolder(com.valrovio.VISSessionManager.Connection value) {
    this.value = value;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = com.valrovio.VISSessionManager.ConnectionHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    com.valrovio.VISSessionManager.ConnectionHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return com.valrovio.VISSessionManager.ConnectionHelper.type();
  }
}
