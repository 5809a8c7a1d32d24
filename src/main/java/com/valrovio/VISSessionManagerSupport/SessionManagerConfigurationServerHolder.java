/*
 * Mutable container for one SessionManagerConfigurationServer reference for use through the
 * Streamable interface. _read, _write and _type all delegate to the Helper, so value may be null
 * and is then written as a null reference.
 */
package com.valrovio.VISSessionManagerSupport;

final public class SessionManagerConfigurationServerHolder implements org.omg.CORBA.portable.Streamable {
  public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer value = null;

  public SessionManagerConfigurationServerHolder() {
  }

  public SessionManagerConfigurationServerHolder(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerHelper.type();
  }
}
