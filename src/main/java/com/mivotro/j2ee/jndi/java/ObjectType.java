/*
 * Tag type with exactly two instances, jContext and UserObject; the private constructor allows no
 * others, and the hash code is the value, 0 or 1.
 */
package com.mivotro.j2ee.jndi.java;

import java.io.Serializable;

class ObjectType implements Serializable
{

	private ObjectType( int value )
	{
		_value = value;
	}

	public int hashCode()
	{
		
		return _value;
	}
	
	private int _value;
	private static final int _jContext = 0;
	private static final int _UserObject = 1;

	public static final ObjectType jContext = new ObjectType(_jContext);
	public static final ObjectType UserObject = new ObjectType(_UserObject);

}
