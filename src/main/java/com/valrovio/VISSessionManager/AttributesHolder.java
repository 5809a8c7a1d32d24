/*
 * Streamable wrapper that carries an Attribute array for out and inout parameters and Any
 * insertion, handing reading, writing and its TypeCode to AttributesHelper.
 */
package com.valrovio.VISSessionManager;

public final class AttributesHolder implements org.omg.CORBA.portable.Streamable{
  public com.valrovio.VISSessionManager.Attribute[] value;

  public AttributesHolder() {
  }

  public AttributesHolder(com.valrovio.VISSessionManager.Attribute[] value) {
    this.value = value;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = com.valrovio.VISSessionManager.AttributesHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    com.valrovio.VISSessionManager.AttributesHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return com.valrovio.VISSessionManager.AttributesHelper.type();
  }
}
