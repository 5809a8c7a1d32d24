/*
 * Lists the trans-attribute values a container-transaction may name; ContainerTrans returns the
 * raw text, and fromText maps that text to one of these constants.
 */
package com.borland.enterprise.xml.api.enum_;

import com.borland.enterprise.util.Enum;

/**
 * The trans-attribute of a container-transaction.
 */
public class EnumTransactionAttribute extends Enum {
  /**
   * The numbers given to the base constructor are 0 and 2 to 6, and no constant here takes 1, so
   * no code may assume the numbers are consecutive.
   */
  public static final EnumTransactionAttribute NOTSUPPORTED = new EnumTransactionAttribute(0, "NotSupported");
  public static final EnumTransactionAttribute REQUIRED = new EnumTransactionAttribute(2, "Required");
  public static final EnumTransactionAttribute SUPPORTS = new EnumTransactionAttribute(3, "Supports");
  public static final EnumTransactionAttribute REQUIRESNEW = new EnumTransactionAttribute(4, "RequiresNew");
  public static final EnumTransactionAttribute MANDATORY = new EnumTransactionAttribute(5, "Mandatory");
  public static final EnumTransactionAttribute NEVER = new EnumTransactionAttribute(6, "Never");

  private EnumTransactionAttribute(int value, String text) {
    super(value, text);
  }

  /** The constant whose text is the given one (ignoring case), or null. */
  public static EnumTransactionAttribute fromText(String text) {
    return (EnumTransactionAttribute) queryByTextIgnoreCase(EnumTransactionAttribute.class, text);
  }
}
