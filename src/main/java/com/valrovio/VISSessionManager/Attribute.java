/*
 * Holds one name/value pair of strings as an IDL struct, with a quoted-field toString and
 * field-by-field equality, and is marshalled by AttributeHelper and carried by AttributeHolder.
 */
package com.valrovio.VISSessionManager;

public final class Attribute implements org.omg.CORBA.portable.IDLEntity{

    public java.lang.String name;

    public java.lang.String value;

    /**
     * Both fields start as empty strings, so a default instance never has null fields until a
     * caller assigns them.
     */
    public Attribute() {
      name = "";
      value = "";
    }

    public Attribute(java.lang.String _name, java.lang.String _value) {
      name = _name;
      value = _value;
    }

  public java.lang.String toString() {
    StringBuffer buf = new StringBuffer("struct com.valrovio.VISSessionManager.Attribute {");
    buf.append("\n");
    // A null field prints as the bare word null with no quotes, so a null name and the string
    // "null" render differently.
    buf.append("java.lang.String name=");buf.append(name != null ? new StringBuffer().append('"').append(name).append('"').toString() : null);buf.append(",\n");
    buf.append("java.lang.String value=");buf.append(value != null ? new StringBuffer().append('"').append(value).append('"').toString() : null);buf.append("\n");
    buf.append("}");
    return buf.toString();
  }

/**
 * Each field matches when both sides are null or both are non-null and equal by String.equals; for
 * example a null name and an empty name are unequal.
 */
public boolean equals(java.lang.Object _obj) {
    if (this == _obj) return true;
    if (_obj == null) return false;
    if (!(_obj instanceof com.valrovio.VISSessionManager.Attribute)) return false;
    com.valrovio.VISSessionManager.Attribute castedObj = (com.valrovio.VISSessionManager.Attribute)_obj;
    
        boolean _name_ = (this.name==castedObj.name) || (this.name!=null && castedObj.name!=null && this.name.equals(castedObj.name));
        if (!_name_) return false;
        boolean _value_ = (this.value==castedObj.value) || (this.value!=null && castedObj.value!=null && this.value.equals(castedObj.value));
        if (!_value_) return false;
    
    return true;
  }

}
