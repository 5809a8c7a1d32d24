/*
 * Holds a name/value pair of strings as a CORBA struct. The no-argument constructor sets both
 * fields to empty strings, so a default-built instance never holds null, while the two-argument
 * one stores whatever it is given.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class JavaProperty
    implements org.omg.CORBA.portable.IDLEntity
{

    public java.lang.String name;
    public java.lang.String value;
    public JavaProperty() {
        name = "";
        value = "";
    }

    public JavaProperty(java.lang.String name, java.lang.String value)
    {
        this.name = name;
        this.value = value;
    }

    public java.lang.String toString()
    {
        StringBuffer result = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty {");
        result.append("\n");
        result.append("java.lang.String name=");
        // Non-null fields are printed in quotes, as name="a", and null ones as an unquoted null.
        result.append(name!=null?"\""+name+"\"":null);
        result.append(",\n");
        result.append("java.lang.String value=");
        result.append(value!=null?"\""+value+"\"":null);
        result.append("\n");
        result.append("}");
        return result.toString();
    }

    public boolean equals(java.lang.Object obj)
    {
        if (this == obj)  return true;
        if (obj == null) return false;
        if (!(obj instanceof JavaProperty)) return false;
        JavaProperty tmp = (JavaProperty) obj;
        boolean result = true;

        // Null-safe comparison of name; value is compared only when the names already match.
        result = name==tmp.name || (name!=null && tmp.name!=null && name.equals(tmp.name));
        if (result)
            result = value==tmp.value || (value!=null && tmp.value!=null && value.equals(tmp.value));
        return result;
    }
}
