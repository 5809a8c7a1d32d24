/*
 * Holds one name string as a CORBA struct value; the text form and equality depend only on that
 * name.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReferencedResource implements org.omg.CORBA.portable.IDLEntity {
    public String toString() {
    StringBuffer buf = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResource {");
    buf.append("\n");

    buf.append("java.lang.String name=");
    // A name of db prints as name="db", while a null name prints as name=null without quotes.
    buf.append(this.name!=null? '"' + this.name + '"' : null);
    buf.append("\n");
    buf.append("}");
    return buf.toString();
  }
    
  public ReferencedResource(){
    // Starts as the empty string rather than null.
    name = "";
  }
  public ReferencedResource(String _name){
    name = _name;
  }
  public java.lang.String name;

    public boolean equals (Object o)
    {
	if (this == o) return true;
	if (o == null) return false;
	if (o instanceof ReferencedResource)
	{
	    ReferencedResource var = (ReferencedResource)o;
	    // Two null names count as equal through the reference check.
	    return ((name==var.name) || (name != null && var.name != null && name.equals(var.name)));
	}
	return false;
    }

}
