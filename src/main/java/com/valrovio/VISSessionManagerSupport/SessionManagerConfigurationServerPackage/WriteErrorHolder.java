/*
 * Boxes one WriteError as a Streamable so WriteErrorHelper.insert can place it in an Any; _read,
 * _write and _type all delegate to WriteErrorHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class WriteErrorHolder implements org.omg.CORBA.portable.Streamable {

  public WriteErrorHolder() {}

  /**
   * Stays null unless set by the constructor or by _read.
   */
  public WriteError value;

  public WriteErrorHolder(WriteError i) 
  {
    value = i;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    value = WriteErrorHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    WriteErrorHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return WriteErrorHelper.type();
  }

}
