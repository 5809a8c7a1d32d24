/*
 * Wraps a single ContainerMetaData value as a Streamable so it can be placed in or taken from an
 * Any. _read, _write and _type each delegate to ContainerMetaDataHelper, and _read replaces value.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class ContainerMetaDataHolder implements org.omg.CORBA.portable.Streamable {
  public ContainerMetaData value;

  public ContainerMetaDataHolder() {  }

  public ContainerMetaDataHolder(ContainerMetaData initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = ContainerMetaDataHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    ContainerMetaDataHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return ContainerMetaDataHelper.type();
  }
}
