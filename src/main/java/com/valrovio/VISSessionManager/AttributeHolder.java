/*
 * Streamable wrapper that carries one Attribute for out and inout parameters and Any insertion,
 * handing reading, writing and its TypeCode to AttributeHelper.
 */
package com.valrovio.VISSessionManager;

public final class AttributeHolder implements org.omg.CORBA.portable.Streamable{
  public com.valrovio.VISSessionManager.Attribute value;

  public AttributeHolder() {
  }

  public AttributeHolder(com.valrovio.VISSessionManager.Attribute value) {
    this.value = value;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = com.valrovio.VISSessionManager.AttributeHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    com.valrovio.VISSessionManager.AttributeHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return com.valrovio.VISSessionManager.AttributeHelper.type();
  }
}
