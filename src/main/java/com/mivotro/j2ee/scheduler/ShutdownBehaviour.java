/*
 * Two fixed shutdown choices, each wrapping an int code; the scheduler compares instances by
 * identity against CompleteWork.
 */
package com.mivotro.j2ee.scheduler;

import org.omg.CORBA.BAD_PARAM;

public class ShutdownBehaviour
{
    private int _value;
    public static final int _completeWork = 0;
    public static final int _abortWork = 1;
    public static ShutdownBehaviour CompleteWork = new ShutdownBehaviour(_completeWork);
    public static ShutdownBehaviour AbortWork = new ShutdownBehaviour(_abortWork);

    protected ShutdownBehaviour(int value)
    {
	_value = value;
    }
    public int value ()
    {
	return _value;
    }
    public String toString()
    {
	switch (_value)
	{
	    case _completeWork:
		return "CompleteWork";
	    case _abortWork:
		return "AbortWork";
	    default:
		// Only reached by a subclass built with some other code, since the constructor is
		// protected.
		throw new BAD_PARAM();
	}
    }
}
