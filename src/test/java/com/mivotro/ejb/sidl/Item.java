package com.mivotro.ejb.sidl;

/** A value class of the test interfaces: SIDL maps a public class like it to a struct. */
public class Item implements java.io.Serializable {
  public String name;
  public int count;
}
