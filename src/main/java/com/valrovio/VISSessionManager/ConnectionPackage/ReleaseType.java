/*
 * Two-valued enumeration with shared instances MarkSuccess (code 0) and MarkForRollback (code 1).
 * from_int maps a received integer back to one of them, and value() gives the integer that
 * ReleaseTypeHelper writes.
 */
package com.valrovio.VISSessionManager.ConnectionPackage;

public final class ReleaseType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;

  public static final int _MarkSuccess = 0;
  public static final com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType MarkSuccess = new com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType(_MarkSuccess);
  public static final int _MarkForRollback = 1;
  public static final com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType MarkForRollback = new com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType(_MarkForRollback);

  public int value ()
  {
    return __value;
  }

  /**
   * Returns the shared instance rather than a new one, so decoded values can be compared by
   * identity; any other integer, such as 2, throws BAD_PARAM.
   */
  public static com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType from_int (int value)
  {
    switch (value)
    {
    case _MarkSuccess:
      return MarkSuccess;
    case _MarkForRollback:
      return MarkForRollback;
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected ReleaseType (int value)
  {
    __value = value;
  }
  public String toString ()
  {
    // Only the two known codes have a name; any other value makes toString throw BAD_PARAM.
    switch (__value)
    {
    case _MarkSuccess:
      return "MarkSuccess";
    case _MarkForRollback:
      return "MarkForRollback";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  public boolean equals (Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Instances are equal when their integer codes match.
    if (obj instanceof ReleaseType)
      return __value == ((ReleaseType) obj).__value;
    else
      return false;
  }
}
