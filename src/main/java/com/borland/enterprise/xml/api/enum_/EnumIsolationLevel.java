package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The isolation level of a JDBC DataSource; NOT_SET when none is given.
 */
public class EnumIsolationLevel extends Enum {
  public static final EnumIsolationLevel NOT_SET = new EnumIsolationLevel(-1, "NOT_SET");
  public static final EnumIsolationLevel TRANSACTION_NONE = new EnumIsolationLevel(0, "TRANSACTION_NONE");
  public static final EnumIsolationLevel TRANSACTION_READ_COMMITTED = new EnumIsolationLevel(2, "TRANSACTION_READ_COMMITTED");
  public static final EnumIsolationLevel TRANSACTION_READ_UNCOMMITTED = new EnumIsolationLevel(1, "TRANSACTION_READ_UNCOMMITTED");
  public static final EnumIsolationLevel TRANSACTION_REPEATABLE_READ = new EnumIsolationLevel(4, "TRANSACTION_REPEATABLE_READ");
  public static final EnumIsolationLevel TRANSACTION_SERIALIZABLE = new EnumIsolationLevel(8, "TRANSACTION_SERIALIZABLE");

  private EnumIsolationLevel(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumIsolationLevel fromText(String text) {
    return (EnumIsolationLevel) queryByTextIgnoreCase(EnumIsolationLevel.class, text);
  }
}
