/*
 * Base for pool request descriptors: the hash code is fixed at construction, and equality after
 * null and identity checks is left to the subclass's isSameAs, with a ClassCastException there
 * treated as not equal.
 */
package com.mivotro.visitransact.jms;

public abstract class BaseRequestInfo implements RequestInfo
{
	private int _hashCode;

	abstract public boolean isSameAs(RequestInfo requestInfo);

	BaseRequestInfo(int hashCode)
	{
		_hashCode = hashCode;
	}

	public boolean equals(RequestInfo requestInfo)
	{
		if (requestInfo == null)
			return false;
		if (requestInfo == this)
			return true;
		try
		{
			return isSameAs(requestInfo);
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	public int hashCode()
	{
		return _hashCode;
	}
}
