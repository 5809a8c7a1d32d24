/*
 * Wraps one ContainerStats as a Streamable for use with an Any. _read replaces value through
 * ContainerStatsHelper.read, and _write and _type delegate to the same helper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class ContainerStatsHolder implements org.omg.CORBA.portable.Streamable {
  public ContainerStats value;

  public ContainerStatsHolder() {  }

  public ContainerStatsHolder(ContainerStats initial) {
    value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = ContainerStatsHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    ContainerStatsHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return ContainerStatsHelper.type();
  }
}
