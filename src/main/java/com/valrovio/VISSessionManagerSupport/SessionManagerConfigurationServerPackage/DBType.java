/*
 * Carries a pair of strings, a UI database type and its internal counterpart, as a CORBA IDL
 * struct value. Both public fields start as empty strings, so a default-constructed instance holds
 * no nulls. toString renders the struct with quoted fields, and equals compares both fields by
 * value, treating two nulls as equal.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

//  This structure maps the UI database type to the
// internal database type
public final class DBType implements org.omg.CORBA.portable.IDLEntity
{
  public String uiDBType = "";
  public String internalType = "";
  public DBType ()
  {
  } // ctor

  public DBType (String _uiDBType, String _internalType)
  {
    uiDBType = _uiDBType;
    internalType = _internalType;
  } // ctor

  public String
  toString ()
  {
    // Null fields print as the bare word null and set fields are quoted, so uiDBType "x" appears
    // as uiDBType="x".
    StringBuffer __tmp_buf0 = new StringBuffer (
      "struct com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType {");

    __tmp_buf0.append ("\n");
    __tmp_buf0.append ("java.lang.String uiDBType=");
    __tmp_buf0
      .append (this.uiDBType != null ? ('"' + this.uiDBType + '"') : null);
    __tmp_buf0.append (",\n");
    __tmp_buf0.append ("java.lang.String internalType=");
    __tmp_buf0
      .append (this.internalType != null ? ('"' + this.internalType + '"')
        : null);
    __tmp_buf0.append ("\n");
    __tmp_buf0.append ("}");

    return __tmp_buf0.toString ();

  } // toString

  public boolean
  equals (Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;

    boolean eq;
    if (o instanceof DBType)
    {
      DBType no = (DBType) o;

      // Reference equality covers the case of two nulls; otherwise both values must be non-null
      // and equal, so ("a", null) equals ("a", null) but not ("a", "").
      eq = (this.uiDBType == no.uiDBType)
        || (this.uiDBType != null && no.uiDBType != null && this.uiDBType
          .equals (no.uiDBType));
      if (!eq)
      {
        return false;
      } // if
      else
      {
        eq = ((this.internalType == no.internalType) || (this.internalType != null
          && no.internalType != null && this.internalType.equals (no.internalType)));
        if (!eq)
        {
          return false;
        } // if
        else
        {
          return true;
        } // else
      } // else
    } // if
    else
    {
      return false;
    }
  } // equals

} // class DBType
