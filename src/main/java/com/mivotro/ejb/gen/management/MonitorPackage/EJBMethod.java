/*
 * Plain data struct for one bean method: four strings and a transaction attribute, with a text
 * form and field-wise equality. The no-argument constructor sets the four strings to empty and
 * leaves transactionAttribute null. EJBMethodHelper.read fills every field after calling that
 * constructor.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

/**
* Generated from IDL struct <code>EJBMethod</code> .
*/

public final class EJBMethod
        implements org.omg.CORBA.portable.IDLEntity 
{
	/**
	 * Public members
	 */
	public String	name;
	public String	description;
	public String	terseSignature;
	public String	signature;
	public TransactionAttribute transactionAttribute;

	/**
	 * Public constructor
	 */
	public EJBMethod() {
		name = "";
		description = "";
		terseSignature = "";
		signature = "";
	}//EJBMethod

	/**
	 * Stores the five references exactly as passed, nulls included; nothing is checked here.
	 */
	public EJBMethod(
		String	___name,
		String	___description,
		String	___terseSignature,
		String	___signature,
		TransactionAttribute o_transactionAttribute
		) {
		name = ___name;
		description = ___description;
		terseSignature = ___terseSignature;
		signature = ___signature;
		transactionAttribute = o_transactionAttribute;
	}//EJBMethod

	/**
	 * Prints one field per line. A string field appears in quotes, for example name="create", or
	 * as the bare word null when the field is null. The attribute prints through its own toString.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.EJBMethod {");
	    buffer.append("\n");
	    buffer.append("java.lang.String name=");
	    buffer.append((name!=null)?('"'+name+'"'):null);
	    buffer.append(',');
	    buffer.append('\n');
	    buffer.append("java.lang.String description=");
	    buffer.append((description!=null)?('"'+description+'"'):null);
	    buffer.append(',');
	    buffer.append('\n');
	    buffer.append("java.lang.String terseSignature=");
	    buffer.append((terseSignature!=null)?('"'+terseSignature+'"'):null);
	    buffer.append(',');
	    buffer.append('\n');
	    buffer.append("java.lang.String signature=");
	    buffer.append((signature!=null)?('"'+signature+'"'):null);
	    buffer.append(',');
	    buffer.append('\n');
	    buffer.append("com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute transactionAttribute=");
	    buffer.append(transactionAttribute);
	    buffer.append('\n');
	    buffer.append("}");
	    return buffer.toString();
	}

	/**
	 * Compares the fields in declaration order and stops at the first difference. Two nulls count
	 * as equal, while one null and one non-null count as different. An object of any other class
	 * is never equal.
	 */
	public boolean equals(Object obj)
	{
		if(this==obj) return true;
		if(obj==null) return false;
		boolean eq=true;
		if(obj instanceof EJBMethod)
		{
			EJBMethod tobj=(EJBMethod)obj;
			eq=((name==tobj.name)||(name!=null&&tobj.name!=null&&name.equals(tobj.name)));
			if (eq) eq=((description==tobj.description)||(description!=null&&tobj.description!=null&&description.equals(tobj.description)));
			if (eq) eq=((terseSignature==tobj.terseSignature)||(terseSignature!=null&&tobj.terseSignature!=null&&terseSignature.equals(tobj.terseSignature)));
			if (eq) eq=((signature==tobj.signature)||(signature!=null&&tobj.signature!=null&&signature.equals(tobj.signature)));
			if (eq) eq=((transactionAttribute==tobj.transactionAttribute)||(transactionAttribute!=null&&tobj.transactionAttribute!=null&&transactionAttribute.equals(tobj.transactionAttribute)));
			return eq;
		}
		return false;
	}
}//class
