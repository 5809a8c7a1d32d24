package com.borland.dx.dataset;

/**
 * Stand-in for the table store's data type codes of a column.
 */
public class Variant {

    public static final int LONG = 5;

    public static final int STRING = 16;
}
